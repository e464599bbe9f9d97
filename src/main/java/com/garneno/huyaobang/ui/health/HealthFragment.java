/*
 * Shows the health home list. It first renders the reply cached in preferences, then asks the
 * presenter for the main page, whose callbacks are setAdapterData and hasData. getItem turns a
 * reply into typed rows (0 news, 1 banner, 2 category, 3 floor) and writes it back to the cache.
 * Scrolling to the last row requests more pages, and setMoreInformation appends those as floor
 * rows. getBaseAct both finds the host and sets the back button's visibility, so ivBack must
 * already be bound by initView before the presenter runs.
 */
package com.garneno.huyaobang.ui.health;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.healthinfomation.HealthInformationListActivity;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.MainHealthBean;
import com.garneno.hybbase.bean.MainHomeHealthAdapterBean;
import com.garneno.hybbase.bean.MainHomeHealthBean;
import com.garneno.hybbase.utils.MLSPUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

public class HealthFragment extends BaseFragment<BaseActivity> implements ShopFrgContract.View, View.OnClickListener {
    private DefaultLayout dlLayout;
    private RefreshLayout refreshLayout;
    private LinearLayout mQmyMainSearchLl;
    private RecyclerView rvHome;
    private ShopFragmentPresenter sPresenter;
    private HealthFrgAdapter mAdapter;
    /**
     * Rows from the latest getItem call, rebuilt as a new list on each call.
     */
    private ArrayList<MainHomeHealthBean> data;
    /**
     * Last reply appended by setMoreInformation, used to spot a repeated page. setAdapterData
     * clears it so the first later page is never taken as a repeat.
     */
    private MainHealthBean tempBean;
    private ImageView ivBack;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_health;
    }

    @Override
    protected void initPresenter() {
        sPresenter = new ShopFragmentPresenter(this);
        // The dialog is dismissed in hasData through delDialog.
        getBaseAct().showDialog(true);
        sPresenter.getMainPage();
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        mQmyMainSearchLl.setOnClickListener(this);
        // Pull-to-refresh reloads the first page, which replaces all rows through setAdapterData.
        refreshLayout.setOnRefreshListener(refreshLayout -> sPresenter.getMainPage());
        rvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断是否滚动到底部
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    sPresenter.getMorePage();
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        dlLayout = view.findViewById(R.id.df_shop_main);
        refreshLayout = view.findViewById(R.id.sr_shop_refresh);
        mQmyMainSearchLl = view.findViewById(R.id.qmy_main_shop_search_ll);
        rvHome = view.findViewById(R.id.rc_main_health);
        ivBack = view.findViewById(R.id.iv_back);

        // Built-in load-more is off because the scroll listener drives paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);

        rvHome.setLayoutManager(new LinearLayoutManager(getBaseAct()));
        // The placeholder's retry action is set before any cached or fetched data decides its
        // visibility.
        initDefault();

        view.findViewById(R.id.tetststst).setOnClickListener(view1 -> {
            startActivity(new Intent(getBaseAct(), HealthInformationListActivity.class));
        });
        // Shows cached content at once. If no bean is parsed, the adapter stays unset until
        // setAdapterData creates it.
        initLocalList();
    }

    private void initLocalList() {
        Gson gson = new Gson();
        // getItem also writes this same bean back to the cache.
        MainHealthBean bean = gson.fromJson((String) MLSPUtil.get("main_health_home", ""), MainHealthBean.class);
        if (bean != null) {
            mAdapter = new HealthFrgAdapter(getContext(), getItem(bean));
            rvHome.setAdapter(mAdapter);
        }
    }

    public void initDefault() {
        dlLayout.setType(2);
        // Retry shows the dialog, reloads the first page and hides the placeholder until hasData
        // decides again.
        dlLayout.setClick(type -> {
            getBaseAct().showDialog();
            sPresenter.getMainPage();
            dlLayout.setVisibility(View.GONE);

        });
    }

    @Override
    public BaseActivity getBaseAct() {
        // The back button is hidden inside MainActivity and shown inside HealthActivity. Any other
        // host yields null.
        if (getActivity() instanceof MainActivity) {
            ivBack.setVisibility(View.GONE);
            return (MainActivity) getActivity();
        } else if (getActivity() instanceof HealthActivity) {
            ivBack.setVisibility(View.VISIBLE);
            return (HealthActivity) getActivity();
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qmy_main_shop_search_ll:
                ARouter.getInstance().build("/huyaobang/ROUTER_SEARCH").withBoolean("fromHealth", true).navigation();
                break;
            // Back only closes the screen when this fragment is hosted alone in HealthActivity.
            case R.id.iv_back:
                if (getActivity() instanceof HealthActivity) {
                    getActivity().finish();
                }
        }
    }

    @Override
    public Context getViewSelf() {
        return getContext();
    }

    @Override
    public void hasData(boolean state) {
        // A false state marks the refresh as failed and shows the placeholder instead of the list.
        refreshLayout.finishRefresh(state);
        getBaseAct().delDialog();
        dlLayout.setVisibility(state ? View.GONE : View.VISIBLE);
        rvHome.setVisibility(state ? View.VISIBLE : View.GONE);
        ((View) refreshLayout).setEnabled(rvHome.getAdapter() != null);

    }

    @Override
    public void setAdapterData(MainHealthBean bean) {
        tempBean = null;
        refreshLayout.finishRefresh();
        // The adapter may already exist from the cached list, in which case its rows are replaced.
        if (mAdapter == null) {

            mAdapter = new HealthFrgAdapter(getContext(), getItem(bean));
            rvHome.setAdapter(mAdapter);
        } else {
            mAdapter.clearData();
            mAdapter.setData(getItem(bean));
        }
        // The notify call is posted to the view's queue, so it runs after the current layout work.
        rvHome.post(() -> mAdapter.notifyDataSetChanged());

    }

    public void setMoreInformation(MainHealthBean bean){
        // An empty or missing floor list is ignored and leaves tempBean unchanged.
        if (bean.getData().getFloor_list() == null||bean.getData().getFloor_list().size()==0) {
            return;
        }
        MainHomeHealthAdapterBean adapterBean;
        ArrayList<MainHomeHealthBean> module = new ArrayList<>();
        // Skips a reply whose category id sequence matches the previous one; ids are separated so
        // e.g. ids 3 and 12 differ from ids 31 and 2.
        if(tempBean!=null){
            StringBuilder old = new StringBuilder("");
            StringBuilder news = new StringBuilder("");
            for(int i=0;i<bean.getData().getFloor_list().size();i++){
                news.append(bean.getData().getFloor_list().get(i).getCategory_id()).append(',');
            }
            for(int i=0;i<tempBean.getData().getFloor_list().size();i++){
                old.append(tempBean.getData().getFloor_list().get(i).getCategory_id()).append(',');
            }
            // For example, previous ids 3,12 and new ids 3,12 both give "3,12," so the page is
            // skipped.
            if(old.toString().equals(news.toString())){
                return;
            }
        }
            // Every floor becomes a type 3 row. Unlike getItem, floors without a news list are
            // kept here.
            for (int i = 0; i < bean.getData().getFloor_list().size(); i++) {
                MainHomeHealthBean homeBean = new MainHomeHealthBean();
                homeBean.setModule(bean.getData().getFloor_list().get(i));
                homeBean.setType(3);
                module.add(homeBean);
            }
            adapterBean = new MainHomeHealthAdapterBean();
            adapterBean.setData(module);
            // The adapter receives only the rows of this page.
            mAdapter.setData(adapterBean);
            mAdapter.notifyDataSetChanged();
            // Remembered as the baseline for the next page's comparison.
            tempBean = bean;

    }

    /**
     * Builds rows in a fixed order: news, banners, categories, then one row per floor that has a
     * news list. A null section adds nothing. For example, news plus three floors with one lacking
     * news gives types 0, 3, 3. Saving to the cache is a side effect of every call.
     */
    public MainHomeHealthAdapterBean getItem(MainHealthBean bean) {
        Gson gson = new Gson();
        MLSPUtil.put("main_health_home", gson.toJson(bean));
        data = new ArrayList<>();
        // Looping over the four indexes through the switch fixes the section order regardless of
        // the reply.
        for (int j = 0; j < 4; j++) {
            MainHomeHealthBean module = new MainHomeHealthBean();
            switch (j) {
                case 0:
                    if (bean.getData().getNews_list() != null) {
                        module.setNews(bean.getData().getNews_list());
                        module.setType(0);
                        data.add(module);
                    }
                    break;
                case 1:
                    if (bean.getData().getBanner_list() != null) {
                        module.setBanner_list(bean.getData().getBanner_list());
                        module.setType(1);
                        data.add(module);
                    }
                    break;
                case 2:
                    if (bean.getData().getCategory_list() != null) {
                        module.setCategory(bean.getData().getCategory_list());
                        module.setType(2);
                        data.add(module);
                    }
                    break;
                case 3:
                    if (bean.getData().getFloor_list() != null) {
                        for (int i = 0; i < bean.getData().getFloor_list().size(); i++) {
                            if(bean.getData().getFloor_list().get(i).getNews_list()!=null) {
                                MainHomeHealthBean homeBean = new MainHomeHealthBean();
                                homeBean.setModule(bean.getData().getFloor_list().get(i));
                                homeBean.setType(3);
                                data.add(homeBean);
                            }
                        }
                    }
                    break;
            }
        }
        MainHomeHealthAdapterBean adapterBean = new MainHomeHealthAdapterBean();
        adapterBean.setData(data);
        return adapterBean;
    }
}
