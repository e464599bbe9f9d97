package com.garneno.huyaobang.ui.goodsdetail.utils;

import android.content.Context;

import com.garneno.huyaobang.ui.merchant.utils.MerchantMemberCouponTipDialog;
import com.garneno.huyaobang.ui.merchant.utils.MerchantMemberCouponUtils;
import com.garneno.hybbase.base.BaseActivity;

/**
 * Asks a non-member to join the store before taking a member coupon. On confirm it joins through
 * MerchantMemberCouponUtils and then runs the caller's callback.
 */
public class VipDialogUtils {

    private static VipDialogUtils instance;

    private VipDialogUtils() {
    }

    public static VipDialogUtils getInstance() {
        if (instance == null) {
            instance = new VipDialogUtils();
        }
        return instance;
    }

    /**
     * @param context    a BaseActivity (the join request shows its loading dialog)
     * @param merchantId the store to join
     * @param callback   runs once the user has joined
     */
    public void show(Context context, String merchantId, OnJoinCallback callback) {
        MerchantMemberCouponTipDialog dialog = MerchantMemberCouponTipDialog.newInstance(
                "该优惠券为会员专享券，是否加入本店会员", MerchantMemberCouponTipDialog.Action.ADD_MEMBER);
        dialog.show(((BaseActivity) context).getSupportFragmentManager(), "vip");
        dialog.setListener(action -> {
            dialog.dismiss();
            MerchantMemberCouponUtils.getInstance().addMember(context, merchantId,
                    new MerchantMemberCouponUtils.MerchantMemberCouponCallback() {
                        @Override
                        public void refreshThenGetCoupon() {
                            callback.onJoined();
                        }

                        @Override
                        public void addMemberSuccess() {
                            callback.onJoined();
                        }

                        @Override
                        public void getCouponSuccess() {
                        }
                    });
        });
    }

    public interface OnJoinCallback {
        void onJoined();
    }
}
