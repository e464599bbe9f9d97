/*
 * Finds the device position and adds nearby points of interest, mainly through the AMap location
 * and search SDKs, with Android's LocationManager as a second path. One instance from getInstance
 * keeps the last fix in latlon and currentLocation, a LocationType state and one static
 * LocationChangedListener. lazyGps or initGps starts a one-shot AMap fix. mLocationListener then
 * stores it, reports locationSuccess, moves to Poi and runs a nearby POI search, reporting
 * poiSearchSuccess or poiSearchFailure before returning to Idle. GDPOISearch and doSearchQuery are
 * standalone searches with their own listener interfaces.
 */
package com.garneno.hybbase.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.bean.LocationInfo;
import com.garneno.hybbase.location.locate.QmyPoiSearchListener;
import com.garneno.hybbase.utils.PrintLog;
import com.garneno.hybbase.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationUtils implements LocationListener {
    private static LocationUtils locationUtils;
    /**
     * Latest coordinates as [latitude, longitude], written by both the AMap callback and the
     * system-location paths. getLatlon returns this same array, so holders see later writes.
     */
    private volatile double[] latlon = new double[2];
    /**
     * Tracks the AMap request cycle: Idle until initGaoDe sets Location, Poi once a fix arrives
     * and the nearby search starts, then Idle again when the search returns or the fix fails.
     */
    private volatile LocationType locationType = LocationType.Idle;

    public enum LocationType{
        Location,Poi,Idle
    }


    /**
     * Static and holding a single value: setting a new listener replaces the previous one, so only
     * the latest caller receives callbacks.
     */
    private static LocationChangedListener listener;

    /**
     * Rebuilt on each successful AMap fix; the system-location path only adds POI info to the
     * existing object.
     */
    public LocationInfo currentLocation;

    private boolean notSave;
    /**
     * true suppresses the short toast shown after a fix or a POI match. Returns the static
     * instance so calls can be chained.
     */
    public LocationUtils setNotSave(boolean val){
        this.notSave=val;
        return locationUtils;
    }

    public interface LocationChangedListener {
        /**
         * 第一次定位成功
         * */
        void locationSuccess(LocationInfo info);
        /**
         * 第一次定位失败
         * */
        void locationFailure();

        /**
         * 第二次解析成功
         * */
        void poiSearchSuccess(LocationInfo info);
        /**
         * 第二次解析失败
         * */
        void poiSearchFailure(LocationInfo info);
    }

    private LocationUtils() {
    }

    public double[] getLatlon() {
        return latlon;
    }

    /**
     * Creates the instance on the first call; later calls return the same object until init
     * replaces it.
     */
    public static LocationUtils getInstance() {
        if (locationUtils != null) {
            return locationUtils;
        }
        locationUtils = new LocationUtils();
        return locationUtils;
    }

    /**
     * 初始化不不做任何操作,只是初始化对象
     * */
    public static void init(){
        // Replaces any existing instance with a fresh one, which drops latlon, currentLocation and
        // locationType; the static listener is not cleared.
        locationUtils=new LocationUtils();
    }

    /**
     * 主动定位使用的时间
     * */
    public void initGps(){
        // start is the reference time for the elapsed-time logs in both location callbacks.
        start=System.currentTimeMillis();
        initGaoDe();
    }

    /**
     * 懒定位,根据需要判定需不需要主动获取地址
     * */
    public void lazyGps(LocationChangedListener listener){
        // Only Idle starts a new fix. While a request is in Location or Poi, the call only swaps
        // in the listener, so the caller receives the results of the request already running
        // instead of starting a second one.
        switch (locationType){
            case Idle:
                if(isNeedLocation()){
                    // mLocationListener reads the static listener when it runs, not when the
                    // request starts.
                    this.initGps();
                    setLocationChangedListener(listener);
                }
                break;
            case Location:
                this.setLocationChangedListener(listener);
                break;
            case Poi:
                this.setLocationChangedListener(listener);
                break;
        }
    }

    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    //高德定位回调,定位成功后再做一次poi解析
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 means success. Any other code, or a null result, sets the state back to
            // Idle so the next lazyGps starts a new fix; a null result calls no listener method.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    firstGet=System.currentTimeMillis();
                    PrintLog.e("高德","初定时间:"+(System.currentTimeMillis()-start));
                    amapLocation.getLocationType();
                    amapLocation.getLatitude();
                    amapLocation.getLongitude();
                    amapLocation.getAccuracy();
                    amapLocation.getCountry();
                    amapLocation.getCity();
                    amapLocation.getDistrict();
                    amapLocation.getStreet();
                    amapLocation.getStreetNum();
                    amapLocation.getCityCode();
                    amapLocation.getAdCode();
                    amapLocation.getAoiName();
                    amapLocation.getAddress();
                    amapLocation.getProvince();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    df.format(new Date(amapLocation.getTime()));
                    latlon[0]=amapLocation.getLatitude();
                    latlon[1]=amapLocation.getLongitude();
                    //城市名为空时使用省份名
                    String cityName = TextUtils.isEmpty(amapLocation.getCity())?amapLocation.getProvince():amapLocation.getCity();
                    String address = amapLocation.getAddress();
                    String cityCode = amapLocation.getCityCode();
                    // cityName falls back to the province: if getCity() is empty and getProvince()
                    // is a non-empty name, that province name is stored as the city.
                    currentLocation=new LocationInfo(amapLocation.getLatitude(),amapLocation.getLongitude(),cityCode,cityName,address);
                    if(!notSave){
                        ToastUtils.showShort("462");
                    }
                    // locationSuccess fires before the POI search, so listeners get the
                    // coordinates even if the search later fails.
                    if(listener!=null){
                        listener.locationSuccess(currentLocation);
                    }
                    // Set before the search starts, so a lazyGps call during the search only swaps
                    // the listener.
                    locationType= LocationType.Poi;
                    new MyPoiSearchListener() {
                        @Override
                        public void onPoiSearched(PoiResult result, int rCode) {
                            locationType= LocationType.Idle;
                            // The query equality check ignores results belonging to any other
                            // search. Success needs result code 0 and a first item with a
                            // non-blank title and a coordinate; every other outcome falls through
                            // to poiSearchFailure. Both callbacks pass currentLocation as built
                            // from the fix, with no POI data added.
                            if (rCode == 0 && result != null && result.getQuery() != null && result.getQuery().equals(query)) {
                                List<PoiItem> items = result.getPois();
                                if (items != null && items.size() > 0) {
                                    // This is only logged; processing continues on whatever thread
                                    // delivered the result.
                                    if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                                        Log.v("zc", "onPoiSearched thread is not main thread");
                                    }
                                    PoiItem item = items.get(0);// 取第一条内容
                                    if (!TextUtils.isEmpty(item.getTitle().trim()) && item.getLatLonPoint() != null) {
                                        if(listener!=null){
                                            listener.poiSearchSuccess(currentLocation);
                                        }
                                        return;
                                    }
                                }
                            }
                            if(listener!=null){
                                listener.poiSearchFailure(currentLocation);
                            }
                        }

                        @Override
                        public void onPoiItemSearched(PoiItem poiItem, int i) {

                        }
                    }.init(ApplicationForModule.appContext,latlon[0],latlon[1]);
                } else {
                    locationType= LocationType.Idle;
                    PrintLog.e("AmapError","location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    if(listener!=null){
                        listener.locationFailure();
                    }
                }
            } else {
                locationType= LocationType.Idle;
            }
        }
    };

    private void initGaoDe() {
        //初始化定位
        if (mLocationClient != null) {
            // The earlier client is destroyed first so repeated calls do not leave a previous
            // client running alongside the new one.
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(ApplicationForModule.appContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocation(true);
        //获取地址
        mLocationOption.setNeedAddress(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Marked before startLocation, so callers see a request in progress from this point.
        locationType= LocationType.Location;
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Routes to the system LocationManager path instead of AMap.
     */
    private void initGoogle() {
        getLocation();
    }

    /**
     * Reads the last known position from the best enabled provider that matches the criteria,
     * converts it with GpsUtil.gps84_To_Gcj02, rounds each part with retain6 and stores it in
     * latlon. It fires no listener and starts no search.
     */
    public void getLocationBySystem(){
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) ApplicationForModule.appContext.getSystemService(Context.LOCATION_SERVICE);
        //GPS定位数据
        Criteria criteria = new Criteria();
        //获得较好的定位效果
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        //不要求海拔
        criteria.setAltitudeRequired(false);
        //不要求方位
        criteria.setBearingRequired(false);
        //不允许产生资费
        criteria.setCostAllowed(false);
        //使用省电模式
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        //获得当前的位置提供者
        String provider = locationManager.getBestProvider(criteria, true);
        @SuppressLint("MissingPermission")
        Location location = null;
        //判断是否拥有权限
        if (ActivityCompat.checkSelfPermission(ApplicationForModule.appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(ApplicationForModule.appContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

               // Reached only when both fine and coarse location permissions are denied; either
               // one being granted lets the method continue.
               return;
        }
        location = locationManager.getLastKnownLocation(provider);
        if (location == null) {
            return;
        }
        double[] gcj02 = GpsUtil.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
        double gpsLat = GpsUtil.retain6(gcj02[0]);
        double gpsLng = GpsUtil.retain6(gcj02[1]);

        double latitude =gpsLat ;
        double longitude = gpsLng;
        latlon[0]=latitude;
        latlon[1]=longitude;
        PrintLog.e("Location","lat:"+latitude+"---lon:"+longitude);
    }
    /**
     * Kept as a field because this object registers itself with it for updates in getLocation.
     */
    private LocationManager mLocationManager;
    @SuppressLint("MissingPermission")
    public void getLocation(){
        //获取地理位置管理器
        mLocationManager= (LocationManager)
                ApplicationForModule.appContext.getSystemService(Context.LOCATION_SERVICE);

        //判断是否拥有权限
        if (ActivityCompat.checkSelfPermission(ApplicationForModule.appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(ApplicationForModule.appContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //判断是否有权限
            ToastUtils.showShort("定位权限未提供");
            // Unlike getLocationBySystem, a missing permission here shows a toast before
            // returning.
            return;
        }
        // The network provider is preferred, and GPS is used only when no network provider exists.
        // A minTime of 172800000 ms is 48 hours, and minDistance is 0. This object is the
        // LocationListener, so results arrive in onLocationChanged(Location).
        if(mLocationManager.getProvider(LocationManager.NETWORK_PROVIDER)!=null){
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,  172800000, 0, this);
        }else if(mLocationManager.getProvider(LocationManager.GPS_PROVIDER)!=null){
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 172800000, 0, this);
        }else {
            PrintLog.e("location", "系统定位失败");

        }
    }
    /**
     * start and firstGet are millisecond timestamps used only in duration logs: from initGps to
     * the AMap fix, and from that fix to the system-path POI result.
     */
    long start;
    long firstGet;
    /**
     * System LocationManager callback. It converts the fix, overwrites latlon and runs the same
     * nearby POI search, but only attaches the first valid POI to currentLocation and notifies no
     * LocationChangedListener.
     */
    @Override
    public void onLocationChanged(Location location) {
        if(location==null){
            return ;
        }

        double[] gcj02 = GpsUtil.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
        double gpsLat = GpsUtil.retain6(gcj02[0]);
        double gpsLng = GpsUtil.retain6(gcj02[1]);

        double latitude =gpsLat ;
        double longitude = gpsLng;
        latlon[0]=latitude;
        latlon[1]=longitude;
        PrintLog.e("GoogleLocation","lat:"+latitude+"---lon:"+longitude);

        new MyPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // Nothing happens on a non-zero code, a null or mismatched query, or an empty
                // list.
                if (rCode == 0) {
                    if (result != null && result.getQuery() != null) {// 搜索poi的结果
                        if (result.getQuery().equals(query)) {// 是否是同一条
                            List<PoiItem> items = result.getPois();
                            if (items != null && items.size() > 0) {
                                PoiItem item = items.get(0);// 取第一条内容
                                long end=System.currentTimeMillis();
                                PrintLog.e("google","完成poi时间:"+(end-start));
                                PrintLog.e("google","初时差:"+(end-firstGet));
                                if (!TextUtils.isEmpty(item.getTitle().trim()) && item.getLatLonPoint() != null) {
                                    //poi解析的内容
                                    currentLocation.setPoiInfo(item);
                                    if(!notSave){
                                        ToastUtils.showShort("462");
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        }.init(ApplicationForModule.appContext,latlon[0],latlon[1]);
    }

    /**
     * GDPOISearchBefore is called before the search starts, and the result callback does not check
     * rCode. With a matching query and a non-empty list, the city comes from the first item (its
     * province when the city is empty), and only items with a non-blank title and a coordinate are
     * passed on. A null result or query gives GDPOISearchFailure; a mismatched query or an empty
     * list calls neither success nor failure.
     */
    public void GDPOISearch(Context context,double latitude,double longitude,GDPOISearchListener mGdpoiSearchListener){
        mGdpoiSearchListener.GDPOISearchBefore();
        new QmyPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    if (result.getQuery().equals(query)) {// 是否是同一条
                        List<PoiItem> items = result.getPois();
                        if (items != null && items.size() > 0) {
                            String cityNameStr = TextUtils.isEmpty(items.get(0).getCityName())?items.get(0).getProvinceName():items.get(0).getCityName();
                            ArrayList<PoiItem> poiItems=new ArrayList<>();
                            for (int i=0;i<items.size();i++){
                                PoiItem item = items.get(i);
                                if (!TextUtils.isEmpty(item.getTitle().trim()) && item.getLatLonPoint() != null) {
                                    poiItems.add(item);
                                }
                            }

                            mGdpoiSearchListener.GDPOISearchSuccess(cityNameStr,poiItems);
                        }
                    }
                }else {
                    mGdpoiSearchListener.GDPOISearchFailure();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        }.init(context,latitude,longitude);
    }

    public interface GDPOISearchListener{
        void GDPOISearchBefore();
        void GDPOISearchFailure();
        void GDPOISearchSuccess(String cityName,ArrayList<PoiItem> poiItems);
    }

    public LocationType getLocationType() {
        return locationType;
    }

    /**
     * 暂时只能接受一个监听
     * */
    public void setLocationChangedListener(LocationChangedListener listener){
        this.listener=listener;
    }


    public AMap.CancelableCallback cancelableCallbackDef=new AMap.CancelableCallback() {
        @Override
        public void onFinish() {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Searches for an address within a city. DoSearchBefore runs first, and DoSearched runs on
     * every result. The reported coordinate comes from the first raw item, even if that item was
     * dropped from the filtered list. A null first coordinate, result or query gives
     * DoSearchFailure; a mismatched query or an empty list reports neither.
     */
    public void doSearchQuery(Context context,final String cityName, final String address,DoSearchQueryListener  mDoSearchQueryListener) {
        mDoSearchQueryListener.DoSearchBefore();
        new QmyPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                mDoSearchQueryListener.DoSearched();
                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    if (result.getQuery().equals(query)) {// 是否是同一条
                        List<PoiItem> items = result.getPois();
                        if (items != null && items.size() > 0) {
                            ArrayList<PoiItem> poiItems=new ArrayList<>();
                            for (int i=0;i<items.size();i++){
                                PoiItem item = items.get(i);
                                if (!TextUtils.isEmpty(item.getTitle().trim()) && item.getLatLonPoint() != null) {
                                    poiItems.add(item);
                                }
                            }

                            LatLonPoint firstPoint = items.get(0).getLatLonPoint();
                            if (firstPoint != null) {
                                mDoSearchQueryListener.DoSearchSuccess(new LatLng(firstPoint.getLatitude(),firstPoint.getLongitude()),poiItems);
                            } else {
                                mDoSearchQueryListener.DoSearchFailure();
                            }
                        }
                    }
                }else {
                    mDoSearchQueryListener.DoSearchFailure();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        }.init(context,cityName,address);
    }
    public interface DoSearchQueryListener{

        void DoSearchBefore();

        void DoSearched();

        void DoSearchSuccess(LatLng coor,ArrayList<PoiItem> poiItems);

        void DoSearchFailure();
    }

    public PoiItem setBDAddressVO(PoiItem item){
        return item;
    }

    /**
     * Inner, non-static class, so each search holds a reference to the enclosing LocationUtils.
     * query is kept so onPoiSearched can tell its own results apart by equality.
     */
    public abstract class MyPoiSearchListener implements PoiSearch.OnPoiSearchListener {

        public PoiSearch poiSearch;
        public PoiSearch.Query query;

        /**
         * poi搜索
         * */
        public void init(Context context,double latitude,double longitude){
            // Empty keyword and type with a circular bound: any POI within 1000 metres of the
            // point, first page, up to 10 items.
            query = new PoiSearch.Query("", "");
            query.setPageSize(10);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);// 设置查第一页
            poiSearch = new PoiSearch(context, query);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));//设置周边搜索的中心点以及区域
            poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
            poiSearch.searchPOIAsyn();//开始搜索
        }

        /**
         * 地址解析
         * */
        public void init(Context context,String address,String cityName){
            // Keyword search limited to cityName with no bound, first page, up to 9 items.
            query = new PoiSearch.Query(address,"",cityName);
            query.setPageSize(9);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);// 设置查第一页
            poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
            poiSearch.searchPOIAsyn();//开始搜索
        }
    }
    /**
     * Resets the state to Idle and drops the listener, so the next lazyGps starts a fresh fix and
     * a late callback from an earlier request notifies no one.
     */
    public void initType(){
        locationType= LocationType.Idle;
        listener=null;
    }
    /**
     * Always true, so lazyGps in Idle starts a fix every time.
     */
    private boolean isNeedLocation(){
        return true;
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
