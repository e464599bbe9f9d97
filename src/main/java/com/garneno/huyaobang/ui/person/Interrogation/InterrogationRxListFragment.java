/*
 * Fragment for the quick consultation tab. It shows a loading dialog, starts the presenter's load,
 * and displays whatever adapter the presenter pushes back through setAdapter. It toggles the list
 * and the empty or retry screen in hasData. The host must be InterrogationListActivity, because
 * getBaseAct casts to it.
 */
package com.garneno.huyaobang.ui.person.Interrogation;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class InterrogationRxListFragment extends BaseFragment<InterrogationListActivity> implements InterrogationRxContact.View {

    private RecyclerView rvList;
    private InterrogationRxPresenter presenter;
    private DefaultLayout defaultLayout;
    private RefreshLayout refreshLayout;

    @Override
    protected void initPresenter() {
        // The dialog goes up before the request and comes down in hasData.
        getBaseAct().showDialog();
        presenter = new InterrogationRxPresenter(this);
        presenter.getList();
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh calls getList again; load more stays off, so getMoreList is never
        // triggered from here.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> presenter.getList());
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
    }

    @Override
    protected void initView(View view) {
        rvList = view.findViewById(R.id.rv_interrogation);
        defaultLayout = view.findViewById(R.id.dl_interrogation_error);
        refreshLayout = view.findViewById(R.id.sr_intter_refresh);
        rvList.setLayoutManager(new LinearLayoutManager(this.getContext()));
    }

    @Override
    public InterrogationListActivity getBaseAct() {
        return (InterrogationListActivity) getActivity();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_interrogation_list;
    }

    @Override
    public Context getViewSelf() {
        return null;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rvList.setAdapter(adapter);
    }

    @Override
    public void hasData(boolean b, int i) {
        // This runs on every outcome, so the dialog and the refresh spinner always stop.
        getBaseAct().delDialog();
        refreshLayout.finishRefresh();
        if (!b) {
            rvList.setVisibility(View.GONE);
            switch (i) {
                case 1:
                    defaultLayout.showDefaultLayout(23,true);
                    break;
                case 2:
                    defaultLayout.showDefaultLayout(2,true);
                    defaultLayout.setBtnText("重新请求");
                    // Retry repeats the full load rather than a later page.
                    defaultLayout.setClick(view -> presenter.getList());
                    break;
            }
        } else {
            rvList.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
        }
    }
}
