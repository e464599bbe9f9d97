/*
 * Shows the member-card list as a standalone routed screen. initView restyles the shared title
 * bar, hides the divider line and adds a MemberCardListFragment into the container, and the back
 * icon finishes the activity. Loading and error handling stay with the fragment and its presenter.
 */
package com.garneno.huyaobang.ui.cards.member;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;

@Route(path = "/huyaobang/memberCard")
public class MemberCardActivity extends BaseActivity {
    @Override
    public Context getViewSelf() {
        return null;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        TextView tv = findViewById(R.id.tv_base_title);
        tv.setText("专属会员");
        tv.setTextSize(17);
        tv.setTextColor(0xFF181818);
        findViewById(R.id.divider_line).setVisibility(View.GONE);
        MemberCardListFragment mem = new MemberCardListFragment();
        // Added without a tag. The list and detail fragments still reach this activity because
        // their getBaseAct also accepts a MemberCardActivity host.
        getSupportFragmentManager().beginTransaction().add(R.id.container,mem).commit();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_base_left).setOnClickListener(v->finish());
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_member_card;
    }

}
