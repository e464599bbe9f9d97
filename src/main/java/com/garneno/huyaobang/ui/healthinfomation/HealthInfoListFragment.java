/*
 * Shows one category's paged list of health news, with pull-to-refresh, scroll-to-end paging and
 * an error view that offers a retry. Tapping an item navigates to the details route with its id,
 * title, thumbnail and description. The category id comes from the arguments and the adapter is
 * built in onAttach. onViewCreated wires the views before creating the presenter, which loads the
 * first page. isLoading prevents overlapping requests: it is set when a refresh or next-page load
 * starts and cleared in hasData.
 */
package com.garneno.huyaobang.ui.healthinfomation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.InfoListItemBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class HealthInfoListFragment extends BaseFragment implements HealthInformationListContract.View {
    /**
     * Arguments key for the category id; a missing value reads as "0".
     */
    private static final String KEY_CATEGORY_ID = "CATEGORY_ID";

    private DefaultLayout dlError;
    private RecyclerView recyclerView;
    private RefreshLayout vsrlRefresh;
    private HealthInformationAdapter adapter;

    private String categoryId;
    private HealthInformationListContract.Presenter mPresenter;
    /**
     * Set when a scroll-triggered or refresh load starts and cleared only in hasData, so the
     * scroll listener waits for that callback before requesting another page.
     */
    private boolean isLoading = false;
    private boolean autoLoadMore;

    public static HealthInfoListFragment newInstance(int pos, String categoryId) {
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY_ID, categoryId);
        args.putInt("pos", pos);
        HealthInfoListFragment fragment = new HealthInfoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        categoryId = getArguments().getString(KEY_CATEGORY_ID, "0");
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fg_health_information_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Lives as long as the fragment stays attached, so items already loaded remain when the
        // view is rebuilt.
        adapter = new HealthInformationAdapter((view, newsId, newsTitle, newsThumb, newsDes) -> {
            ARouter.getInstance().build("/huyaobang/healthDetails")
                    .withString("newsId", newsId)
                    .withString("newsTitle", newsTitle)
                    .withString("newsThumb", newsThumb)
                    .withString("newsDes", newsDes)
                    .navigation();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(setContentLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // No super call: BaseFragment's would run initListener/initPresenter before the views
        // below are found (NPE); this fragment runs them itself at the end.
        dlError = view.findViewById(R.id.dl_error);
        recyclerView = view.findViewById(R.id.rv_health_information);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.base_color_line))
                .size(1)
                .margin((int) getResources().getDimension(R.dimen.dp_16), (int) getResources().getDimension(R.dimen.dp_16))
                .build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Paging trigger: when the scroll state changes and the last visible position is
                // at or beyond count − 1 (e.g. 20 items with position 19 visible), the next page
                // is requested once, until hasData resets isLoading.
                int lastItemCount = layoutManager.getItemCount();
                if (layoutManager instanceof LinearLayoutManager) {
                    int layoutPos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (!isLoading && layoutPos >= lastItemCount - 1) {
                        isLoading = true;
                        mPresenter.loadNextPage();
                    }
                }
            }
        });

        vsrlRefresh = (RefreshLayout) view.findViewById(R.id.vsrl_refresh);
        // Pull-up load more is turned off; paging comes only from the scroll listener above.
        vsrlRefresh.setEnableLoadMore(false);

        initListener();

        // Skips the presenter when the adapter already holds data, as when the view is rebuilt for
        // an attached fragment, so nothing reloads and the earlier mPresenter stays in use.
        if (adapter.isEmpty()) {
            initPresenter();
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HealthInformationListPresenter(this, categoryId);
        mPresenter.loadFirstPage();
    }

    @Override
    protected void initListener() {
        // Retry shows the activity's dialog and reloads from the first page.
        dlError.setClick(type -> {
            getBaseAct().showDialog();
            mPresenter.loadFirstPage();
        });
        vsrlRefresh.setOnRefreshListener(refreshLayout -> {
            // While mPresenter is still null, a pull does nothing here, and the refresh indicator
            // is not finished by this handler.
            if (mPresenter != null) {
                mPresenter.loadFirstPage();
                isLoading = true;
            }
        });
    }

    @Override
    public BaseActivity getBaseAct() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void hasData(boolean b, int code) {
        // Error codes map to view types: 2 to 2, 55 to 55 and 3 to 1, while other codes keep the
        // current type; the button text is hidden for every failure.
        if (!b) {
            recyclerView.setVisibility(View.GONE);
            dlError.setVisibility(View.VISIBLE);
            switch (code) {
                case 2:
                    dlError.setType(2);
                    break;
                case 55:
                    dlError.setType(55);
                    break;
                case 3:
                    dlError.setType(1);
                    break;
                default:
                    break;
            }
            dlError.setBtnTextVisible(false);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            dlError.setVisibility(View.GONE);
        }
        // Every outcome ends the refresh animation, clears the paging guard and dismisses the
        // activity dialog, so scroll paging resumes only after a load reports through hasData.
        vsrlRefresh.finishRefresh();
        isLoading = false;
        getBaseAct().delDialog();
    }

    @Override
    public void setInformationList(InfoListItemBean infoBean) {
        vsrlRefresh.finishRefresh();
        // Replaces the list with a first page; appendToView adds later pages after it.
        adapter.setData(infoBean);
    }

    @Override
    public void appendToView(InfoListItemBean infoBean) {
        adapter.append(infoBean);
    }

    @Override
    public void enableAutoLoad() {
        autoLoadMore = true;
        // Passes the auto-load state on to the adapter's load-more display.
        adapter.setShowLoadMore(true);
    }

    @Override
    public void disableAutoLoad() {
        autoLoadMore = false;
        adapter.setShowLoadMore(false);
    }

    @Override
    public Context getViewSelf() {
        return getBaseAct();
    }
}
