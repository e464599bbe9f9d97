/*
 * Lists a merchant's coupons and lets the user take or use one. initPresenter starts
 * getMerchantInfo. Each successful load sets merchantStatus, rebuilds the list through initLayout,
 * and, when the refreshThenGetCoupon flag is set, resumes taking the stored takeCoupon through
 * startTakeCoupon. Taking a coupon goes through MerchantMemberCouponUtils, whose callbacks either
 * reload the merchant, or set the flag first and then reload. Tapping "get" while logged out opens
 * login and only reloads after it.
 */
package com.garneno.huyaobang.ui.vipmerchant;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.merchant.MerchantCouponHolder;
import com.garneno.huyaobang.ui.merchant.utils.MerchantMemberCouponUtils;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/huyaobang/merchantCoupon")
public class MerchantCouponActivity extends BaseActivity {

    /**
     * Read from the "merchantIds" extra; used by every request here and forwarded to the goods
     * screen.
     */
    private String merchantId;
    private boolean isMember;
    private RecyclerView rv;
    /**
     * Set on each successful load: 3 when the merchant is not in business, 2 when it is not
     * distributable, otherwise 1. It stays 0 until the first load succeeds.
     */
    private int merchantStatus;

    /**
     * Set by the refreshThenGetCoupon callback so that the next successful load takes the coupon;
     * it is cleared before resuming so the take runs once.
     */
    private boolean refreshThenGetCoupon;
    private VipMerchantCouponAdapter adapter;
    /**
     * The coupon last tapped for taking; startTakeCoupon swaps it for the freshly loaded coupon
     * with the same id.
     */
    private MerchantBean.Coupon takeCoupon;

    @Override
    public Context getViewSelf() {
        return null;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_merchant_coupon;
    }

    @Override
    protected void initData() throws NullPointerException {
        merchantId = getIntent().getStringExtra("merchantIds");
        isMember = getIntent().getBooleanExtra("intent_param_is_member",false);
    }

    @Override
    protected void initView() {
        TextView tvTitle = findViewById(R.id.tv_base_title);
        tvTitle.setText("优惠券");
        rv = findViewById(R.id.rv);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_base_left).setOnClickListener(v -> finish());
    }

    @Override
    protected void initPresenter() {
        getMerchantInfo(merchantId);
    }

    private void getMerchantInfo(String merchantId){
        // Every callback path dismisses this dialog, including the null-body early return below.
        showDialog();
        HttpUtils.getInstance().getApi().getMerchantInfo(merchantId).enqueue(new JztNetCallback<MerchantBean>().setJztNetExecute(new JztNetExecute<MerchantBean>() {
            @Override
            public void onSuccess(Call<MerchantBean> call, Response<MerchantBean> response, int responseCode) throws Exception {
                delDialog();
                // A null body leaves merchantStatus, the list and the pending flag unchanged.
                if(response.body() == null) return;
                MerchantBean.DataBean dataBean = response.body().getData();
                //商家歇业
                if("0".equals(dataBean.getIs_business())){
                    merchantStatus = 3;
                    //不可配送
                }else if(dataBean.getDistributable() == 0){
                    merchantStatus = 2;
                    //配送商家
                }else{
                    merchantStatus = 1;
                }

                List<MerchantBean.Coupon> couponList = dataBean.getCouponInfoList();
                initLayout(couponList);

                if(refreshThenGetCoupon){
                    refreshThenGetCoupon = false;
                    startTakeCoupon(response.body().getData());
                }

            }

            @Override
            public void onFailure(Call call, Throwable t, int responseCode) {
                delDialog();
            }

            @Override
            public void onSpecial(Response<MerchantBean> response, int responseCode, int resultCode) {
                delDialog();
            }

        }).build());

    }

    /**
     * Runs on every load and builds a new adapter and listener each time; the adapter field always
     * points at the newest one, which startTakeCoupon later updates.
     */
    private void initLayout(List<MerchantBean.Coupon> couponList){

        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipMerchantCouponAdapter(this);
        rv.setAdapter(adapter);
        adapter.setCouponList(couponList);
        adapter.notifyDataSetChanged();

        adapter.setOnCouponClickListener(new MerchantCouponHolder.OnCouponClickListener() {

            @Override
            public void onGetClick(MerchantBean.Coupon coupon) {
                // Stored before branching so both the direct take and any later resume know which
                // coupon was chosen.
                MerchantCouponActivity.this.takeCoupon = coupon;
                if(AccountManager.getInstance().hasLogin()){
                    getCoupon();
                }else{
                    // After login this only reloads and broadcasts a login refresh;
                    // refreshThenGetCoupon is not set here, so the reload does not take the
                    // coupon.
                    LoginCallbackManager.getInstance().loginToContinue(() -> {
                        getMerchantInfo(merchantId);
                        RefreshBroadCast.sendMustRefreshBroadcast(MerchantCouponActivity.this,RefreshBroadCast.ACTION_REFRESH_LOGIN);
                    });
                }
            }

            @Override
            public void onUseClick(MerchantBean.Coupon coupon) {
                // The coupon id is sent as "activityId", together with the merchant, the last
                // computed status and the coupon's display texts.
                ARouter.getInstance().build("/huyaobang/actGoods")
                        .withString("merchantIds", merchantId)
                        .withString("activityId", coupon.getCouponId())
                        .withInt("merchantStatus", merchantStatus)
                        .withBoolean("intent_param_is_member",isMember)
                        .withString("intent_param_coupon_price", coupon.getCouponPrice())
                        .withString("intent_param_coupon_mark", coupon.getCouponMark())
                        .withString("intent_param_coupon_des", coupon.getCouponDes())
                        .navigation();

            }
        });

    }

    /**
     * Returns early when JavaUtils.isNoNull rejects takeCoupon. If no coupon in the fresh list
     * matches its id, the old object is kept. getIsGet must parse as an integer, or
     * Integer.valueOf throws NumberFormatException.
     */
    private void startTakeCoupon(MerchantBean.DataBean dataBen){
        if(!JavaUtils.isNoNull(takeCoupon))return;
        for(int i = 0; i < dataBen.getCouponInfoList().size(); i++){
            MerchantBean.Coupon bean = dataBen.getCouponInfoList().get(i);
            if(takeCoupon.getCouponId().equals(bean.getCouponId())){
                takeCoupon = dataBen.getCouponInfoList().get(i);
            }
        }

        // 2 means already taken: show a toast and redisplay the fresh list instead of requesting
        // again.
        if(Integer.valueOf(takeCoupon.getIsGet())==2){
            ToastUtils.showShort("优惠券已领取");
            adapter.setCouponList(dataBen.getCouponInfoList());
            adapter.notifyDataSetChanged();
            return;
        }

        getCoupon();

    }

    private void getCoupon(){
        //领取优惠券
        MerchantMemberCouponUtils.getInstance().getCoupon(this, merchantId, takeCoupon.getCouponId(), new MerchantMemberCouponUtils.MerchantMemberCouponCallback() {
            @Override
            public void refreshThenGetCoupon() {
                // The flag must be set before reloading so that the reload's onSuccess calls
                // startTakeCoupon with fresh data.
                refreshThenGetCoupon = true;
                getMerchantInfo(merchantId);
            }

            @Override
            public void addMemberSuccess() {

            }

            @Override
            public void getCouponSuccess() {
                // Reload so the list shows the coupon's new state.
                getMerchantInfo(merchantId);
            }
        });
    }

}
