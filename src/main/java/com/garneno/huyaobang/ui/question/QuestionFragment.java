/*
 * Lists the questions of one category, whose id travels in the fragment arguments under
 * question_category_id. newInstance stores the id, initPresenter creates the presenter and starts
 * the first load, and pull-to-refresh reloads page one with the same id. The presenter calls back
 * setAdapter with either the plain list adapter or its load-more wrapper, and hasData to switch
 * between the list and the placeholder.
 */
package com.garneno.huyaobang.ui.question;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionFragment extends BaseFragment implements QuestionFrgContact.View {
    private DefaultLayout defaultLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv;
    private QuestionFrgPresenter presenter;

    @Override
    protected void initPresenter() {
        presenter=new QuestionFrgPresenter(this);
        // getArguments returns the id only when the fragment was built through newInstance.
        presenter.getQuestionList(getArguments().getString("question_category_id"));
    }

    public static QuestionFragment newInstance(String id) {

        Bundle args = new Bundle();
        args.putString("question_category_id",id);
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initView(View view) {
        defaultLayout=view.findViewById(R.id.dl_hot_question);
        refreshLayout=view.findViewById(R.id.srl_hot_question);
        // The refresh layout's own load-more is switched off because paging is done by the
        // presenter's wrapper.
        refreshLayout.setEnableLoadMore(false);
        rv=view.findViewById(R.id.rv_hot_question);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout1 -> presenter.getQuestionList(getArguments().getString("question_category_id")));
    }
    @Override
    public Context getViewSelf() {
        return null;
    }

    @Override
    public BaseActivity getBaseAct() {
        return null;
    }

    @Override
    public void hasData(boolean has, int loading) {
        // Ends the refresh animation for every outcome, both with and without data.
        refreshLayout.finishRefresh();
        if(!has){
            refreshLayout.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
            // The presenter sends loading code 1 for an empty result, 2 for a request failure and
            // 3 for a special response. Each code maps to a placeholder type.
            if(loading==2){
                defaultLayout.setType(2);
            }else if(loading==3){
                defaultLayout.setType(1);
            }else if(loading==1){
                defaultLayout.setType(55);
            }
            defaultLayout.setBtnTextVisible(false);
        }else{
            refreshLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rv.setAdapter(adapter);
    }
}
