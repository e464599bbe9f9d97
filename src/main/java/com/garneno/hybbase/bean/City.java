/*
 * Models a selectable city with display, sorting and coordinate data, and extends BaseModel
 * without a type argument. Equality and hashing use only cityId, cityName, state, latitude and
 * longitude. Two cities that differ only in hot-city flag, initial, serial number, index letter or
 * letter visibility therefore compare equal and hash alike.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.io.Serializable;

public class City extends BaseModel implements Serializable{
    private static final long serialVersionUID = -3031468294880471604L;
    private long cityId;//城市code
    private String cityName;//城市名称

    private int isHotCity;//是否是热门城市0:不是， 1:是
    private String cityInitial;//城市首字母

    private int serialNumber;//序列号，用于辅助排序

    private String letter;//索引字母
    private boolean isLetterShow;
    public City() {
    }

    /**
     * Sets only id, name and state. Latitude and longitude keep their default strings, because
     * field initializers run before the constructor body no matter where the fields are declared.
     */
    public City(long cityId, String cityName, int state) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.state = state;
    }

    private int state;//状态位
   /**
    * Default coordinates kept until setLatitude or setLongitude replaces them; both are strings,
    * so callers must parse them before doing any arithmetic.
    */
   private String latitude="29.533155";//纬度
    private String longitude="106.504962";//经度

    public String getCityInitial() {
        return cityInitial;
    }

    public void setCityInitial(String cityInitial) {
        this.cityInitial = cityInitial;
    }

    public int getIsHotCity() {
        return isHotCity;
    }

    public void setIsHotCity(int isHotCity) {
        this.isHotCity = isHotCity;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isLetterShow() {
        return isLetterShow;
    }

    public void setLetterShow(boolean letterShow) {
        isLetterShow = letterShow;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain City.
     * String fields are compared null-safely, and two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        City city = (City) o;

        if (cityId != city.cityId) return false;
        if (state != city.state) return false;
        if (cityName != null ? !cityName.equals(city.cityName) : city.cityName != null) return false;
        if (latitude != null ? !latitude.equals(city.latitude) : city.latitude != null) return false;
        return longitude != null ? longitude.equals(city.longitude) : city.longitude == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high half into its low half. For
        // example, cityId 4294967301 (2^32 + 5) gives 1 ^ 5 = 4 before the other fields are mixed
        // in with the multiplier 31.
        int result = (int) (cityId ^ (cityId >>> 32));
        result = 31 * result + (cityName != null ? cityName.hashCode() : 0);
        result = 31 * result + state;
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the same five fields that equals and hashCode use and leaves out the sorting and
        // display flags.
        return "City{" +
                "cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", state=" + state +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
