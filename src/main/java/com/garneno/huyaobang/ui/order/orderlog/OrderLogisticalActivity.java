/*
 * Shows the logistics records of one order, fetched by OrderLogisticalPresenter using the order id
 * from the launching intent. The presenter hands the result to setOrderLogList, which picks one of
 * three layouts by record count: an empty text, a single RecyclerView driven by
 * OrderLogisticalAdapter, or a tab strip over a ViewPager where each page is an
 * OrderLogisticalFragment holding one record. Each layout method toggles all four views, so
 * exactly one layout is visible at a time. currentPosition ties the tab styling to the selected
 * page, both when tabs are built and when the user switches pages.
 */
package com.garneno.huyaobang.ui.order.orderlog;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.OrderLogisticsBean;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/huyaobang/order/logistics")
public class OrderLogisticalActivity extends BaseActivity implements OrderLogisticalContract.View {

    private RecyclerView rv;
    private TextView tvEmpty;
    private SmartTabLayout stlBag;
    private ViewPager pager;
    private OrderLogisticalPresenter presenter;

    private String orderId;
    private List<String> tabs;
    private FragmentPagerItems pages;
    private FragmentPagerItemAdapter mAdapter;
    private int logSize = 0; //日志条数
    /**
     * Index of the selected package tab; it starts at 0 and is kept across setMoreLog calls, so a
     * reload reopens the same page and styles that tab as selected.
     */
    private int currentPosition=0;

    @Override
    protected void initData() throws NullPointerException {
        // Read here and passed to loadData in initPresenter, so it has to be set before the
        // presenter is created; a missing extra leaves it null.
        orderId = getIntent().getStringExtra("intent_param_order_id");
    }

    @Override
    protected void initView() {
        initTitle(2, R.string.title_order_logistics);
        stlBag = (SmartTabLayout) findViewById(R.id.stl_bag);
        pager = (ViewPager) findViewById(R.id.vp);
        rv = (RecyclerView) findViewById(R.id.rv);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderLogisticalPresenter(this);
        // Starts the request at once; the answer arrives later through setOrderLogList.
        presenter.loadData(orderId);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void setOrderLogList(List<OrderLogisticsBean.OrderLog> orderLogList) {
        // A null list counts as empty. Example: two records give logSize 2 and take the tab
        // layout, while one record skips the tabs and is shown directly in rv.
        logSize = orderLogList == null ? 0 : orderLogList.size();
        if (logSize == 0) {
            setEmpty();
        } else if (logSize == 1) {
            setOneLog(orderLogList.get(0));
        } else {
            setMoreLog(orderLogList);
        }
    }

    @Override
    public void hasData() {

    }

    @Override
    public void setEmpty() {
        stlBag.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOneLog(OrderLogisticsBean.OrderLog orderLog) {
        stlBag.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        rv.setAdapter(new OrderLogisticalAdapter(orderLog, this));
    }

    @Override
    public void setMoreLog(final List<OrderLogisticsBean.OrderLog> orderLogList) {
        stlBag.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);

        // logSize was set by setOrderLogList just before this call, so the loop matches the list
        // length; tabs keeps the titles that the tab provider reads by position.
        tabs = new ArrayList<>(logSize);
        pages = new FragmentPagerItems(this);
        for (int i = 0; i < logSize; i++) {
            // Titles are numbered from 1, so three records give tabs 包裹1, 包裹2 and 包裹3.
            tabs.add("包裹" + (i + 1));
            Bundle bundle = new Bundle();
            // Each page gets its own record under the key that OrderLogisticalFragment reads in
            // onCreate, so the record has to be Serializable.
            bundle.putSerializable("intent_param_order_logistical", orderLogList.get(i));
            pages.add(FragmentPagerItem.of("包裹" + (i + 1), OrderLogisticalFragment.class, bundle));
        }
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        pager.setAdapter(mAdapter);
        // The provider is set before setViewPager because the tab views are created when the pager
        // is attached; each tab is inflated from item_order_log_bag and gets the filled style only
        // if its position equals currentPosition.
        stlBag.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View inflate = LayoutInflater.from(OrderLogisticalActivity.this).inflate(R.layout.item_order_log_bag, container, false);
                TextView tvBag = (TextView) inflate.findViewById(R.id.tv_bag);
                tvBag.setText(tabs.get(position));
                if(position == currentPosition){
                    tvBag.setBackgroundResource(R.drawable.bg_order_blue_rect_radius);
                    tvBag.setTextColor(getResources().getColor(android.R.color.white));
                }else {
                    tvBag.setBackgroundResource(R.drawable.bg_order_blue_white_rect_radius);
                    tvBag.setTextColor(getResources().getColor(R.color.main_color));
                }
                return inflate;
            }
        });
        stlBag.setViewPager(pager);
        // The page listener is registered after this call, so the styling of the restored tab
        // relies on the provider having used currentPosition.
        pager.setCurrentItem(currentPosition);
        stlBag.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {//给控件设置OnPageChangeListener监听器
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {  //position这里面存储了当前显示的Tab控件的position值
                currentPosition = position;
                // Restyles every tab on each selection: the selected one gets the filled
                // background and white text, all others the outlined background and main colour.
                // The casts assume each tab view is a LinearLayout whose first child is the
                // TextView from item_order_log_bag.
                for (int i = 0; i < tabs.size(); i++) {
                    if(currentPosition==i){
                        ((LinearLayout)stlBag.getTabAt(i)).getChildAt(0).setBackgroundResource(R.drawable.bg_order_blue_rect_radius);
                        ((TextView)(((LinearLayout)stlBag.getTabAt(i)).getChildAt(0))).setTextColor(getResources().getColor(android.R.color.white));
                    }else {
                        ((LinearLayout)stlBag.getTabAt(i)).getChildAt(0).setBackgroundResource(R.drawable.bg_order_blue_white_rect_radius);
                        ((TextView)(((LinearLayout)stlBag.getTabAt(i)).getChildAt(0))).setTextColor(getResources().getColor(R.color.main_color));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public OrderLogisticalActivity getViewSelf() {
        return this;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_order_log;
    }
}
