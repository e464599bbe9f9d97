/*
 * Shows one member card in full as the target of the list's shared-element transition. initData
 * reads the card and the "justOne" flag from the arguments that toDetail puts there. initView
 * fills in the name, code, logo and points, and gives the content the same "card"+number
 * transition name that the tapped row got, so the card appears to move into place. Tapping the
 * card or the bottom area goes back, which pops the back-stack entry and returns to the list.
 */
package com.garneno.huyaobang.ui.cards.member;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.cards.CardActivity;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.CardBean;
import com.garneno.hybbase.glide.GlideUtil;

import java.util.Locale;

public class MemberCardDetailFragment extends BaseFragment {
    private TextView tvName, tvCode;
    private LinearLayout llContent;
    private FrameLayout bottom;
    private RelativeLayout rlBg;
    /**
     * Same order as in the adapter, so both screens use the same index-to-drawable mapping.
     */
    private int[] backgrounds = {R.drawable.bg_member_card_1, R.drawable.bg_member_card_3, R.drawable.bg_member_card_2, R.drawable.bg_member_card_4};
    CardBean.Member cb;
    /**
     * Nothing in this class assigns index, so it stays 0 and index % 4 selects the first
     * background.
     */
    private int index;
    boolean isOne;

    @Override
    protected int setContentLayout() {
        return R.layout.f_member_card_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments, cb stays null and the getCardNum call in initView throws.
        if (arguments != null) {
            cb = (CardBean.Member) arguments.getSerializable("card");
            isOne = arguments.getBoolean("justOne", isOne);
        }
    }

    @Override
    protected void initListener() {
        // onBackPressed pops the replace transaction that toDetail added to the back stack, which
        // plays the return transition.
        rlBg.setOnClickListener(v -> {
            getBaseAct().onBackPressed();
        });
        bottom.setOnClickListener(v -> {
            getBaseAct().onBackPressed();
        });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(android.view.View view) {
        llContent = parentView.findViewById(R.id.ll_content);
        // This name has to equal the one toDetail gives the tapped row, or the fragment manager
        // cannot pair the shared element.
        ViewCompat.setTransitionName(llContent, "card" + cb.getCardNum());

        rlBg = parentView.findViewById(R.id.rl_bg);
        rlBg.setBackgroundResource(backgrounds[index % 4]);

        tvName = parentView.findViewById(R.id.tv_name);
        tvName.setText(cb.getMerchantName());

        tvCode = parentView.findViewById(R.id.tv_code);
        tvCode.setText(cb.getCardNum());

        bottom = parentView.findViewById(R.id.bottom);

        GlideUtil.initMainImageWithFileCache(getBaseAct(), cb.getMerchantImageUrl(), view.findViewById(R.id.iv_logo));

        bottom.setVisibility(isOne ? android.view.View.GONE : android.view.View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_card_merchant)).setOnClickListener(v -> {
            // Opens the merchant's page through ARouter, passing this card's merchant id as
            // "merchantIds".
            ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity").withString("merchantIds", cb.getMerchantId()).navigation();
        });
        // Matches the "RecyclerView" name that toDetail puts on the list.
        ViewCompat.setTransitionName(bottom, "RecyclerView");
        ((TextView) view.findViewById(R.id.tv_points)).setText(String.format(Locale.CHINA, "积分：%d", cb.getPoints()));
        bottom.setVisibility(android.view.View.GONE);
    }

    @Override
    public BaseActivity getBaseAct() {
        // Returns the host only when it is a CardActivity or a MemberCardActivity, and null
        // otherwise, so callers such as initView would fail on any other host.
        return getActivity() instanceof CardActivity ? (CardActivity) getActivity() : (getActivity() instanceof MemberCardActivity ? ((MemberCardActivity) getActivity()) : null);
    }

}
