/*
 * Runs two merchant requests, claiming a coupon and joining as a member, showing the activity's
 * progress dialog before each and removing it in every callback. When the server answers with a
 * special result, its message text picks the next step: a plain tip dialog, a dialog offering
 * membership, or the member-info completion screen. A coupon claim blocked by membership can chain
 * into addMember with fromGetCoupon true, whose success asks the caller to refresh and claim again
 * through refreshThenGetCoupon. Every context passed in is cast to BaseActivity.
 */
package com.garneno.huyaobang.ui.merchant.utils;

import android.content.Context;
import android.text.TextUtils;

import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.huyaobang.ui.person.vip.CompleteVipInfoActivity;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class MerchantMemberCouponUtils {

    private static MerchantMemberCouponUtils instance;

    private MerchantMemberCouponUtils() {

    }

    /**
     * Created lazily on first call; the object holds no per-call state, so one instance serves all
     * callers.
     */
    public static MerchantMemberCouponUtils getInstance() {
        if (instance == null) {
            instance = new MerchantMemberCouponUtils();
        }
        return instance;
    }

    public void addMember(Context context, String merchantId, MerchantMemberCouponCallback callback) {
        addMember(context, merchantId, false, callback);
    }

    public void getCoupon(Context context, String merchantId, String couponId, MerchantMemberCouponCallback callback) {
        getCoupon(context, merchantId, couponId, callback, null);
    }


    /**
     * 领取优惠券
     *
     * @param context        上下文
     * @param merchantId     商家id
     * @param couponId       优惠券id
     * @param callback       回调
     * @param completionInfo 开始完善会员信息时的回调
     */
    public void getCoupon(Context context, String merchantId, String couponId, MerchantMemberCouponCallback callback, OnCompletionInfo completionInfo) {
        ((BaseActivity) context).showDialog();
        HttpUtils.getInstance().getApi()
                .getCoupon(couponId, merchantId)
                .enqueue(new JztNetCallback<EmptyDataModel>()
                        .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                            @Override
                            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code) throws Exception {
                                ((BaseActivity) context).delDialog();
                                // The server's own message is toasted, then the caller is told,
                                // then a broadcast lets other screens refresh their coupon state.
                                ToastUtils.showShort(response.body().getMsg());
                                callback.getCouponSuccess();
                                RefreshBroadCast.sendMustRefreshBroadcast(context, RefreshBroadCast.ACTION_REFRESH_GET_COUPON);
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int code) {
                                ((BaseActivity) context).delDialog();
                            }

                            @Override
                            public void onSpecial(Response<EmptyDataModel> response, int code, int errorCode) {
                                ((BaseActivity) context).delDialog();
                                // A special result with no body or an empty message ends here,
                                // with only the progress dialog removed.
                                if (response.body() == null || TextUtils.isEmpty(response.body().getMsg())) {
                                    return;
                                }
                                // Checked in this order, so a message with both phrases takes the
                                // first branch. A "消费" message is shown as is with action 1, which
                                // only closes; a "会员可领取" message gets a fixed prompt with action 2
                                // and the merchant id, so confirming joins the store and then
                                // claims again.
                                if (response.body().getMsg().contains("消费")) {
                                    showTipDialog(context, response.body().getMsg(), "", 1, true, callback, completionInfo);
                                } else if (response.body().getMsg().contains("会员可领取")) {
                                    showTipDialog(context, "该优惠券为会员专享券，是否加入本店会员", merchantId, 2, true, callback, completionInfo);
                                }
                            }
                        }).setHideToast(true)
                        .build());
    }

    /**
     * 添加会员
     *
     * @param context        上下文
     * @param merchantId     商家id
     * @param fromGetCoupon  是否是领券添加会员
     * @param callback       回调
     * @param completionInfo 开始完善会员信息时的回调
     */
    private void addMember(Context context, String merchantId, boolean fromGetCoupon, MerchantMemberCouponCallback callback, OnCompletionInfo completionInfo) {
        ((BaseActivity) context).showDialog();
        // The three extra fields are sent empty.
        HttpUtils.getInstance().getApi().addMember(merchantId
                , "", "", ""
        ).enqueue(new JztNetCallback<EmptyDataModel>()
                .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                    @Override
                    public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code) throws Exception {
                        ((BaseActivity) context).delDialog();
                        // When joining came from a coupon claim, the caller only refreshes and
                        // claims again; a direct join instead broadcasts, notifies the caller and
                        // toasts.
                        if (fromGetCoupon) {
                            callback.refreshThenGetCoupon();
                        } else {
                            RefreshBroadCast.sendMustRefreshBroadcast(context, RefreshBroadCast.ACTION_REFRESH_JOIN_VIP);
                            callback.addMemberSuccess();
                            ToastUtils.showShort("加入会员成功");
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int code) {
                        ((BaseActivity) context).delDialog();
                    }

                    @Override
                    public void onSpecial(Response<EmptyDataModel> response, int code, int errorCode) {
                        ((BaseActivity) context).delDialog();
                        if (response.body() == null || TextUtils.isEmpty(response.body().getMsg())) {
                            return;
                        }
                        if (response.body().getMsg().contains("消费")) {
                            showTipDialog(context, response.body().getMsg(), "", 1, fromGetCoupon, callback, completionInfo);
                        } else if (response.body().getMsg().contains("完善")) {
                            // The optional hook runs before the completion screen opens, so the
                            // caller can react first.
                            if (completionInfo != null) {
                                completionInfo.startCompletionInfo();
                            }
                            // The lambda given to the completion screen repeats the onSuccess
                            // branching, without the toast.
                            CompleteVipInfoActivity.startActivity(context, merchantId, fromGetCoupon, () -> {
                                if (fromGetCoupon) {
                                    callback.refreshThenGetCoupon();
                                } else {
                                    RefreshBroadCast.sendMustRefreshBroadcast(context, RefreshBroadCast.ACTION_REFRESH_JOIN_VIP);
                                    callback.addMemberSuccess();
                                }
                            });
                        }
                    }
                }).setHideToast(true)
                .build());
    }

    /**
     * 添加会员
     *
     * @param context       上下文
     * @param merchantId    商家id
     * @param fromGetCoupon 是否是领券添加会员
     * @param callback      回调
     */
    private void addMember(Context context, String merchantId, boolean fromGetCoupon, MerchantMemberCouponCallback callback) {
        addMember(context, merchantId, fromGetCoupon, callback, null);
    }

    /**
     * Action codes match MerchantMemberCouponTipDialog.Action: 1 and 3 only close the dialog,
     * while 2 starts addMember with the same merchant id and fromGetCoupon flag. Example: a claim
     * refused with "会员可领取" arrives here with 2; confirming calls addMember with fromGetCoupon
     * true, whose success calls refreshThenGetCoupon.
     */
    private void showTipDialog(Context context, String msg, String merchantId, int action, boolean fromGetCoupon, MerchantMemberCouponCallback callback, OnCompletionInfo completionInfo) {
        MerchantMemberCouponTipDialog dialog = MerchantMemberCouponTipDialog.newInstance(msg, action);
        dialog.show(((BaseActivity) context).getSupportFragmentManager(), "");
        // Each confirm tap first dismisses the dialog, then acts on the returned code.
        dialog.setListener(action1 -> {
            dialog.dismiss();
            switch (action1) {
                case 1:
                    break;
                case 2:
                    addMember(context, merchantId, fromGetCoupon, callback, completionInfo);
                    break;
                case 3:

                    break;
            }
        });
    }

    /**
     * Implemented by the calling screen; which method fires depends on the path taken above.
     */
    public interface MerchantMemberCouponCallback {
        void refreshThenGetCoupon();

        void addMemberSuccess();

        void getCouponSuccess();
    }

    public interface CompleteCallback {
        void completeInfo();
    }

    public interface OnCompletionInfo {
        void startCompletionInfo();
    }


}
