// Stand-in for the AMap location SDK: the device's position. It is taken from system properties
// hyb.location.lat / hyb.location.lng, with address fields from hyb.location.<field> (province, city, district,
// citycode, adcode, address, poiname, street, streetnum, aoiname, country); a field left unset comes from the
// nearest place of the stand-in POI list. Without lat/lng it reports error 13, as a device without a fix does.
// Results reach the listener on the main looper: once, or every interval until stopLocation/onDestroy.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiData;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(current(option.needAddress));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation current(boolean needAddress) {
        AMapLocation loc = new AMapLocation("lbs");
        loc.setTime(System.currentTimeMillis());
        double lat, lng;
        try {
            lat = Double.parseDouble(System.getProperty("hyb.location.lat"));
            lng = Double.parseDouble(System.getProperty("hyb.location.lng"));
        } catch (RuntimeException noFix) {
            loc.setErrorCode(13);
            return loc;
        }
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setAccuracy(30f);
        loc.locationType = 1;
        if (!needAddress) {
            return loc;
        }
        PoiItem near = PoiData.nearest(lat, lng);
        loc.province = setting("province", near == null ? "" : near.getProvinceName());
        loc.city = setting("city", near == null ? "" : near.getCityName());
        loc.district = setting("district", near == null ? "" : near.getAdName());
        loc.cityCode = setting("citycode", near == null ? "" : near.getCityCode());
        loc.adCode = setting("adcode", near == null ? "" : near.getAdCode());
        loc.address = setting("address", near == null ? "" : near.getSnippet());
        loc.poiName = setting("poiname", near == null ? "" : near.getTitle());
        loc.street = setting("street", "");
        loc.streetNum = setting("streetnum", "");
        loc.aoiName = setting("aoiname", "");
        loc.country = setting("country", "中国");
        return loc;
    }

    private static String setting(String field, String fallback) {
        return System.getProperty("hyb.location." + field, fallback);
    }
}
