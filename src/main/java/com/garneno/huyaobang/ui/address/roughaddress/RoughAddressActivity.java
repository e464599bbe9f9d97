/*
 * Shows a map with a list of points of interest around the map centre, and lets the user pick a
 * rough address from that list, from a keyword search or by changing city. On the first map load
 * the camera goes to the position passed in the intent, else the position saved in AccountManager,
 * else a fresh LocationUtil fix. While flag allows it, each finished camera move reruns the nearby
 * search, and the results fill RoughAddressPresenter's adapter. The search and city panels are
 * fragments whose containers setCurrView swaps. Picking an item returns its PoiItem as the
 * activity result and, unless opened from address management, also saves it in AccountManager.
 */
package com.garneno.huyaobang.ui.address.roughaddress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.address.selectcity.SelectCityFragment;
import com.garneno.huyaobang.ui.address.selectresult.SelectAddressResultFragment;
import com.garneno.huyaobang.util.LocationUtil;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.City;
import com.garneno.hybbase.bean.DeliveryAddress;
import com.garneno.hybbase.location.LocationUtils;
import com.garneno.hybbase.location.MapLocationManager;
import com.garneno.hybbase.location.locate.LocateManage;
import com.garneno.hybbase.location.locate.LocateType;
import com.garneno.hybbase.location.locate.impl.LocationChangedListener;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.KeyBoardUtils;
import com.garneno.hybbase.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 粗地址页面
 */
@Route(path = "/huyaobang/newOAddressChoose")
public class RoughAddressActivity extends BaseActivity implements RoughAddressContract.View,
        AMap.OnMarkerClickListener, MapLocationManager.MapLocationCallback, LocationChangedListener {
    //界面切换状态
    private static final int POI_RESULT = 1; // 有结果
    private static final int NO_POI_RESULT = 2; // 无结果
    private static final int SHOW_PROGRESS = 3; // 显示加载中

    private static final int ZOOM_LEVEL = 14;//开始显示的地图级别和移动搜索过程地图显示级别
    /**
     * Starts at 3, which equals SHOW_PROGRESS, so a first setPoiResultView(SHOW_PROGRESS) changes
     * no visibility and the layout's initial visibilities stay until a search result or failure
     * arrives.
     */
    private int currPoiViewId = 3;//默认显示加载中的视图

    //视图
    public static final int VIEW_CONTENT = 0;// 中间内容页面
    public static final int VIEW_SEARCH_RESULT = 1;// 搜索结果
    public static final int VIEW_CITY = 2;// 城市列表
    /**
     * Starts at VIEW_CONTENT, so setCurrView(VIEW_CONTENT) before any other view has been shown
     * does nothing.
     */
    private int currViewId = VIEW_CONTENT;

    private boolean fromAddress;// 根据传过来的判断是否是我的地址还是切换地址 true 为我的地址。
    private boolean toMain; // 记录跳转是否是从首页请求的定位

    /**
     * Holds the latest nearby or keyword result list, and clickRoughAddressItem indexes it by
     * adapter position; the positions match because the presenter refills its adapter list from
     * this same list at each update.
     */
    private List<PoiItem> mAddressVOList;//地址列表

    private String currentCityName; // 当前城市

    private RoughAddressPresenter iPresenter;

    // UI
    private AMap mMap;
    private MapView mMapView;
    private ImageView iv_back, iv_search_clear, iv_return_position, iv_city_arrow;
    private TextView tv_city;
    private EditText et_search;
    private View ll_city, fl_select_address_search_result, fl_progress, fl_empty, fl_select_address_city
            , ll_rough_address_content, fl_loc_center;
    private RecyclerView rvAddress;
    private SelectAddressResultFragment selectResultFragment;// 搜索结果Fragment
    private SelectCityFragment selectCityFragment;// 城市
    /**
     * Set only in the map-loaded listener; until then onCameraChangeFinish starts no nearby
     * search.
     */
    private boolean isLocationed; // 地图加载完成标志
    /**
     * Records that this activity installed a callback on the shared LocationUtil, so onDestroy
     * clears the callback only in that case.
     */
    private boolean hasLocationCallback; // 是否设置过定位回调
    private boolean flag = true; //移动地图是否需要重新请求标志
    /**
     * The field shares its name with the LatLng type: Java resolves LatLng.latitude to this field,
     * while new LatLng(...) still names the type. It stays null when the intent carries no
     * position.
     */
    private LatLng LatLng;//当前位置

    /**
     * Assigned later in initListener than the camera listener that uses it; the callbacks read the
     * field when they run, so they see the assigned listener.
     */
    private LocationUtils.GDPOISearchListener mGDPOISearchListener;//区域搜索POI监听
    private LocationUtils.DoSearchQueryListener mDoSearchQueryListener;

    /**
     * Missing extras give false or null; a null LatLng makes the map-loaded listener fall back to
     * the saved position or a fresh fix.
     */
    @Override
    protected void initData() throws NullPointerException {
        //接收参数 是不是从地址管理来的
        fromAddress = getIntent().getBooleanExtra("intent_param_from_address", false);
        address = (DeliveryAddress.DataBean) getIntent().getSerializableExtra("param_delivery_address");
        LatLng = getIntent().getParcelableExtra("LatLng");
        toMain = getIntent().getBooleanExtra("intent_param_from_main_gps",false);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_rough_address;
    }

    @Override
    public void initMapView(Bundle savedInstanceState) {
        super.initMapView(savedInstanceState);
        mMapView = (MapView) findViewById(R.id.mv_map);
        // MapView needs onCreate with the saved state before getMap; onPause, onResume and
        // onDestroy below forward the rest of its lifecycle.
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();

        //获取焦点，拖动地图
        mMapView.setFocusable(true);
        mMapView.setFocusableInTouchMode(true);
        mMapView.requestFocus();
        mMapView.requestFocusFromTouch();

        //定位，设置图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_select_address_location));
        myLocationStyle.strokeColor(Color.TRANSPARENT);//透明
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        mMap.setMyLocationStyle(myLocationStyle);

        // 设置定位监听
        mMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {

            }

            @Override
            public void deactivate() {

            }
        });
        //隐藏定位按钮和缩放组件
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        //是否可触发定位并显示定位层
        mMap.setMyLocationEnabled(true);
        //定位模式
        mMap.setMyLocationType(1);
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_city_arrow = (ImageView) findViewById(R.id.iv_city_arrow);
        iv_search_clear = (ImageView) findViewById(R.id.iv_search_clear);
        tv_city = (TextView) findViewById(R.id.tv_city);
        et_search = (EditText) findViewById(R.id.et_search);
        ll_city = findViewById(R.id.ll_city);

        fl_select_address_search_result = findViewById(R.id.fl_select_address_search_result);
        // Both fragments are added once here and stay attached; setCurrView only toggles the
        // visibility of their containers.
        selectResultFragment = SelectAddressResultFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_select_address_search_result, selectResultFragment).commit();
        fl_progress = findViewById(R.id.fl_progress);
        fl_empty = findViewById(R.id.fl_empty);

        fl_select_address_city = findViewById(R.id.fl_select_address_city);
        selectCityFragment = SelectCityFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_select_address_city, selectCityFragment).commit();

        ll_rough_address_content = findViewById(R.id.ll_rough_address_content);
        rvAddress = (RecyclerView) findViewById(R.id.rc_rough_address);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        // Divider is 1 pixel high, with a 100 px left margin and a 26 px right margin.
        rvAddress.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.base_color_line)).size(1).margin(100, 26).build());
        fl_loc_center = findViewById(R.id.fl_loc_center);
        iv_return_position = (ImageView) findViewById(R.id.iv_return_position);
    }

    @Override
    protected void initListener() {
        //监听
        iv_back.setOnClickListener(this);
        ll_city.setOnClickListener(this);
        iv_search_clear.setOnClickListener(this);
        //搜索框聚焦
        et_search.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus opens the search result panel; losing focus only hides the keyboard
            // and leaves closing the panel to back or the clear button.
            if (hasFocus) {
                setCurrView(VIEW_SEARCH_RESULT);
            } else {
                KeyBoardUtils.hideSoftInput(this);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {//监听搜索框 根据POI搜索
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String search = s.toString();
                // Also runs when other methods call et_search.setText(""), so clearing the text
                // from code hides the clear icon and empties the result fragment as well.
                if (TextUtils.isEmpty(search)) {
                    iv_search_clear.setVisibility(View.GONE);
                    selectResultFragment.searchResultClear();
                } else {
                    iv_search_clear.setVisibility(View.VISIBLE);
                    // Each non-empty edit switches to the results panel and searches again in the
                    // city currently shown in tv_city.
                    setCurrView(VIEW_SEARCH_RESULT);
                    selectResultFragment.searchAddress(search, tv_city.getText().toString());
                }

            }
        });

        iv_return_position.setOnClickListener(this);

        // Runs on the first map load and picks the start position: the intent extra, then the
        // position saved in AccountManager, then a LocationUtil fix that is stopped on its first
        // success.
        mMap.setOnMapLoadedListener(() -> {

            isLocationed = true;

            //优先使用传入的位置，其次使用保存的位置，否则重新定位
            if (LatLng != null) {
                resetCurrentPlace();
            } else if (AccountManager.getInstance().getLatLng() != null) {
                LatLng = AccountManager.getInstance().getLatLng();
                resetCurrentPlace();
            } else {
                // Failed fixes are ignored here, so the camera stays where it is until a fix
                // succeeds.
                hasLocationCallback = true;
                LocationUtil.getInstance().setCallback((isSuccess, location) -> {
                    if (isSuccess) {
                        LocationUtil.getInstance().stopLocation();
                        LatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        resetCurrentPlace();
                    }
                });
            }

            // Replaces this listener, so the position choice above happens at most once; any later
            // map-loaded event starts LocateManage instead, and its result arrives in
            // onLocationChanged.
            mMap.setOnMapLoadedListener(() -> {
                isLocationed = true;
                LocateManage.getLocateManage().startLocate(hashCode(), this);
            });

            // Location starts on every first load, including when a position was already chosen
            // above.
            LocationUtil.getInstance().startLocation();
        });

        //地图拖拽监听
        mMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Searches around the new camera centre only after the map has loaded and while
                // flag is set.
                if (isLocationed && flag && mMap.getCameraPosition() != null) {
                    LatLng mLatLng = mMap.getCameraPosition().target;
                    LocationUtils.getInstance().GDPOISearch(RoughAddressActivity.this,
                            mLatLng.latitude,mLatLng.longitude,mGDPOISearchListener);
                }
            }
        });

        //界面显示 以地图中心点为中心的 附近poi
        mGDPOISearchListener = new LocationUtils.GDPOISearchListener()
        {
            @Override
            public void GDPOISearchBefore()
            {
                //地址正在加载中
                setPoiResultView(SHOW_PROGRESS);
            }

            @Override
            public void GDPOISearchSuccess(String city, ArrayList<PoiItem> aLis)
            {
                // A null presenter means onRelease has run, so results that arrive late are
                // dropped.
                if (iPresenter == null) return;
                //附近搜索信息
                mAddressVOList = aLis;

                // Only the city label is posted to the UI thread; the remaining steps run directly
                // in the callback.
                runOnUiThread(() ->{
                    currentCityName = city;
                    tv_city.setText(currentCityName);
                });

                // Turns camera-driven searches back on after a keyword search turned them off.
                flag = true;
                iPresenter.updateAddressVOs(aLis);

                rvAddress.smoothScrollToPosition(0);

                // An empty list shows the empty view instead of an empty RecyclerView.
                setPoiResultView(aLis.size() <= 0 ? NO_POI_RESULT : POI_RESULT);
            }

            @Override
            public void GDPOISearchFailure() {
                setPoiResultView(NO_POI_RESULT);
            }
        };

        mDoSearchQueryListener = new LocationUtils.DoSearchQueryListener() {
            @Override
            public void DoSearchBefore() {

            }

            @Override
            public void DoSearchSuccess(LatLng moveLatLng, ArrayList<PoiItem> aLis) {
                if (iPresenter == null) return;
                mAddressVOList = aLis;

                //关键字 搜索
                fl_loc_center.setVisibility(View.GONE);
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(moveLatLng, ZOOM_LEVEL),
                        1000, LocationUtils.getInstance().cancelableCallbackDef);

                flag = false;
                iPresenter.updateAddressVOs(aLis);

                rvAddress.smoothScrollToPosition(0);
            }

            @Override
            public void DoSearchFailure() {

            }

            @Override
            public void DoSearched() {
                // Removes every overlay from the map when a keyword search completes.
                mMap.clear();
            }
        };
    }

    /**
     * Animates to the point at ZOOM_LEVEL over 1000 ms and starts the nearby search only when the
     * animation finishes, so no search runs if the animation is cancelled. When flag is set, the
     * camera-finish listener may also search the same centre.
     */
    public void moveToPoiSearch(double lat, double lon) {
        //移动地图到指定位置并显示周边的地址
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom
                (new LatLng(lat, lon), ZOOM_LEVEL), 1000, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                LocationUtils.getInstance().GDPOISearch(RoughAddressActivity.this, lat, lon,
                        mGDPOISearchListener);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 设置视图
     *
     * @param newViewId 0 内容 搜索内容，1 显示搜索结果面板 2 显示城市列表
     */
    void setCurrView(int newViewId) {
        // A call with the current id does nothing. After a switch to one of the three ids, only
        // that container is visible, and the city arrow points up only for the city list.
        if (currViewId != newViewId) {
            currViewId = newViewId;
            switch (currViewId) {
                case VIEW_CONTENT:
                    ll_rough_address_content.setVisibility(View.VISIBLE);
                    fl_select_address_search_result.setVisibility(View.GONE);
                    fl_select_address_city.setVisibility(View.GONE);
                    iv_city_arrow.setImageResource(R.mipmap.ic_arrow_down);
                    break;
                case VIEW_SEARCH_RESULT:
                    fl_select_address_search_result.setVisibility(View.VISIBLE);
                    ll_rough_address_content.setVisibility(View.GONE);
                    fl_select_address_city.setVisibility(View.GONE);
                    iv_city_arrow.setImageResource(R.mipmap.ic_arrow_down);
                    break;
                case VIEW_CITY:
                    fl_select_address_city.setVisibility(View.VISIBLE);
                    fl_select_address_search_result.setVisibility(View.GONE);
                    ll_rough_address_content.setVisibility(View.GONE);
                    iv_city_arrow.setImageResource(R.mipmap.ic_arrow_up);
                    break;
            }
        }
    }


    void setPoiResultView(int newViewId) {
        // Same pattern for the list area: a repeated id does nothing, and each state shows just
        // one of the list, the empty view or the progress view.
        if (currPoiViewId != newViewId) {
            currPoiViewId = newViewId;
            switch (currPoiViewId) {
                case POI_RESULT:
                    rvAddress.setVisibility(View.VISIBLE);
                    fl_progress.setVisibility(View.GONE);
                    fl_empty.setVisibility(View.GONE);
                    break;
                case NO_POI_RESULT:
                    fl_empty.setVisibility(View.VISIBLE);
                    rvAddress.setVisibility(View.GONE);
                    fl_progress.setVisibility(View.GONE);
                    break;
                case SHOW_PROGRESS:
                    fl_progress.setVisibility(View.VISIBLE);
                    rvAddress.setVisibility(View.GONE);
                    fl_empty.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void initPresenter() {
        // Creating the presenter and calling startToloadData builds the list and adapter that
        // updateAddressVOs later refills.
        iPresenter = new RoughAddressPresenter(this);
        iPresenter.startToloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Separate checks for each clickable view id; only one can match a given view.
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        }
        if (id == R.id.ll_city) {
            // The city row toggles between the city list and the main content.
            if (currViewId == VIEW_CITY) {
                setCurrView(VIEW_CONTENT);
            } else {
                setCurrView(VIEW_CITY);
            }
        }
        if (id == R.id.iv_search_clear) {
            KeyBoardUtils.hideSoftInput(this);
            et_search.setText("");
            et_search.clearFocus();
            iv_search_clear.setVisibility(View.GONE);
            setCurrView(VIEW_CONTENT);
        }
        if (id == R.id.iv_return_position) {
            // Starts a fresh fix and, on its first success, moves back to it; this replaces any
            // callback already set on the shared LocationUtil.
            LocationUtil.getInstance().startLocation();

            hasLocationCallback = true;
            LocationUtil.getInstance().setCallback((isSuccess, location) -> {
                if (isSuccess) {
                    LocationUtil.getInstance().stopLocation();
                    LatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    resetCurrentPlace();
                }
            });
        }
    }

    private void resetCurrentPlace() {
        // Moves only when AccountManager holds a saved location; otherwise nothing happens, even
        // if LatLng is set.
        com.garneno.hybbase.bean.HybAMapLocation mAmapLocation = AccountManager.getInstance().getAMapLocation();
        if (mAmapLocation != null) {
            //把 地图移动到当前定位的位置
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng,
                    ZOOM_LEVEL), 1000, new AMap.CancelableCallback() {
                // On finish, moveToPoiSearch animates to the same point again and then runs the
                // nearby search.
                @Override
                public void onFinish() {
                    //把下面的列表 利用周围POI搜索，展示出来
                    moveToPoiSearch(LatLng.latitude, LatLng.longitude);
                }

                @Override
                public void onCancel() {

                }
            });
            // Clearing the text also runs the text watcher's empty branch, which hides the clear
            // icon and clears the search results.
            et_search.setText("");
        }
    }

    public void onRelease() {
        // Afterwards the presenter field is null, which the search callbacks check before using
        // it.
        iPresenter.onRelease();
        iPresenter = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared LocationUtil, and removes its callback only if this activity set one.
        LocationUtil.getInstance().stopLocation();
        if (hasLocationCallback) {
            LocationUtil.getInstance().setCallback(null);
        }
        onRelease();
        mMapView.onDestroy();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search or city panel and clears the search text; only from the
        // content view does it leave the activity.
        if (currViewId == VIEW_SEARCH_RESULT || currViewId == VIEW_CITY) {
            KeyBoardUtils.hideSoftInput(this);
            setCurrView(VIEW_CONTENT);
            et_search.setText("");
            et_search.clearFocus();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 点击周围地址
     *
     * @param position 列表位置
     */
    @Override
    public void clickRoughAddressItem(int position) {
        KeyBoardUtils.hideSoftInput(this);
        // position indexes the latest list from either a nearby or a keyword search, which matches
        // the adapter's rows.
        PoiItem selectPoiItem = mAddressVOList.get(position);
        // When the screen was not opened from address management, the pick also becomes the saved
        // position, area code and location text in AccountManager.
        if (!fromAddress) {
            AccountManager.getInstance().setLatLng(new LatLng(
                    selectPoiItem.getLatLonPoint().getLatitude(),
                    selectPoiItem.getLatLonPoint().getLongitude()));
            AccountManager.getInstance().setAdcode(selectPoiItem.getAdCode());
            AccountManager.getInstance().setGpsText(selectPoiItem.getTitle());
        }
        Intent intent = new Intent();
        // The caller receives the PoiItem under BDADDRESSVO, and the activity closes.
        intent.putExtra("BDADDRESSVO", selectPoiItem);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void setAdapter(RoughListAdapter adapter) {
        rvAddress.setAdapter(adapter);
    }

    @Override
    public void clickCityItem(City city) {
        //切换城市
        tv_city.setText(city.getCityName());
        // If there is search text, the same text is searched again in the newly chosen city;
        // otherwise back handling closes the city panel.
        if (et_search.getText().length() > 0) {
            setCurrView(VIEW_SEARCH_RESULT);
            selectResultFragment.searchResultClear();
            selectResultFragment.searchAddress(et_search.getText().toString()
                    , tv_city.getText().toString());
        } else {
            onBackPressed();
        }

        Double lat;
        Double lon;
        // A missing or malformed coordinate lands in the empty catch, so the city label changes
        // but the map does not move.
        try {
            lat = Double.parseDouble(city.getLatitude());
            lon = Double.parseDouble(city.getLongitude());
            moveToPoiSearch(lat, lon);
        } catch (Exception e) {

        }
    }

    //根据搜索框 提交数据
    @Override
    public void clickSearchResultItem(PoiItem result) {
        // Stores the item and returns it the same way as clickRoughAddressItem, for an item chosen
        // in the search result fragment.
        if (!fromAddress)
        {

            AccountManager.getInstance().setLatLng(new com.amap.api.maps2d.model.LatLng(
                    result.getLatLonPoint().getLatitude(),
                    result.getLatLonPoint().getLongitude()));
            AccountManager.getInstance().setAdcode(result.getAdCode());
            AccountManager.getInstance().setGpsText(result.getTitle());
        }
        Intent intent = new Intent();
        intent.putExtra("BDADDRESSVO", result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void todo(String s) {
        // Non-empty text runs a keyword search in the city from the last nearby result;
        // currentCityName is still null before any nearby result arrives.
        if (!TextUtils.isEmpty(s)) {
            LocationUtils.getInstance().doSearchQuery(RoughAddressActivity.this,
                    s,  currentCityName,  mDoSearchQueryListener);
        } else {
            // Empty text returns to nearby mode: it shows the centre view, clears overlays, turns
            // camera searches back on, and searches around LatLng, or around the camera centre
            // when no position is known.
            fl_loc_center.setVisibility(View.VISIBLE);
            mMap.clear();

            flag = true;
            if (LatLng != null) {
                moveToPoiSearch(LatLng.latitude, LatLng.longitude);
            } else {
                LatLng mLatLng = mMap.getCameraPosition().target;
                moveToPoiSearch(mLatLng.latitude, mLatLng.longitude);
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A known LatLng takes priority over the new fix, so the map returns to that position
        // rather than to the fix.
        if (LatLng!=null) {
            moveToPoiSearch(LatLng.latitude, LatLng.longitude);
        } else {
            if (aMapLocation != null) {
                moveToPoiSearch(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            } else {
                ToastUtils.showShort("定位失败，请重试");
            }
        }

        // An error code of 0 marks a successful fix, which is offered to the city fragment as the
        // current city; on failure the fragment receives null.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            City city = new City();
            city.setLatitude(aMapLocation.getLatitude() + "");
            city.setLongitude(aMapLocation.getLongitude() + "");
            city.setCityName(aMapLocation.getCity());
            selectCityFragment.setCity(city);
        } else {
            selectCityFragment.setCity(null);
        }
    }

    @Override
    public void onLocationCancel(LocateType locateType) {
        // Only a timeout shows a message; other cancel types pass silently.
        if (locateType == LocateType.TimeOut) {
            ToastUtils.showShort("定位超时，请重试");
        }
    }

    @Override
    public Context getViewSelf() {
        return this;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker handling in place.
        return false;
    }

    /**
     * Set from the intent extra in initData.
     */
    private DeliveryAddress.DataBean address;// 传入的收货地址

}
