/*
 * Lazily creates one AMap location client bound to the application context and routes each
 * location result to one shared callback. getInstance must be called before startLocation or
 * stopLocation, because it creates the client. Only the most recently set callback receives
 * results, and with none set results are dropped.
 */
package com.garneno.huyaobang.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.garneno.huyaobang.HYBApplication;

public class LocationUtil {
    private static LocationUtil instance;

    private static AMapLocationClient mLocationClient;
    private static LocationCallback callback;

    public static LocationUtil getInstance() {
        // The first call creates both the instance and the client; later calls reuse them.
        if (instance == null) {
            instance = new LocationUtil();
            init();
        }
        return instance;
    }

    private static void init() {
        AMapLocationListener mLocationListener = location -> {
            if (callback == null) {
                return;
            }
            if (null != location) {
                // Error code 0 means success. Any other code, or a null location, is reported with
                // isSuc false, passing the location as received, which may be null.
                if (location.getErrorCode() == 0) {
                    callback.getLocation(true, location);
                } else {
                    callback.getLocation(false, location);
                }
            } else {
                callback.getLocation(false, location);
            }
        };
        //初始化定位
        mLocationClient = new AMapLocationClient(HYBApplication.getInstance());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
    }

    public void startLocation(){
        mLocationClient.startLocation();
    }

    public void stopLocation(){
        mLocationClient.stopLocation();
    }

    /**
     * Stored in a static field, so it replaces the callback for every holder of the singleton.
     */
    public void setCallback(LocationCallback locCallback) {
        callback = locCallback;
    }

    public interface LocationCallback {
        void getLocation(boolean isSuc, AMapLocation location);
    }
}
