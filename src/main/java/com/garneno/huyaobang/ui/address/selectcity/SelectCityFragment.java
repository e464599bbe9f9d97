/*
 * Hosts the city picker: a list of cities with a side letter bar for jumping between letter
 * groups, and a row at the top for the located city. initPresenter creates SelectCityPresenter and
 * starts the city-list request at once. initListener builds the layout manager and sets up the
 * click and letter listeners, and the presenter later hands back the adapter through
 * setSelectCityAdapter and scrolls that same layout manager. A tap on the located-city row goes to
 * clickCityItem of whichever of the two activities hosts the fragment. The presenter is released
 * and set to null when the view is destroyed.
 */
package com.garneno.huyaobang.ui.address.selectcity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.address.roughaddress.RoughAddressActivity;
import com.garneno.huyaobang.ui.address.selectaddress.SelectAddressActivity;
import com.garneno.huyaobang.widget.SideLetterBar;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.City;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class SelectCityFragment extends BaseFragment<SelectAddressActivity> implements SelectCityContract.View {
    private TextView tv_loaction_city;
    private View ll_loaction_city;
    private TextView tv_city_info;
    private RecyclerView rc_city_list;
    private SideLetterBar slb_letter_bar;
    /**
     * Created in initPresenter and set to null in onRelease.
     */
    private SelectCityContract.Presenter iPresenter;
    /**
     * The same manager is given to the RecyclerView and passed to the presenter for letter
     * scrolling.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Last located city with a non-empty name; null until setCity receives one, so a tap before
     * that passes null.
     */
    private City currCity;
    /**
     * Decides whether the located-city row responds to taps and which caption setCity shows.
     */
    private boolean isCityService = true;

    public static SelectCityFragment newInstance() {
        return new SelectCityFragment();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_select_city;
    }

    @Override
    protected void initPresenter() {
        iPresenter = new SelectCityPresenter(this);
        iPresenter.startToLoadData();
    }

    @Override
    protected void initListener() {
        layoutManager = new LinearLayoutManager(getContext());
        // Draws a one-unit line in the base line colour between city rows.
        rc_city_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.base_color_line)).size(1).margin(35, 75).build());
        rc_city_list.setLayoutManager(layoutManager);

        ll_loaction_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes currCity as it stands, which may be null or a city set by an earlier
                // setCity call.
                if (isCityService) {
                    Context context = getContext();
                    if (context instanceof SelectAddressActivity) {
                        ((SelectAddressActivity) context).clickCityItem(currCity);
                    }
                    if (context instanceof RoughAddressActivity) {
                        ((RoughAddressActivity) context).clickCityItem(currCity);
                    }
                }
            }
        });
        slb_letter_bar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The presenter ignores letters until the city list has loaded.
                iPresenter.scrollByLetter(layoutManager, letter);
            }
        });

    }

    @Override
    protected void initView(View v) {
        ll_loaction_city = v.findViewById(R.id.ll_loaction_city);
        tv_loaction_city = v.findViewById(R.id.tv_loaction_city);
        tv_city_info = v.findViewById(R.id.tv_city_info);
        rc_city_list = v.findViewById(R.id.rc_city_list);
        slb_letter_bar = v.findViewById(R.id.slb_letter_bar);
        slb_letter_bar.setOverlay((TextView) v.findViewById(R.id.tv_letter_overlay));
    }

    @Override
    public Context getViewSelf() {
        return getContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released after the view is destroyed, and its reference is cleared.
        onRelease();
    }

    public void onRelease() {
        iPresenter.onRelease();
        iPresenter = null;
    }

    @Override
    public SelectAddressActivity getBaseAct() {
        // Requires the host activity to be a SelectAddressActivity; any other host makes this cast
        // throw ClassCastException.
        return (SelectAddressActivity) getActivity();
    }

    @Override
    public void showDefaultLayout(int type, boolean visibility) {

    }

    @Override
    public void setSelectCityAdapter(SelectCityAdapter selectCityAdapter) {
        rc_city_list.setAdapter(selectCityAdapter);
    }

    @Override
    public void setCity(City city) {
        // The row is shown in both branches; in the failure branch only the caption changes, and
        // any earlier currCity is kept.
        ll_loaction_city.setVisibility(View.VISIBLE);
        if (city != null && !TextUtils.isEmpty(city.getCityName())) {
            currCity = city;
            tv_loaction_city.setVisibility(View.VISIBLE);
            tv_loaction_city.setText(city.getCityName());
            // The caption depends on isCityService.
            tv_city_info.setText(isCityService ? "当前定位城市" : "您当前城市暂未开通服务");
        } else {
            tv_loaction_city.setVisibility(View.GONE);
            tv_city_info.setText("定位失败，未获取当前城市");
        }
    }

}
