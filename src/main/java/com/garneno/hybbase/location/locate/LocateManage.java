/*
 * Runs a one-shot device location request through the AMap location client, then a nearby POI
 * search around the fix, and passes both results to callbacks keyed by the caller's session ID. A
 * startLocate call sets the state to Locateing, registers the callbacks, starts the client and
 * arms a timeout timer. The first location callback cancels the timer, notifies and clears every
 * location callback, and stops the client. On success the state moves to POIing, and the inner
 * search listener later notifies the POI callbacks and returns the state to Idle. A timeout or
 * cancelLocate clears all callbacks and stops the client.
 */
package com.garneno.hybbase.location.locate;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.location.locate.impl.LocateManageImpl;
import com.garneno.hybbase.location.locate.impl.LocationChangedListener;
import com.garneno.hybbase.location.locate.impl.PoiSearchChanged;
import com.garneno.hybbase.utils.ToastUtils;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class LocateManage implements LocateManageImpl,
        LocationSource, AMapLocationListener {
    /**
     * Shared instance created on first use by either static getter, so the map layer and other
     * callers drive the same client and callback maps.
     */
    private static LocateManage mLocateManage;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Volatile because the timer thread reads it in the task that initTimeOut schedules, while the
     * start methods and SDK callbacks write it.
     */
    private volatile LocateType locateType = LocateType.Idle;
    private Timer timer_timeOut;
    /**
     * Default timeout in milliseconds. initTimeOut restores timeout to this value each time it
     * arms a timer, so setTimeout only affects the next request.
     */
    private final long oriTimeOut = 10000;
    private long timeout = oriTimeOut;
    /**
     * Returned by getOldSessionID and reset to null by clearDate.
     */
    private Long oldSessionID;


    /**
     * Location callbacks keyed by session ID; putting an existing ID replaces the earlier
     * callback. The map is emptied after every delivery, timeout or cancel, so a registration
     * fires at most once.
     */
    private Map<Integer, LocationChangedListener> OnLocationlisteners = new ConcurrentHashMap<>();
    private MyPoiSearchListener myPoiSearchListener = new MyPoiSearchListener();


    private LocateManage() {
    }

    /**
     * Returns the shared instance, building it on the first call; getLocationSource hands out the
     * same object.
     */
    public static LocateManageImpl getLocateManage() {
        if (null != mLocateManage) {
            return mLocateManage;
        } else {
            mLocateManage = new LocateManage();
            return mLocateManage;
        }
    }

    public static LocationSource getLocationSource(){
        if (null != mLocateManage) {
            return mLocateManage;
        } else {
            mLocateManage = new LocateManage();
            return mLocateManage;
        }
    }

    /**
     * 上一次定位返回的Session
     **/
    @Override
    public Long getOldSessionID() {
        return oldSessionID;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Cancel the timer first so that a timer firing later cannot report TimeOut after a result
        // has already arrived.
        if (null != timer_timeOut) {// 关闭超时处理
            timer_timeOut.cancel();
            timer_timeOut = null;
        }

        // An AMap error code of 0 marks a successful fix; only then are the details read and the
        // POI search started.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            saveLocateInfo(amapLocation);

            // 发起验证搜索
            toPoiSearch(amapLocation.getLatitude(), amapLocation.getLongitude());
        }

        // 将定位回调发布至所有拦截器的方法
        if (!OnLocationlisteners.isEmpty()) {
            // Every registered callback receives the same object, even when it is null or carries
            // an error code, before the map is cleared.
            for (Integer key : OnLocationlisteners.keySet()) {
                OnLocationlisteners.get(key).onLocationChanged(amapLocation);

            }
        }
        //清除定位listener
        OnLocationlisteners.clear();
        // On failure no POI search is started, so the pending POI callbacks are dropped without
        // being called.
        if (amapLocation == null || amapLocation.getErrorCode() != 0) {
            // POI也不进行
            locateType = LocateType.Idle;
            myPoiSearchListener.delAllPoiSearchlisteners();
        }

        //停掉定位
        deactivate();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener argument is ignored. A client is built only when none is running, so a
        // second start during a pending request just adds callbacks and keeps the running client.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(ApplicationForModule.appContext);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client, then drops the reference so the next activate builds a
        // new one.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    /*---------------------------->private<----------------------------*/

    private void toPoiSearch(double lat, double lon) {
        // Set before the asynchronous search starts, so getLocateType reports POIing until
        // onPoiSearched resets the state to Idle.
        locateType = LocateType.POIing;

        // 此处启动检测地址的POI搜索
        myPoiSearchListener.init(ApplicationForModule.appContext, lat, lon);
    }

    /**
     * 读取定位结果中的地址信息
     */
    private void saveLocateInfo(AMapLocation loc) {
        double lat = loc.getLatitude();
        double lon = loc.getLongitude();
        String name = "";
        // The name prefers the city and falls back to the province when the city is empty. The
        // city code becomes a Long, or null when it is empty.
        if (TextUtils.isEmpty(loc.getCity())) {
            name = loc.getProvince();
        } else {
            name = loc.getCity();
        }
        String address = loc.getAddress();
        // 也許有差(getCityName 是地址的市，而这个并非)
        Long cityID = TextUtils.isEmpty(loc.getCityCode()) ? null : Long.valueOf(loc.getCityCode());
    }

    @Override
    public synchronized LocateType getLocateType() {
        return locateType;
    }

    @Override
    public synchronized void startLocate() {
        // With no listener argument, the result reaches only callbacks already registered through
        // addChangedListener.
        locateType = LocateType.Locateing;
        activate(null);
        initTimeOut();
    }

    @Override
    public synchronized void startLocate(int sessionID, LocationChangedListener location) {
        locateType = LocateType.Locateing;

        addChangedListener(sessionID, location, null);
        activate(null);
        initTimeOut();
    }

    @Override
    public synchronized void startLocate(int sessionID, LocationChangedListener location, PoiSearchChanged poiSearch) {
        locateType = LocateType.Locateing;
        addChangedListener(sessionID, location, poiSearch);
        activate(null);
        initTimeOut();
    }

    @Override
    public synchronized void addChangedListener(int sessionID,
                                                LocationChangedListener location, PoiSearchChanged poiSearch) {
        // A null callback is skipped, so either kind may be omitted for a session.
        if (null != OnLocationlisteners && null != location) {
            OnLocationlisteners.put(sessionID, location);
        }
        if (null != myPoiSearchListener && null != poiSearch) {
            myPoiSearchListener.addPoiSearchlisteners(sessionID, poiSearch);
        }
    }

    @Override
    public synchronized void cancelChangedListener(int sessionID) {
        // Removes both kinds of callback for this session only; the request itself keeps running
        // for the other sessions.
        if (null != OnLocationlisteners && OnLocationlisteners.containsKey(sessionID)) {
            OnLocationlisteners.remove(sessionID);
        }

        if (null != myPoiSearchListener) {
            myPoiSearchListener.delPoiSearchlisteners(sessionID);
        }
    }

    /**
     * Runs on the timer thread. Location callbacks get onLocationCancel(TimeOut), POI callbacks
     * are dropped without a call, and the state stays TimeOut until the next start.
     */
    public synchronized void timeOutLocate() {
        locateType = LocateType.TimeOut;

        if (null != OnLocationlisteners) {
            if (!OnLocationlisteners.isEmpty()) {
                for (Integer key : OnLocationlisteners.keySet()) {
                    OnLocationlisteners.get(key).onLocationCancel(LocateType.TimeOut);
                }
            }
            // 取消后清空所有
            OnLocationlisteners.clear();
        }

        if (null != myPoiSearchListener) {
            myPoiSearchListener.delAllPoiSearchlisteners();
        }
        deactivate();
    }

    @Override
    public synchronized void cancelLocate() {
        // Unlike a timeout, the callbacks are removed without being notified.
        locateType = LocateType.CancelLocate;
        if (null != timer_timeOut) {// 关闭超时处理
            timer_timeOut.cancel();
            timer_timeOut = null;
        }
        // 取消对所对象的订阅置为失效
        if (null != OnLocationlisteners) {
            OnLocationlisteners.clear();
        }

        if (null != myPoiSearchListener) {
            myPoiSearchListener.delAllPoiSearchlisteners();
        }
        deactivate();
    }

    /**
     * 定位超时时间
     **/
    @Override
    public synchronized LocateManageImpl setTimeout(long timeout) {
        // Example: setTimeout(3000).startLocate(1, l) arms a 3000 ms timer, after which
        // initTimeOut sets the timeout back to 10000 for later requests.
        this.timeout = timeout;
        return this;
    }

    @Override
    public boolean hasLocationChangedListener(int key) {
        return null != OnLocationlisteners && OnLocationlisteners.containsKey(key);
    }

    @Override
    public boolean hasPoiSearchChanged(int key) {
        if (null != myPoiSearchListener) {
            return myPoiSearchListener.hasPoiSearchChanged(key);
        }
        return false;
    }

    @Override
    public void clearDate() {
        oldSessionID = null;
    }

    public long getTimeout() {
        return timeout;
    }

    private void initTimeOut() {
        // While a timer is pending, a new start neither re-arms it nor restores the timeout, so
        // the earlier deadline still applies.
        if (null != timer_timeOut) {
            return;
        }
        timer_timeOut = new Timer();
        timer_timeOut.schedule(new TimerTask() {
            @Override
            public void run() {
                // Acts only while still waiting for a fix; if the state has moved to POIing, Idle
                // or a cancel state, the task does nothing.
                if (LocateManage.this.locateType == LocateType.Locateing) {// 定位中
                    timeOutLocate();
                    timer_timeOut = null;
                }
            }
        }, timeout);
        timeout = oriTimeOut;
    }

    /**
     * Receives the nearby search started by toPoiSearch, notifies the POI callbacks, and ends the
     * whole flow by setting the outer state to Idle.
     */
    class MyPoiSearchListener extends QmyPoiSearchListener {
        private Map<Integer, PoiSearchChanged> onPoiSearchlisteners = new ConcurrentHashMap<>();

        @Override
        public void onPoiSearched(PoiResult result, int resultCode) {
            ToastUtils.showShort("LcateMangageonPoiSearched");
            String address = null;
            LatLonPoint latLonPoint = null;
            if (resultCode == 0 && null != result) {
                // Query equality ties the result to the most recent init call.
                if (null != result.getQuery() && result.getQuery().equals(this.query)) {
                    List<PoiItem> pois = result.getPois();
                    if (null != pois && pois.size() > 0) {
                        PoiItem poiItem = pois.get(0);
                        address = poiItem.getTitle().trim();
                        if (!TextUtils.isEmpty(address)) {
                            latLonPoint = poiItem.getLatLonPoint();
                        }
                    }
                }
            }


            // 将POI搜索回调发布至所有回调监听者
            if (null != onPoiSearchlisteners && !onPoiSearchlisteners.isEmpty()) {
                // Every POI callback gets the raw result and code with isCancel false, even when
                // the code is nonzero or the result is null.
                for (Integer key : onPoiSearchlisteners.keySet()) {
                    onPoiSearchlisteners.get(key).onPoiSearchChangedListener(result, resultCode, false);
                }
                // 完成后清空
                onPoiSearchlisteners.clear();
            }

            // 一个搜索完成整个流程也进行完成
            locateType = LocateType.Idle;
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }

        public void addPoiSearchlisteners(Integer sessionID, PoiSearchChanged poiSearch) {
            if (null != onPoiSearchlisteners) {
                onPoiSearchlisteners.put(sessionID, poiSearch);
            }
        }

        public void delPoiSearchlisteners(Integer sessionID) {
            if (null != onPoiSearchlisteners && onPoiSearchlisteners.containsKey(sessionID)) {
                onPoiSearchlisteners.remove(sessionID);
            }
        }

        public void delAllPoiSearchlisteners() {
            if (null != onPoiSearchlisteners) {
                onPoiSearchlisteners.clear();
            }
        }

        public boolean hasPoiSearchChanged(int key) {
            return null != onPoiSearchlisteners && onPoiSearchlisteners.containsKey(key);
        }
    }

    public long getOriTimeOut() {
        return oriTimeOut;
    }
}
