/*
 * Lets the user pick the location the rest of the app works from: saved delivery addresses, nearby
 * points from a location fix, a city picker and a keyword search. Whatever is picked is written
 * into AccountManager as coordinates, display text and area code, and the screen then finishes.
 * The presenter feeds the two lists through initMyAddress and setNearbyAddressAdapter, while a
 * callback on the shared LocationUtil delivers fixes. One of three panels is visible at a time,
 * switched by setCurrView and tracked in currViewId, and the back arrow returns to the content
 * panel before it closes the screen.
 */
package com.garneno.huyaobang.ui.address.selectaddress;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.address.selectcity.SelectCityFragment;
import com.garneno.huyaobang.ui.address.selectresult.SelectAddressResultFragment;
import com.garneno.huyaobang.util.LocationUtil;
import com.garneno.huyaobang.widget.FullyLinearLayoutManager;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.City;
import com.garneno.hybbase.bean.DeliveryAddress;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.AnimUtil;
import com.garneno.hybbase.utils.KeyBoardUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

@Route(path = "/huyaobang/selectAddress")
public class SelectAddressActivity extends BaseActivity implements SelectAddressContract.View {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_select_address;
    }

    /**
     * Created in initPresenter, then released and set to null in onRelease.
     */
    private SelectAddressPresenter iPresenter;


    /**
     * Panel ids for setCurrView: the content panel with both address lists, the search result
     * fragment, and the city list fragment.
     */
    public final static int VIEW_CONTENT = 0;
    public final static int VIEW_SEARCH_RESULT = 1;
    public final static int VIEW_CITY = 2;

    /**
     * setCurrView compares against this value, so it must match the panel that is actually
     * visible; it starts on the content panel.
     */
    private int currViewId = VIEW_CONTENT;


    private ImageView iv_city_arrow;
    private TextView tvCityName;
    private RecyclerView rvMyAddress;
    private RecyclerView rvNearAddress;
    private View ll_select_address_content;
    private View fl_select_address_search_result;
    private View flCityContent;
    private ImageView iv_search_clear;
    private EditText et_search;
    private View llSelectCity;
    private ImageView iv_update_location;
    private TextView tv_location_address;
    private TextView tv_my_address_title;
    private TextView tv_nearby_address_title;
    private SelectNearbyAddressAdapter nAdapter;
    private TextWatcher textWatcher;
    /**
     * Set by the refresh icon; it lets a successful fix replace currLocInfo even when one is
     * already stored.
     */
    private boolean clickRefresh;
    /**
     * The fix last shown on screen; null until the callback accepts one, and read when the
     * location text is tapped.
     */
    private AMapLocation currLocInfo;

    private AnimUtil animUtil;

    private SelectAddressResultFragment selectResultFragment;
    private SelectCityFragment selectCityFragment;
    private SelectMyAddressAdapter sAdapter;
    /**
     * While true, location callbacks are ignored. It is cleared by any result for request 111.
     */
    private boolean go2NewAddress = false;
    /**
     * The latest list given to setNearbyAddressAdapter; the nearby click handler indexes into this
     * field, so taps always read the newest list.
     */
    private ArrayList<PoiItem> nearbyList;

    @Override
    protected void initData() throws NullPointerException {
        animUtil = new AnimUtil();

    }

    @Override
    protected void initView() {
        // From the search or city panel, back returns to the content panel, hides the keyboard and
        // clears the search box's focus; only from the content panel does it finish.
        initTitle(2, R.string.title_SelectAddressActivity, new titleClick() {
            @Override
            public void leftClick() {
                if (currViewId == VIEW_SEARCH_RESULT || currViewId == VIEW_CITY) {
                    setCurrView(VIEW_CONTENT);
                    KeyBoardUtils.hideSoftInput(SelectAddressActivity.this);
                    et_search.clearFocus();
                } else {
                    finish();
                }

            }

            @Override
            public void rightClick(View view) {

                // The flag is set only once the login gate has passed.
                LoginCallbackManager.getInstance().loginToContinue(() -> {
                    go2NewAddress = true;
                    // Request code 111 routes the result to onActivityResult, which clears the
                    // flag and reloads the saved addresses on RESULT_OK.
                    ARouter.getInstance().build("/huyaobang/newOAddress").navigation(SelectAddressActivity.this, 111);
                });
            }
        }, R.string.title_SelectAddressActivity_right);
        tRightBtn.setTextColor(getResources().getColor(R.color.main_color));
        iv_city_arrow = findViewById(R.id.iv_city_arrow);
        iv_search_clear = findViewById(R.id.iv_search_clear);
        tvCityName = findViewById(R.id.tv_select_city);
        et_search = findViewById(R.id.et_search);
        llSelectCity = findViewById(R.id.ll_select_city);
        iv_update_location = findViewById(R.id.iv_update_location);
        ll_select_address_content = findViewById(R.id.ll_select_address_content);

        tv_location_address = findViewById(R.id.tv_location_address);
        tv_my_address_title = findViewById(R.id.tv_my_address_title);
        rvMyAddress = findViewById(R.id.rc_my_address_list);
        rvMyAddress.setNestedScrollingEnabled(false);
        rvMyAddress.setLayoutManager(new FullyLinearLayoutManager(this));
        // Both lists get a divider of size 1 with a margin of 26 on each side; the nearby list
        // below repeats the same settings.
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.base_color_line))
                .size(1)
                .margin(26, 26);
        rvMyAddress.addItemDecoration(builder.build());
        tv_nearby_address_title = findViewById(R.id.tv_nearby_address_title);
        rvNearAddress = findViewById(R.id.rc_nearby_address_list);
        rvNearAddress.setLayoutManager(new FullyLinearLayoutManager(this));
        rvNearAddress.setNestedScrollingEnabled(false);
        rvNearAddress.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.base_color_line))
                .size(1)
                .margin(26, 26)
                .build());
        fl_select_address_search_result = findViewById(R.id.fl_select_address_search_result);
        // Both fragments are added once here and stay attached; setCurrView only changes the
        // visibility of their containers.
        selectResultFragment = SelectAddressResultFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_select_address_search_result, selectResultFragment).commit();
        flCityContent = findViewById(R.id.fl_select_address_city_list);
        selectCityFragment = SelectCityFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_select_address_city_list, selectCityFragment).commit();

        // Runs for each fix that the shared LocationUtil reports. A successful fix updates the
        // nearby list, the location text and the city only on a manual refresh or when no fix has
        // been shown yet; either way the spinner and the location updates stop. A failed fix also
        // hides the nearby section.
        LocationUtil.getInstance().setCallback((success, loc) -> {
            //选择了其他地址，不进行刷新
            if (go2NewAddress) {
                return;
            }
            if (success) {
                //手动刷新操作
                if (clickRefresh || currLocInfo == null) {
                    iPresenter.showNearbyAddress(loc);
                    currLocInfo = loc;
                    tv_location_address.setText(loc.getPoiName());
                    tvCityName.setText(loc.getCity());
                }
                animUtil.stopAnimation();
                LocationUtil.getInstance().stopLocation();
                // Records that a fix succeeded, so initPresenter skips the automatic location
                // request the next time this screen opens.
                HYBApplication.notFirstSelectAddress = true;
            } else {
                animUtil.stopAnimation();
                LocationUtil.getInstance().stopLocation();
                showNearbyAddress(false);
            }
        });
        // Shows the stored GPS city until a fix or the nearby list replaces it.
        tvCityName.setText(AccountManager.getInstance().getGpsCity());
    }


    /**
     * Action sheet for one saved address, anchored to the content panel. The first entry calls
     * editItem and the second calls delItem for the given position, and the sheet is then
     * dismissed.
     */
    private void addrManagerDialog(final int position) {
        String[] mMenuItems = new String[]{"编辑", "删除"};
        ActionSheetDialog dialog = new ActionSheetDialog(this, mMenuItems, ll_select_address_content);
        dialog.itemTextColor(getResources().getColor(R.color.main_color));
        dialog.cancelText(getResources().getColor(R.color.main_color));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, p, id) -> {
            switch (p) {
                case 0:
                    iPresenter.editItem(position);
                    break;
                case 1:
                    iPresenter.delItem(position);
                    break;
            }
            dialog.dismiss();
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    protected void initListener() {
        llSelectCity.setOnClickListener(this);
        iv_search_clear.setOnClickListener(this);
        iv_update_location.setOnClickListener(this);
        tv_location_address.setOnClickListener(this);
        ll_select_address_content.setOnClickListener(this);
        // Gaining focus always switches to the search panel, even with an empty query; losing
        // focus only hides the keyboard.
        et_search.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setCurrView(VIEW_SEARCH_RESULT);
            } else {
                KeyBoardUtils.hideSoftInput(SelectAddressActivity.this);
            }
        });
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query hides the clear icon and empties the results. Any other text runs
                // a new search, limited to the city name shown at that moment. For example, typing
                // a third letter searches again with all three letters.
                String searchKey = s.toString();
                if (TextUtils.isEmpty(searchKey)) {
                    iv_search_clear.setVisibility(View.GONE);
                    selectResultFragment.searchResultClear();
                } else {
                    selectResultFragment.searchAddress(searchKey, tvCityName.getText().toString());
                    iv_search_clear.setVisibility(View.VISIBLE);
                    setCurrView(VIEW_SEARCH_RESULT);
                }
            }
        };
        et_search.addTextChangedListener(textWatcher);

    }

    @Override
    protected void initPresenter() {
        // Saved addresses load only for a logged-in user; otherwise that section is hidden. While
        // HYBApplication.notFirstSelectAddress is false, a location request starts and its result
        // arrives in the callback set up in initView. Once it is true, the presenter is asked for
        // nearby points with a null location and the stored GPS text is shown instead.
        iPresenter = new SelectAddressPresenter(this);
        if (AccountManager.getInstance().hasLogin()) {
            iPresenter.startToLoadData();
        } else {
            showMyAddress(false);
        }
        if (!HYBApplication.notFirstSelectAddress) {
            LocationUtil.getInstance().startLocation();
            //首次定位
        } else {
            iPresenter.showNearbyAddress(null);
            tv_location_address.setText(AccountManager.getInstance().getGpsText());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_select_city:
                // The city selector toggles: a second tap while the city list is open returns to
                // the content panel.
                if (currViewId == VIEW_CITY) {
                    setCurrView(VIEW_CONTENT);
                } else {
                    setCurrView(VIEW_CITY);
                }
                break;
            case R.id.iv_search_clear:
                // Setting empty text fires afterTextChanged, which also clears the results; the
                // focus clear and the panel switch then close the search panel.
                et_search.setText("");
                et_search.clearFocus();
                iv_search_clear.setVisibility(View.GONE);
                setCurrView(VIEW_CONTENT);
                KeyBoardUtils.hideSoftInput(this);
                break;
            case R.id.iv_update_location:

                // The running animation acts as a guard, so taps during a refresh do not start
                // another request; clickRefresh makes the callback accept the new fix.
                if (!animUtil.isAnimRunning()) {
                    animUtil.startAnimation(this, iv_update_location, R.anim.img_roation);
                    tv_location_address.setText("正在定位……");
                    clickRefresh = true;
                    LocationUtil.getInstance().startLocation();
                }
                break;
            case R.id.tv_location_address:
                // Without a fix the stored location stays unchanged, but the screen still closes.
                if (currLocInfo != null) {
                    AccountManager.getInstance().setLatLng(new LatLng(currLocInfo.getLatitude(), currLocInfo.getLongitude()));
                    AccountManager.getInstance().setAdcode(currLocInfo.getAdCode());
                    AccountManager.getInstance().setGpsText(currLocInfo.getPoiName());
                }
                finish();
                break;
            case R.id.ll_select_address_content:
                setCurrView(VIEW_CONTENT);
                break;
            default:
                break;
        }
    }


    /**
     * Removes this screen's callback from the shared LocationUtil, releases the presenter and
     * detaches the text watcher from the search box.
     */
    public void onRelease() {
        LocationUtil.getInstance().setCallback(null);
        iPresenter.onRelease();
        iPresenter = null;
        releaseClearEditText(et_search, textWatcher);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        onRelease();
    }

    private void releaseClearEditText(EditText editText, TextWatcher watcher) {
        if (editText != null) {
            editText.clearFocus();
            editText.removeTextChangedListener(watcher);
        }
    }

    /**
     * Acts only when the id changes. Each case shows one container, hides the other two, and turns
     * the city arrow up only for the city list. An unknown id is stored but changes no view.
     */
    void setCurrView(int currViewId) {
        if (this.currViewId != currViewId) {
            this.currViewId = currViewId;
            switch (this.currViewId) {
                case VIEW_CONTENT:
                    ll_select_address_content.setVisibility(View.VISIBLE);
                    fl_select_address_search_result.setVisibility(View.GONE);
                    flCityContent.setVisibility(View.GONE);
                    iv_city_arrow.setImageResource(R.mipmap.ic_arrow_down);
                    break;
                case VIEW_SEARCH_RESULT:
                    fl_select_address_search_result.setVisibility(View.VISIBLE);
                    ll_select_address_content.setVisibility(View.GONE);
                    flCityContent.setVisibility(View.GONE);
                    iv_city_arrow.setImageResource(R.mipmap.ic_arrow_down);
                    break;
                case VIEW_CITY:
                    flCityContent.setVisibility(View.VISIBLE);
                    fl_select_address_search_result.setVisibility(View.GONE);
                    ll_select_address_content.setVisibility(View.GONE);
                    iv_city_arrow.setImageResource(R.mipmap.ic_arrow_up);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void initMyAddress(ArrayList<DeliveryAddress.DataBean> val) {
        // A null list is ignored. The first list creates the adapter; later lists replace its
        // contents in place and refresh it.
        if (val == null) {
            return;
        }
        if (sAdapter == null) {
            sAdapter = new SelectMyAddressAdapter(this, val);
            rvMyAddress.setAdapter(sAdapter);
        } else {
            sAdapter.clearData();
            sAdapter.setData(val);
            sAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setNearbyAddressAdapter(ArrayList<PoiItem> val) {
        if (val == null) {
            return;
        }
        // The city label follows the first nearby point's city name.
        tvCityName.setText(val.get(0).getCityName());
        nearbyList = val;
        if (nAdapter == null) {
            nAdapter = new SelectNearbyAddressAdapter(this, val);
            nAdapter.setIc((position, v) -> {

                // Row 5 opens the address chooser with request code 1, which onActivityResult
                // handles. Any other row stores that point's coordinates, area code and title,
                // then closes the screen.
                if (position == 5) {
                    ARouter.getInstance().build("/huyaobang/newOAddressChoose").navigation(SelectAddressActivity.this, 1);
                } else {
                    AccountManager.getInstance().setLatLng(new LatLng(nearbyList.get(position).getLatLonPoint().getLatitude(), nearbyList.get(position).getLatLonPoint().getLongitude()));
                    AccountManager.getInstance().setAdcode(nearbyList.get(position).getAdCode());
                    AccountManager.getInstance().setGpsText(nearbyList.get(position).getTitle());
                    SelectAddressActivity.this.finish();
                }
            });
            rvNearAddress.setAdapter(nAdapter);
        } else {
            // Later lists only update the existing adapter; the click handler reads nearbyList, so
            // it follows the new data.
            nAdapter.setData(val);
            nAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void clickCityItem(City city) {
        // With a query typed, the search runs again in the newly chosen city. With an empty query
        // it returns to the content panel if the search or city panel is open; otherwise it acts
        // like Back.
        tvCityName.setText(city.getCityName());
        if (et_search.getText().length() > 0) {
            setCurrView(VIEW_SEARCH_RESULT);
            selectResultFragment.searchResultClear();
            selectResultFragment.searchAddress(et_search.getText().toString(), tvCityName.getText().toString());
        } else if (currViewId == VIEW_SEARCH_RESULT || currViewId == VIEW_CITY) {
            KeyBoardUtils.hideSoftInput(SelectAddressActivity.this);
            setCurrView(VIEW_CONTENT);
            et_search.setText("");
            et_search.clearFocus();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void clickSearchResultItem(PoiItem item) {
        // Stores the chosen search result as the current location, using the same three fields as
        // the other picks, then closes the screen.
        KeyBoardUtils.hideSoftInput(SelectAddressActivity.this);
        AccountManager.getInstance().setLatLng(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
        AccountManager.getInstance().setGpsText(item.getTitle());
        AccountManager.getInstance().setAdcode(item.getAdCode());
        finish();
    }

    @Override
    public void showMyAddress(boolean show) {
        tv_my_address_title.setVisibility(show ? View.VISIBLE : View.GONE);
        rvMyAddress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNearbyAddress(boolean show) {
        tv_nearby_address_title.setVisibility(show ? View.VISIBLE : View.GONE);
        rvNearAddress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void delItem(int position) {
        // These two forward the list actions to the presenter.
        iPresenter.delItem(position);
    }

    @Override
    public void editItem(int position) {
        iPresenter.editItem(position);
    }

    @Override
    public void clickListItem(DeliveryAddress.DataBean data) {
        // The display text uses the specific address and falls back to the general address when
        // the specific one is empty; the area code comes from the division field.
        AccountManager.getInstance().setLatLng(new LatLng(data.getLat(), data.getLng()));
        AccountManager.getInstance().setGpsText(TextUtils.isEmpty(data.getUser_specific_addr()) ? data.getUser_addr() : data.getUser_specific_addr());
        AccountManager.getInstance().setAdcode(data.getUser_division());
        finish();
    }

    /**
     * Any result for request 111 clears go2NewAddress; otherwise only RESULT_OK is handled.
     * Request 1 reads the PoiItem stored under "BDADDRESSVO" and stores it with a shortened title.
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            go2NewAddress = false;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 111) {
                iPresenter.startToLoadData();
            } else if (requestCode == 1) {
                AccountManager.getInstance().setLatLng(new LatLng(((PoiItem) data.getParcelableExtra("BDADDRESSVO")).getLatLonPoint().getLatitude(), ((PoiItem) data.getParcelableExtra("BDADDRESSVO")).getLatLonPoint().getLongitude()));
                AccountManager.getInstance().setGpsText(getShortText(((PoiItem) data.getParcelableExtra("BDADDRESSVO")).getTitle()));
                AccountManager.getInstance().setAdcode(((PoiItem) data.getParcelableExtra("BDADDRESSVO")).getAdCode());
                finish();
            }
        }
    }

    private String getShortText(String content) {
        // Keeps the end of the text. A title longer than 14 characters becomes "..." followed by
        // its last 14 characters; for example, a 20-character title keeps indexes 6 to 19. A title
        // of 14 characters or fewer is returned unchanged.
        return content.length() > 14 ? "..." + content.substring(content.length() - 14, content.length()) : content;
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
