/*
 * Hosts the cart screen that ARouter opens at "/huyaobang/cart" by holding one CartMainFragment.
 * initData reads the "merchantId" extra, and initView then passes it to the fragment as
 * "fromMerchantId" and adds the fragment into R.id.container, so initView has to run after
 * initData. Touch events go to a registered OnActivityTouchListener before normal dispatch. Key
 * presses go to every attached BaseFragment before the activity's own handling.
 */
package com.garneno.huyaobang.ui.cart;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.recyclerviewtouch.OnActivityTouchListener;
import com.garneno.huyaobang.widget.recyclerviewtouch.RecyclerTouchListener;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.base.BaseFragment;

@Route(path = "/huyaobang/cart")
public class CartActivity extends BaseActivity implements RecyclerTouchListener.RecyclerTouchListenerHelper {
    /**
     * Created in the constructor, so the fragment exists before any lifecycle callback; initView
     * sets its arguments before adding it.
     */
    private CartMainFragment newFragment;
    private OnActivityTouchListener touchListener;
    String merchantId;
    @Override
    protected int setContentLayout() {
        return R.layout.activity_cart;
    }

    public CartActivity() {
        newFragment = new CartMainFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() throws NullPointerException {
        // getStringExtra returns null when the extra is absent, and the fragment then receives a
        // null "fromMerchantId".
        merchantId =getIntent().getStringExtra("merchantId");
    }

    @Override
    protected void initView() {
        Bundle bundle = new Bundle();
        bundle.putString("fromMerchantId",merchantId);
        newFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, newFragment).commit();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // touchListener stays null until setOnActivityTouchListener is called, and until then
        // touches go straight to the default dispatch.
        if (touchListener != null)
            touchListener.getTouchCoordinates(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setOnActivityTouchListener(OnActivityTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public Context getViewSelf() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BaseFragment.onKeyDown returns nothing, so a fragment cannot consume the event and
        // super.onKeyDown always runs afterward. For the back key, CartMainFragment finishes this
        // activity inside that call.
        for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
            if(getSupportFragmentManager().getFragments().get(i) instanceof BaseFragment){
                ((BaseFragment)getSupportFragmentManager().getFragments().get(i)).onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
