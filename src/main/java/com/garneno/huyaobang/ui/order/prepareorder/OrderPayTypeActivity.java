/*
 * Lets the user pick online or cash payment and returns the choice as an int extra under
 * "orderPayType": 1 for online, 2 for cash. The current choice arrives in the same extra and marks
 * one radio button. Tapping either row or either button records the new choice and closes the
 * screen at once. While the screen is open, a reduction message is requested from the server and
 * shown in the reduce-price text when it arrives.
 */
package com.garneno.huyaobang.ui.order.prepareorder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/huyaobang/order/payType")
public class OrderPayTypeActivity extends BaseActivity {
    private RelativeLayout rlOnline;
    private RelativeLayout rlCash;
    private RadioButton rbOnline;
    private RadioButton rbCash;
    private TextView tvReducePrice;
    /**
     * Holds only the incoming choice for the first check mark; taps send fixed values and never
     * update it.
     */
    private int payType;

    @Override
    protected void initData() throws NullPointerException {
        // Defaults to online (1) when the caller sends no value. Any value other than 1 or 2
        // leaves both buttons with their layout drawables.
        payType = getIntent().getIntExtra("orderPayType", 1);
    }

    @Override
    protected void initView() {
        rlOnline = (RelativeLayout) findViewById(R.id.rl_online);
        rlCash = (RelativeLayout) findViewById(R.id.rl_cash);
        rbOnline = (RadioButton) findViewById(R.id.rb_online);
        rbCash = (RadioButton) findViewById(R.id.rb_cash);
        tvReducePrice = (TextView) findViewById(R.id.tv_reduce_price);

        switch (payType) {
            case 1:
                rbOnline.setButtonDrawable(R.drawable.pay_checked);
                break;
            case 2:
                rbCash.setButtonDrawable(R.drawable.pay_checked);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
        // Rows and radio buttons do the same thing, so a tap anywhere on an option gives the same
        // result. The drawable swap happens just before finish, so it is seen only briefly.
        rlOnline.setOnClickListener(v -> {
            rbOnline.setButtonDrawable(R.drawable.pay_checked);
            rbCash.setButtonDrawable(R.drawable.pay_uncheck);
            setResult(RESULT_OK, new Intent().putExtra("orderPayType", 1));
            finish();
        });

        rlCash.setOnClickListener(v -> {
            rbOnline.setButtonDrawable(R.drawable.pay_uncheck);
            rbCash.setButtonDrawable(R.drawable.pay_checked);
            setResult(RESULT_OK, new Intent().putExtra("orderPayType", 2));
            finish();
        });

        rbOnline.setOnClickListener(v -> {
            rbOnline.setButtonDrawable(R.drawable.pay_checked);
            rbCash.setButtonDrawable(R.drawable.pay_uncheck);
            setResult(RESULT_OK, new Intent().putExtra("orderPayType", 1));
            finish();
        });

        rbCash.setOnClickListener(v -> {
            rbOnline.setButtonDrawable(R.drawable.pay_uncheck);
            rbCash.setButtonDrawable(R.drawable.pay_checked);
            setResult(RESULT_OK, new Intent().putExtra("orderPayType", 2));
            finish();
        });

        // Closing here sets no result, so the caller receives RESULT_CANCELED with no data.
        findViewById(R.id.iv_pay_type_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initPresenter() {
        // Every outcome dismisses the progress dialog. Only success makes tvReducePrice visible,
        // with the response message as its text, so after a failure the view keeps its layout
        // visibility.
        showDialog();
        HttpUtils.getInstance().getApi().getOrderReduce("").enqueue(new JztNetCallback<EmptyDataModel>()
                .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
            @Override
            public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int code) throws Exception {
                delDialog();
                tvReducePrice.setVisibility(View.VISIBLE);
                tvReducePrice.setText(response.body().getMsg());
            }

            @Override
            public void onFailure(Call call, Throwable throwable, int code) {
                delDialog();
            }

            @Override
            public void onSpecial(Response<EmptyDataModel> response, int flag, int code) {
                delDialog();
            }
        }).setHideToast(true).build());
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_order_pay_type;
    }

    @Override
    public Context getViewSelf() {
        return null;
    }

}
