/*
 * Acts as a page inside CardActivity that embeds the member-card list. initView adds a
 * MemberCardListFragment into the container through the activity's fragment manager, and all
 * loading happens in that child.
 */
package com.garneno.huyaobang.ui.cards.member;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.cards.CardActivity;
import com.garneno.hybbase.base.BaseFragment;

public class MemberCardFragment extends BaseFragment<CardActivity> {
    @Override
    protected int setContentLayout() {
        return R.layout.f_member_card;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {
        FragmentManager fragmentManager = getBaseAct().getSupportFragmentManager();
        // The lookup by class-name tag keeps a second list fragment from being stacked into the
        // container when this view is created again.
        Fragment fg1 = fragmentManager.findFragmentByTag(MemberCardListFragment.class.getSimpleName());
        if (fg1==null){
            MemberCardListFragment mem = new MemberCardListFragment();
            fragmentManager.beginTransaction().add(R.id.container,mem,MemberCardListFragment.class.getSimpleName()).commit();
        }
    }
    @Override
    public CardActivity getBaseAct() {
        // The cast throws ClassCastException if the host is not a CardActivity.
        return ((CardActivity) getActivity());
    }
}
