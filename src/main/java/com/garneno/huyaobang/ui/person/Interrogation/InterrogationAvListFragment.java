/*
 * Fragment for the video consultation tab. It shows a loading dialog and asks the presenter for
 * the list. It then reacts to the presenter's callbacks by showing the rows or an empty or retry
 * screen. The adapter is created on the first result and reused for later refreshes. The host must
 * be InterrogationListActivity, because getBaseAct casts to it.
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
import com.garneno.hybbase.bean.InterrogationListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class InterrogationAvListFragment extends BaseFragment<InterrogationListActivity> implements InterrogationAvContact.View{

    private RecyclerView rvList;
    private InterrogationAvPresenter presenter;
    private DefaultLayout defaultLayout;
    private InterrogationAvListAdapter iAdapter;
    private RefreshLayout refreshLayout;

    @Override
    protected void initPresenter() {
        // The dialog is shown before the request and dismissed in hasData, which every presenter
        // outcome calls.
        presenter = new InterrogationAvPresenter(this);
        getBaseAct().showDialog();
        presenter.getList(true);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh reloads the list and replaces the current rows.
        refreshLayout.setOnRefreshListener((refreshLayout1 -> presenter.getList(true)));
        // Load more is off because the presenter always asks for page 1 with up to 500 records.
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
    public void hasData(boolean has, int error) {
        // Runs for success and failure alike, so the dialog and the refresh spinner stop in every
        // case.
        getBaseAct().delDialog();
        refreshLayout.finishRefresh();
        if (!has) {
            rvList.setVisibility(View.GONE);
            switch (error) {
                case 1:
                    // Error 1 covers an empty list and a special response.
                    defaultLayout.showDefaultLayout(23,true);
                    break;
                case 2:
                    // Error 2 is a network failure; the button retries with a full reload.
                    defaultLayout.showDefaultLayout(2,true);
                    defaultLayout.setBtnText("重新请求");
                    defaultLayout.setClick((view) ->
                    presenter.getList(true));
                    break;
            }
        } else {
            rvList.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is built lazily around the first response's list. Later calls copy new rows into
     * that list.
     */
    @Override
    public void setData(InterrogationListBean bean) {
        if (bean == null) return;
        if (null == iAdapter) {
            iAdapter = new InterrogationAvListAdapter(this.getContext(),bean.getData());
            rvList.setAdapter(iAdapter);
        }else iAdapter.setData(bean.getData());
        iAdapter.notifyDataSetChanged();
    }

    /**
     * 视频问诊
     */
    @Override
    public void addData(InterrogationListBean bean){
        if (bean==null)return;
        // Needs setData to have run first, because iAdapter stays null until then.
        iAdapter.addData(bean.getData());
        iAdapter.notifyDataSetChanged();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_interrogation_list;
    }

    @Override
    public Context getViewSelf() {
        return null;
    }
}
