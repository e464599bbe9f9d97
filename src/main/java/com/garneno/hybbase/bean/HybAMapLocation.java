/*
 * Holds one location fix plus its address details in an android.location.Location subclass, and
 * turns it into text or JSON. Latitude and longitude live in this class's own lat and lon fields,
 * which the overridden getters and setters use, while accuracy, bearing, altitude, speed, time and
 * provider still come from the base Location. Error state goes through setErrorCode, where the
 * first non-zero code sticks. toStr builds its string from toJson, and both fall back to null when
 * building the JSON fails.
 */
package com.garneno.hybbase.bean;

import android.location.Location;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationQualityReport;
import com.loc.dj;
import com.loc.dr;

import java.io.Serializable;

import org.json.JSONObject;

public class HybAMapLocation
        extends Location
        implements Serializable {
    private String province = "";
    private String city = "";
    private String district = "";
    private String citycode = "";
    private String adcode = "";
    private String address = "";
    private String poiname = "";
    private String country = "";
    private String road = "";
    private String street = "";
    private String number = "";
    /**
     * Starts as true, unlike the other flags, so a fix reports isOffset true until
     * setOffset(false) is called.
     */
    private boolean isOffset = true;
    private int errorCode = 0;
    /**
     * The default pairs errorCode 0 with the text "success"; setErrorCode replaces both only while
     * the code is still 0.
     */
    private String errorInfo = "success";
    private String locationDetail = "";
    private int locationType = 0;
    private double lat = 0.0D;
    private double lon = 0.0D;
    private int satellites = 0;
    private String aoiname = "";
    /**
     * Starts at -1 rather than 0 until setGpsAccuracyStatus is called.
     */
    private int gpsAccuracyStatus = -1;
    private boolean mock = false;
    private String description = "";
    private boolean isFixLastLocation = false;
    protected String poiid = "";
    protected String floor = "";
    /**
     * Created up front so the field starts non-null; setLocationQualityReport only ever replaces
     * it with a non-null report.
     */
    AMapLocationQualityReport locationQualityReport = new AMapLocationQualityReport();

    /**
     * The provider name goes to the base Location and comes back from getProvider; toJson writes
     * it under the key provider.
     */
    public HybAMapLocation(String provider) {
        super(provider);
    }

    public int getGpsAccuracyStatus() {
        return this.gpsAccuracyStatus;
    }

    public void setGpsAccuracyStatus(int gpsAccuracyStatus) {
        this.gpsAccuracyStatus = gpsAccuracyStatus;
    }

    public int getLocationType() {
        return this.locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getLocationDetail() {
        return this.locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    // Only the first non-zero error code is kept
    public void setErrorCode(int errorCode) {
        // Both fields change together, with errorInfo taken from dr.b for the new code. Calling
        // with 0 while the code is 0 leaves the code at 0 but still overwrites errorInfo.
        // setErrorInfo skips this guard and can change the text alone.
        if (this.errorCode == 0) {
            this.errorInfo = dr.b(errorCode);
            this.errorCode = errorCode;
        }
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRoad() {
        return this.road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return this.district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCityCode() {
        return this.citycode;
    }

    public void setCityCode(String citycode) {
        this.citycode = citycode;
    }

    public String getAdCode() {
        return this.adcode;
    }

    public void setAdCode(String adcode) {
        this.adcode = adcode;
    }

    public String getPoiName() {
        return this.poiname;
    }

    public void setPoiName(String poiname) {
        this.poiname = poiname;
    }

    @Override
    public double getLatitude() {
        // Reads this class's lat field, not the value stored by the base Location, so only
        // setLatitude here affects it; a fresh object reports 0.0.
        return this.lat;
    }

    @Override
    public void setLatitude(double lat) {
        this.lat = lat;
    }

    @Override
    public double getLongitude() {
        return this.lon;
    }

    @Override
    public void setLongitude(double lon) {
        this.lon = lon;
    }

    public int getSatellites() {
        return this.satellites;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public String getStreet() {
        return this.street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * The street number is stored in the field named number and is reached through getStreetNum
     * and setNumber; toString labels it streetNum, while toJson uses the key number.
     */
    public String getStreetNum() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOffset(boolean isOffset) {
        this.isOffset = isOffset;
    }

    public boolean isOffset() {
        return this.isOffset;
    }

    public String getAoiName() {
        return this.aoiname;
    }

    public void setAoiName(String aoiname) {
        this.aoiname = aoiname;
    }

    /**
     * The building id lives in the protected poiid field and is exported under the name poiid by
     * both toString and toJson.
     */
    public String getBuildingId() {
        return this.poiid;
    }

    public void setBuildingId(String poiid) {
        this.poiid = poiid;
    }

    public String getFloor() {
        return this.floor;
    }

    public boolean isFixLastLocation() {
        return this.isFixLastLocation;
    }

    public void setFixLastLocation(boolean isFixLastLocation) {
        this.isFixLastLocation = isFixLastLocation;
    }

    // Non-numeric floor values are discarded as null
    public void setFloor(String floor) {
        // Null or empty input is stored unchanged. Otherwise every "F" is removed and the rest
        // must parse as an int. For example, "F3" becomes "3", while " 3" or a value outside int
        // range becomes null.
        if (!TextUtils.isEmpty(floor)) {
            floor = floor.replace("F", "");
            try {
                // The parsed int is thrown away: the call only checks the text, and the F-stripped
                // string is what gets stored, not a normalised number, so "F03" is kept as "03".
                Integer.parseInt(floor);
            } catch (Throwable e) {
                // Because Throwable is caught, any parse failure, not only a number format error,
                // ends with floor set to null.
                dj.a(e, "AmapLoc", "setFloor");
                floor = null;
            }
        }
        this.floor = floor;
    }

    @Override
    public boolean isMock() {
        return this.mock;
    }

    @Override
    public void setMock(boolean mock) {
        this.mock = mock;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Produces key=value pairs joined by '#', with locationType last and no trailing '#'.
        // satellites, mock, gpsAccuracyStatus, isOffset, isFixLastLocation and the base Location
        // values are left out.
        StringBuffer buffer = new StringBuffer();
        try {
            buffer.append("lat=" + this.lat + "#");
            buffer.append("lon=" + this.lon + "#");
            buffer.append("province=" + this.province + "#");
            buffer.append("city=" + this.city + "#");
            buffer.append("district=" + this.district + "#");
            buffer.append("cityCode=" + this.citycode + "#");
            buffer.append("adCode=" + this.adcode + "#");
            buffer.append("address=" + this.address + "#");
            buffer.append("country=" + this.country + "#");
            buffer.append("road=" + this.road + "#");
            buffer.append("poiName=" + this.poiname + "#");
            buffer.append("street=" + this.street + "#");
            buffer.append("streetNum=" + this.number + "#");
            buffer.append("aoiName=" + this.aoiname + "#");
            buffer.append("poiid=" + this.poiid + "#");
            buffer.append("floor=" + this.floor + "#");
            buffer.append("errorCode=" + this.errorCode + "#");
            buffer.append("errorInfo=" + this.errorInfo + "#");
            buffer.append("locationDetail=" + this.locationDetail + "#");
            buffer.append("description=" + this.description + "#");
            buffer.append("locationType=" + this.locationType);
        } catch (Throwable ignored) {
        }
        return buffer.toString();
    }

    public String toStr() {
        // Uses type 1, the only type for which toJson adds any keys.
        return toStr(1);
    }

    /**
     * Returns null rather than throwing when toJson fails. For any type other than 1, toJson
     * yields an empty object, so toStr(2) returns "{}".
     */
    public String toStr(int type) {
        JSONObject json;
        try {
            json = toJson(type);
        } catch (Throwable e) {
            dj.a(e, "AMapLocation", "toStr part2");
            json = null;
        }
        if (json != null) {
            return json.toString();
        }
        return null;
    }

    @Override
    public float getAccuracy() {
        return super.getAccuracy();
    }

    @Override
    public float getBearing() {
        return super.getBearing();
    }

    @Override
    public double getAltitude() {
        return super.getAltitude();
    }

    @Override
    public float getSpeed() {
        return super.getSpeed();
    }

    @Override
    public String getProvider() {
        return super.getProvider();
    }

    /**
     * Only type 1 fills the object; any other type returns an empty JSONObject. A failure in the
     * outer block discards the whole object and returns null. For example, a NaN latitude does
     * this, because org.json rejects non-finite doubles in put.
     */
    public JSONObject toJson(int type) {
        JSONObject json;
        try {
            json = new JSONObject();
            if (type == 1) {
                // Altitude, speed and bearing have their own try. A failure here, such as a
                // non-finite value, stops at the failing key and drops any keys after it in this
                // block, but the remaining fields below are still written.
                try {
                    json.put("altitude", getAltitude());
                    json.put("speed", getSpeed());
                    json.put("bearing", getBearing());
                } catch (Throwable ignored) {
                }
                json.put("citycode", this.citycode);
                json.put("adcode", this.adcode);
                json.put("country", this.country);
                json.put("province", this.province);
                json.put("city", this.city);
                json.put("district", this.district);
                json.put("road", this.road);
                json.put("street", this.street);
                json.put("number", this.number);
                json.put("poiname", this.poiname);
                json.put("errorCode", this.errorCode);
                json.put("errorInfo", this.errorInfo);
                json.put("locationType", this.locationType);
                json.put("locationDetail", this.locationDetail);
                json.put("aoiname", this.aoiname);
                json.put("address", this.address);
                json.put("poiid", this.poiid);
                // A null floor, which setFloor stores for non-numeric input, makes put remove the
                // key, so the JSON then has no floor entry.
                json.put("floor", this.floor);
                json.put("description", this.description);
                // time and accuracy come from the base Location, while lon and lat are read
                // through this class's overrides.
                json.put("time", getTime());
                json.put("provider", getProvider());
                json.put("lon", getLongitude());
                json.put("lat", getLatitude());
                json.put("accuracy", getAccuracy());
                json.put("isOffset", this.isOffset);
                json.put("isFixLastLocation", this.isFixLastLocation);
            }
        } catch (Throwable e) {
            json = null;
            dj.a(e, "AmapLoc", "toStr");
        }
        return json;
    }

    public void setLocationQualityReport(AMapLocationQualityReport locationQualityReport) {
        // A null argument is ignored, so the current report stays in place.
        if (locationQualityReport != null) {
            this.locationQualityReport = locationQualityReport;
        }
    }
}
