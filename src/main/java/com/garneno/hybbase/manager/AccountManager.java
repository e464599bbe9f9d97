/*
 * Holds the signed-in user's profile and auth token, plus some location and pickup-contact values,
 * and persists most of them through MLSPUtil under fixed string keys. getInstance re-reads the
 * stored user JSON and parses it into the shared static userInfo on every call, so a profile saved
 * with saveAccount becomes visible after the next getInstance. The profile getters read that
 * cached copy and return "" (or false) when the profile or its data object is absent. LatLng and
 * adcode live only in static memory and are never written to storage.
 */
package com.garneno.hybbase.manager;

import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.garneno.hybbase.bean.HybAMapLocation;
import com.garneno.hybbase.bean.UserInfo;
import com.garneno.hybbase.utils.MLSPUtil;

public class AccountManager {

    /**
     * Shared by every caller through the single instance; replaced on each getInstance call and
     * set to null by clearUser.
     */
    static UserInfo userInfo;
    private final static AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {

        // With nothing stored, the default "" makes Gson return null, so the profile getters below
        // fall back to their empty defaults.
        userInfo = new Gson().fromJson((String) MLSPUtil.get("user_info", ""), UserInfo.class);
        return instance;
    }


    /**
     * Writes the raw JSON only; the cached userInfo is refreshed on the next getInstance call, not
     * here.
     */
    public void saveAccount(String json) {
        MLSPUtil.put("user_info", json);
    }

    public void saveAuthorization(String authorization) {
        MLSPUtil.put("Authorization", authorization);
    }

    public String getAuthorization() {
        return (String) MLSPUtil.get("Authorization", "");
    }

    /**
     * The token is overwritten with "" rather than removed, so getAuthorization returns "" either
     * way and hasLogin then reports false.
     */
    public void clearUser() {
        MLSPUtil.put("Authorization", "");
        MLSPUtil.remove("user_info");
        userInfo = null;
    }


    /**
     * The try/catch turns a missing profile or data object into the "" default, but a null
     * custom_id inside the data is returned as null.
     */
    public String getMemberId() {
        String customId = "";
        try {
            customId = userInfo.getData().getCustom_id();
        } catch (NullPointerException e) {
        }
        return customId;
    }

    /**
     * Logged in means the cached profile has a non-null mobile and the stored token is non-empty;
     * a null profile or data object ends up as false through the caught exception.
     */
    public boolean hasLogin() {
        boolean hasLongin = false;
        try {
            if (userInfo.getData().getMobile() != null && !getAuthorization().equals("")) {
                hasLongin = true;
            }
        } catch (NullPointerException e) {
        }
        return hasLongin;
    }

    public String getPhoneNum() {
        String phoneNum = "";
        try {
            phoneNum = userInfo.getData().getMobile();
        } catch (NullPointerException e) {
        }
        return phoneNum;
    }

    public String getName() {
        String name = "";
        try {
            name = userInfo.getData().lgoinGetName();
        } catch (NullPointerException e) {
        }
        return name;
    }


    /**
     * 获取用户头像地址
     */
    public String getImaUrl() {
        String img_url = "";
        try {
            img_url = userInfo.getData().getImg_url();
        } catch (NullPointerException e) {
        }
        return img_url;
    }



    /**
     * Returns null when no location has been stored, because the "" default parses to null.
     */
    public HybAMapLocation getAMapLocation() {
        String amapLocation = (String) MLSPUtil.get("location_attr","");
        return new Gson().fromJson(amapLocation, HybAMapLocation.class);
    }


    /**
     * Static and in memory only, so it is shared by all callers and is lost when the process
     * restarts.
     */
    private static LatLng latLng;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        AccountManager.latLng = latLng;
    }


    private static String adcode;

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        AccountManager.adcode = adcode;
    }




    /**
     * 注册的id
     */
    public String getRegistId(){
        return (String) MLSPUtil.get("registId","");
    }

    public void setRegistId(String key_login_registId) {
        MLSPUtil.put("registId",key_login_registId);
    }


    /**
     * 返回gps定位上面的城市文本，用于统一显示
     */
    public String getGpsText(){
        return (String) MLSPUtil.get("select_gps","");
    }


    /**
     * 存储选择的gps城市
     */
    public void setGpsText(String gpsText) {
        MLSPUtil.put("select_gps",gpsText);
    }



       public void setGpsCity(String gpsCity){
           MLSPUtil.put("select_city",gpsCity);
       }

    public String getGpsCity(){
        return (String)MLSPUtil.get("select_city","");
    }



    public void setTakeName(String name){
        MLSPUtil.put("TAKE_NAME",name);
    }

    public String getTakeName(){
        return (String)MLSPUtil.get("TAKE_NAME","");
    }

    public void setTakeTel(String tel){
        MLSPUtil.put("take_tel",tel);
    }

    public String getTakeTel(){
        return (String)MLSPUtil.get("take_tel","");
    }
    /**
     * Both pickup fields are removed only when a pickup name is stored; a telephone saved without
     * a name stays in place.
     */
    public void clearTakeInfo(){
        if(!TextUtils.isEmpty(getTakeName())){
            MLSPUtil.remove("take_tel");
            MLSPUtil.remove("TAKE_NAME");
        }
    }
}
