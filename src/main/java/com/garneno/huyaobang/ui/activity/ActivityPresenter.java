/*
 * Loads an activity's coupon list and claims single coupons through Retrofit calls, reporting
 * results to the screen. Each successful list load builds a new adapter and wires its callbacks
 * back here. A claim click stores the row position and calls getActivityCoupon, and that call's
 * result updates the row through the adapter. Because adapter and position are fields shared by
 * both requests, a claim result lands on whichever adapter and position are current when it
 * returns. Every response path dismisses the progress dialog.
 */
package com.garneno.huyaobang.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.hybbase.bean.ActivityBean;
import com.garneno.hybbase.bean.GetActivityCouponBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityPresenter extends ActivityContact.Presenter {

    /**
     * Replaced on every non-empty list load; claim results go to whichever adapter is current.
     */
    private ActivityCouponAdapter adapter;
    /**
     * Row of the latest claim tap; a second tap before the first answer arrives overwrites it.
     */
    private int position;
    private boolean fromGoodsDetail;

    public ActivityPresenter(ActivityContact.View view) {
        super(view);
    }

    @Override
    public ActivityActivity getPView() {
        return (ActivityActivity) super.getPView();
    }

    @Override
    public void getActivityCouponList(String activityId) {
        getPView().showDialog();
        HttpUtils.getInstance().getApi().getActivityCouponList(activityId)
                .enqueue(new JztNetCallback<ActivityBean>().setJztNetExecute(
                        new JztNetExecute<ActivityBean>() {
                            @Override
                            public void onSuccess(Call<ActivityBean> call, retrofit2.Response<ActivityBean> response, int code) throws Exception {
                                getPView().delDialog();
                                ActivityBean bean = response.body();
                                // A null body, null data, null list and an empty list all end in
                                // the same empty state with code 1.
                                if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                                    if (bean.getData().getList().size() > 0) {
                                        getPView().hasData(true, 1);
                                        adapter = new ActivityCouponAdapter(getPView(), bean.getData().getList(), fromGoodsDetail);
                                        adapter.setListener(new ActivityCouponAdapter.OnClickListener() {
                                            @Override
                                            public void onGetClick(String activityId, int position) {
                                                ActivityPresenter.this.position = position;
                                                getActivityCoupon(activityId);
                                            }

                                            @Override
                                            public void onUseClick(String activityId) {
                                                ARouter.getInstance()
                                                        .build("/huyaobang/main/moreMerchant")
                                                        .withString("intent_param_coupon_id", activityId)
                                                        .navigation();
                                            }

                                            @Override
                                            public void refresh() {
                                                getPView().showDialog();
                                                getActivityCouponList(activityId);
                                            }
                                        });
                                        getPView().setAdapter(adapter);
                                        getPView().setTitleName(bean.getData().getThird_main_activity_name());
                                    } else {
                                        getPView().hasData(false, 1);
                                    }
                                } else {
                                    getPView().hasData(false, 1);
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int errorType) {
                                getPView().delDialog();
                                // Failure reports code 2 and a special response reports code 3, so
                                // the screen shows a different placeholder for each.
                                getPView().hasData(false, 2);
                            }

                            @Override
                            public void onSpecial(Response<ActivityBean> mResponse, int code, int type) {
                                getPView().delDialog();
                                getPView().hasData(false, 3);
                            }
                        }
                ).build());
    }

    @Override
    public void getActivityCoupon(String activityId) {
        getPView().showDialog();
        HttpUtils.getInstance().getApi().getActivityCoupon(activityId)
                .enqueue(new JztNetCallback<GetActivityCouponBean>().setJztNetExecute(
                        new JztNetExecute<GetActivityCouponBean>() {
                            @Override
                            public void onSuccess(Call<GetActivityCouponBean> call, retrofit2.Response<GetActivityCouponBean> response, int code) throws Exception {
                                getPView().delDialog();
                                // Shows the server message, then stores the returned status on the
                                // saved row. For example, a returned status of 1 turns the claim
                                // button into the use button, or hides it when opened from goods
                                // detail.
                                ToastUtils.showShort(response.body().getMsg());
                                adapter.notifyChange(position, response.body().getData().getGain_status());
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int errorType) {
                                // A failed claim leaves the row as it was.
                                getPView().delDialog();
                            }

                            @Override
                            public void onSpecial(Response<GetActivityCouponBean> mResponse, int code, int type) {
                                getPView().delDialog();
                                GetActivityCouponBean bean = mResponse.body();
                                // A special response may still carry a status, which is applied
                                // only when body and data are present.
                                if (bean != null && bean.getData() != null) {
                                    adapter.notifyChange(position, bean.getData().getGain_status());
                                }
                            }
                        }
                ).build());
    }

    /**
     * Must be called before getActivityCouponList, because the flag is read only when the adapter
     * is built.
     */
    public void setFromGoodsDetail(boolean fromGoodsDetail) {
        this.fromGoodsDetail = fromGoodsDetail;
    }
}
