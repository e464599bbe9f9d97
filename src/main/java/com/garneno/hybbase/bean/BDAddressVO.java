/*
 * Holds one picked place (name, address, coordinates, city, district, province and city code) and
 * passes it between Android components as a Parcelable. It can be built empty, from a map-search
 * PoiItem, or from a Parcel. writeToParcel and the Parcel constructor must write and read the
 * seven fields in the same order. equals, hashCode and toString cover six of the fields and leave
 * out cityId.
 */
package com.garneno.hybbase.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;

public class BDAddressVO implements Parcelable{

    private static final long serialVersionUID=-5810460929606994749L;
    private String name;
    private String address;
    private LatLng latLon;
    private String city;
    private String district;
    private String province;
    private String cityId;

    /**
     * Reads fields in exactly the order writeToParcel writes them (name, address, latLon, city,
     * district, province, cityId), so reordering either side shifts every later value into the
     * wrong field.
     */
    protected BDAddressVO(Parcel in) {
        name = in.readString();
        address = in.readString();
        // LatLng is itself Parcelable, so its class loader is passed in order to rebuild it.
        latLon = in.readParcelable(LatLng.class.getClassLoader());
        city = in.readString();
        district = in.readString();
        province = in.readString();
        cityId = in.readString();
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLatLon() {
        return latLon;
    }

    public void setLatLon(LatLng latLon) {
        this.latLon = latLon;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Copies a PoiItem's fields. cityId takes the POI's city code while city may hold the province
     * name, so for a POI with no city name the two can disagree.
     */
    public BDAddressVO(PoiItem poiInfo) {
        // Falls back to the province name when the POI has no city name
        String cityName  = TextUtils.isEmpty(poiInfo.getCityName()) ? poiInfo.getProvinceName() : poiInfo.getCityName();
        this.name = poiInfo.getTitle();
        // When the snippet is null, address simply keeps its default of null.
        if (poiInfo.getSnippet() != null){
            this.address = poiInfo.getSnippet();
        }
        this.city = cityName;
        this.cityId = poiInfo.getCityCode();
        this.province = poiInfo.getProvinceName();
        this.district = poiInfo.getAdName();
        // The LatLng is built from the POI's LatLonPoint, so a null point would throw a
        // NullPointerException here.
        this.latLon = new LatLng(poiInfo.getLatLonPoint().getLatitude(),poiInfo.getLatLonPoint().getLongitude());
    }

    public BDAddressVO() {
    }

    /**
     * Compares name, address, latLon, city, district and province, each null-safely. cityId is not
     * compared, so two addresses that differ only in city code are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BDAddressVO that = (BDAddressVO) o;

        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (address != null ? !address.equals(that.address) : that.address != null)
            return false;
        if (latLon != null ? !latLon.equals(that.latLon) : that.latLon != null)
            return false;
        if (city != null ? !city.equals(that.city) : that.city != null)
            return false;
        if (district != null ? !district.equals(that.district) : that.district != null)
            return false;
        return province != null ? province.equals(that.province) : that.province == null;

    }

    /**
     * Uses the same six fields as equals, so equal objects get equal hashes. Each null field adds
     * 0, so an all-null instance hashes to 0, and with only name "a" (hash 97) set the result is
     * 97 multiplied by 31 five times.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (latLon != null ? latLon.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (district != null ? district.hashCode() : 0);
        result = 31 * result + (province != null ? province.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BDAddressVO{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", latLon=" + latLon +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", province='" + province + '\'' +
                '}';
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, and newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<BDAddressVO> CREATOR = new Creator<BDAddressVO>() {
        @Override
        public BDAddressVO createFromParcel(Parcel in) {
            return new BDAddressVO(in);
        }

        @Override
        public BDAddressVO[] newArray(int size) {
            return new BDAddressVO[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only strings and a LatLng, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeParcelable(latLon, flags);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(province);
        dest.writeString(cityId);
    }
}
