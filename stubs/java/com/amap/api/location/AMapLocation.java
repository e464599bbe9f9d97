// Stand-in for the AMap location SDK: a position with its address fields and error code, as AMapLocationClient
// reports it.
package com.amap.api.location;

import android.location.Location;

import com.loc.dr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a fix and its address fields as the location client fills them in; every address field
 * starts as an empty string, and the errorInfo text is taken from the error code both at
 * construction and in setErrorCode.
 */
public class AMapLocation extends Location {
    String province = "";
    String city = "";
    String district = "";
    String cityCode = "";
    String adCode = "";
    String address = "";
    String poiName = "";
    String country = "";
    String street = "";
    String streetNum = "";
    String aoiName = "";
    int locationType = 0;
    private int errorCode = 0;
    private String errorInfo = dr.b(0);

    public AMapLocation(String provider) {
        super(provider);
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        this.errorInfo = dr.b(errorCode);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getCountry() {
        return country;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAoiName() {
        return aoiName;
    }

    /** Type 1 gives the position and address fields under the SDK's keys; other types an empty object. */
    public JSONObject toJson(int type) {
        JSONObject json = new JSONObject();
        if (type != 1) {
            return json;
        }
        try {
            json.put("citycode", cityCode);
            json.put("adcode", adCode);
            json.put("country", country);
            json.put("province", province);
            json.put("city", city);
            json.put("district", district);
            json.put("street", street);
            json.put("number", streetNum);
            json.put("poiname", poiName);
            json.put("aoiname", aoiName);
            json.put("address", address);
            json.put("errorCode", errorCode);
            json.put("errorInfo", errorInfo);
            json.put("locationType", locationType);
            json.put("time", getTime());
            json.put("provider", getProvider());
            json.put("lat", getLatitude());
            json.put("lon", getLongitude());
            json.put("accuracy", getAccuracy());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }
}
