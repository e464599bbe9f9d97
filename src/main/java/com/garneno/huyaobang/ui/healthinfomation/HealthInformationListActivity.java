/*
 * Shows the health-information list screen by first fetching the category list, then placing a
 * HealthInfoFragment into R.id.container. The fragment is built from those categories and from the
 * category_id extra of the launching intent. Nothing is added to the container until the request
 * succeeds, and the failure and special callbacks do nothing, so in those cases the screen stays
 * empty.
 */
package com.garneno.huyaobang.ui.healthinfomation;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.InfoCategoryBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reachable through ARouter at this path, and the launching intent's string extra category_id is
 * passed on to the fragment.
 */
@Route(path = "/huyaobang/healthList")
public class HealthInformationListActivity extends BaseActivity {

    /**
     * Set only inside the success callback, so it stays null until the category request returns.
     */
    private HealthInfoFragment fragment;
    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_health_info;
    }

    @Override
    protected void initPresenter() {
         HttpUtils.getInstance().getApi().getInfoCategory().enqueue(
       new JztNetCallback<InfoCategoryBean>().setJztNetExecute(new JztNetExecute<InfoCategoryBean>() {
           @Override
           public void onSuccess(Call<InfoCategoryBean> call, Response<InfoCategoryBean> response, int flag) throws Exception {
               fragment = HealthInfoFragment.newInstance(true,response.body(),getIntent().getStringExtra("category_id"));
               FragmentManager fragmentManager = getSupportFragmentManager();
               FragmentTransaction transaction = fragmentManager.beginTransaction();
               transaction.replace(R.id.container,fragment);
               // commitAllowingStateLoss lets the transaction go through even if the reply arrives
               // after the activity's state was saved, where a plain commit would throw.
               transaction.commitAllowingStateLoss();
           }

           @Override
           public void onFailure(Call<InfoCategoryBean> call, Throwable t, int flag) {

           }

           @Override
           public void onSpecial(Response<InfoCategoryBean> response, int flag, int code) {

           }
       }).build());

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public Context getViewSelf() {
        return HealthInformationListActivity.this;
    }
}
