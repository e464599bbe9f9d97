/*
 * Describes an address chosen for a location: coordinates, city and a text address, plus an
 * optional delivery address and POI. hasLocation decides whether enough is set to use it, which
 * means both coordinates and a non-blank city name.
 */
package com.garneno.hybbase.bean;

import com.amap.api.services.core.PoiItem;

import java.io.Serializable;

/**
 * 地址信息的bean
 */

public class LocationInfo implements Serializable {

    /**
     * A boxed Double so it can be null; the isByself constructor leaves it null, which hasLocation
     * treats as missing.
     */
    public Double lat;//地址所在的纬度

    public Double lon;//地址所在的经度

    public String cityId;//地址所在的城市id

    public String cityName;//地址所在的城市名称

    public String addressInfo;//交付的地址

    public DeliveryAddress deliveryAddress;

    public LocationInfo(double lat, double lon, String cityId, String cityName, String addressInfo) {
        this.lat = lat;
        this.lon = lon;
        this.cityId = cityId;
        this.cityName = cityName;
        this.addressInfo = addressInfo;
    }

    /**
     * Sets only the flag; all other fields stay null, so hasLocation returns false for such an
     * object.
     */
    public LocationInfo(boolean isByself) {
        this.isByself = isByself;
    }

    /**
     * cityId and addressInfo are not checked. Example: lat 0.0, lon 0.0 and cityName "A" give
     * true, while cityName "  " gives false.
     */
    public boolean hasLocation() {
        return !isEmpty(lat) && !isEmpty(lon) && !isEmpty(cityName);
    }

    /**
     * A non-String value counts as present whenever it is non-null, so a coordinate of 0.0 is not
     * empty; strings are trimmed before the length test.
     */
    private boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        } else if (value instanceof String) {
            return ((String) value).trim().length() == 0;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "LocationInfo{" +
                "lat=" + lat +
                ", lon=" + lon +
                ", cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", addressInfo='" + addressInfo + '\'' +
                ", poiInfo=" + poiInfo +
                ", deliveryAddress=" + deliveryAddress +
                ", isByself=" + isByself +
                '}';
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public PoiItem poiInfo;

    public PoiItem getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(PoiItem poiInfo) {
        this.poiInfo = poiInfo;
    }

    /**
     * Field initialisers run before any constructor body, so the value passed to the isByself
     * constructor replaces this false, even though the field is declared after the constructor.
     */
    public boolean isByself = false;

    public boolean isByself() {
        return isByself;
    }

    public void setIsByself(boolean byself) {
        isByself = byself;
    }
}
