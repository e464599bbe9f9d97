/*
 * Shows a merchant on a map together with the walking route and distance from the user. initData
 * parses the merchant's coordinates from intent extras, initMapView obtains the map, and initView
 * drops the merchant marker. initPresenter asks for a single location fix, whose result starts an
 * asynchronous walk-route search; onWalkRouteSearched then replaces the map contents with the
 * route overlay and writes the distance. A null merchantPoint marks a missing or unparsable
 * location and suppresses both the marker and the location request.
 */
package com.garneno.huyaobang.ui.merchant.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;

/**
 * 药店位置：在地图上标出药店与用户的位置，并画出两者之间的步行路线和距离。
 * Extras: intent_param_merchant_lat / intent_param_merchant_lng (Strings), optional intent_param_merchant_name.
 */
@Route(path = "/huyaobang/merchant/map")
public class MerchantMapActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    private MapView mMapView;
    private AMap mMap;
    private TextView tvName;
    private TextView tvDistance;
    private String merchantName;
    private LatLonPoint merchantPoint;
    private AMapLocationClient locationClient;
    private MerchantWalkRouteOverlay walkRouteOverlay;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_merchant_map;
    }

    @Override
    protected void initData() throws NullPointerException {
        merchantName = getIntent().getStringExtra("intent_param_merchant_name");
        try {
            // A missing extra makes getStringExtra return null, which Double.parseDouble rejects
            // with NullPointerException. Text that is not a number, such as "abc", raises
            // NumberFormatException. Either way merchantPoint ends up null.
            merchantPoint = new LatLonPoint(Double.parseDouble(getIntent().getStringExtra("intent_param_merchant_lat")),
                    Double.parseDouble(getIntent().getStringExtra("intent_param_merchant_lng")));
        } catch (NullPointerException | NumberFormatException e) {
            merchantPoint = null;
        }
    }

    @Override
    protected void initMapView(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.mv_merchant_map);
        mMapView.onCreate(savedInstanceState);
        // initView adds the marker through mMap, so this must have run before it.
        mMap = mMapView.getMap();
    }

    @Override
    protected void initView() {
        initTitle(2, R.string.title_merchant_map);
        tvName = findViewById(R.id.tv_map_merchant_name);
        tvDistance = findViewById(R.id.tv_map_distance);
        // An empty or absent name falls back to the page title.
        tvName.setText(TextUtils.isEmpty(merchantName) ? getString(R.string.title_merchant_map) : merchantName);
        if (merchantPoint == null) {
            tvDistance.setText(R.string.map_no_merchant_location);
            return;
        }
        LatLng merchant = new LatLng(merchantPoint.getLatitude(), merchantPoint.getLongitude());
        mMap.addMarker(new MarkerOptions().position(merchant)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_merchant_icon)));
        // Zoom 16 centres closely on the merchant before any route is known.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(merchant, 16f));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initPresenter() {
        if (merchantPoint == null) {
            return;
        }
        // 定位用户当前位置，再规划步行路线
        locationClient = new AMapLocationClient(getApplicationContext());
        // setOnceLocation(true) asks for a single fix rather than continuous updates.
        locationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        locationClient.setLocationListener(this::onLocated);
        locationClient.startLocation();
    }

    private void onLocated(AMapLocation location) {
        // A non-zero error code means the fix failed, so the distance line says so instead of
        // searching for a route.
        if (location == null || location.getErrorCode() != 0) {
            tvDistance.setText(R.string.map_no_user_location);
            return;
        }
        LatLonPoint user = new LatLonPoint(location.getLatitude(), location.getLongitude());
        // The search reports back to this activity through onWalkRouteSearched.
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(new RouteSearch.FromAndTo(user, merchantPoint)));
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // The isFinishing check keeps a late answer from drawing on a closing screen. A failure
        // code, or an answer without paths, shows the no-route text.
        if (isFinishing() || errorCode != RouteSearch.CODE_SUCCESS || result == null
                || result.getPaths() == null || result.getPaths().isEmpty()) {
            tvDistance.setText(R.string.map_no_route);
            return;
        }
        // Only the first path is drawn and measured.
        WalkPath path = result.getPaths().get(0);
        // Clearing removes the merchant marker added in initView. The overlay puts both ends back,
        // with the user icon at the start and the merchant icon at the target.
        mMap.clear();
        walkRouteOverlay = new MerchantWalkRouteOverlay(this, mMap, path, result.getStartPos(), result.getTargetPos());
        walkRouteOverlay.setWalkColor(Color.parseColor("#0084FF"));
        walkRouteOverlay.setStartBitmapDescriptor(R.drawable.map_user_icon);
        walkRouteOverlay.setEndBitmapDescriptor(R.drawable.map_merchant_icon);
        walkRouteOverlay.addToMap();
        // zoomToSpan comes after addToMap, so the camera fits the route that was just drawn.
        walkRouteOverlay.zoomToSpan();
        tvDistance.setText(getString(R.string.map_walk_distance, formatDistance(path.getDistance())));
    }

    /**
     * Distances under 1000 metres round to whole metres, so 850.4 gives "850m". From 1000 up they
     * show kilometres with one decimal, so 1234 gives "1.2km".
     */
    private String formatDistance(float metres) {
        if (metres >= 1000) {
            return String.format("%.1fkm", metres / 1000);
        }
        return Math.round(metres) + "m";
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only when a merchant location was parsed, hence the check.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // The MapView needs the activity's lifecycle calls forwarded to it, which this call and
        // those in onResume and onPause do.
        mMapView.onDestroy();
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
