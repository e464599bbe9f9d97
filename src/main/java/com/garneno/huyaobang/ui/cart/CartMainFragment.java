/*
 * Container fragment for the cart. It owns the title bar (back, edit/done toggle, location), the
 * bottom bar (total, discount, next button, select-all and delete) and a pager whose adapter holds
 * one CartsNewFragment page. Edit, select-all, delete and reload requests are forwarded to the
 * page at the current pager item, and totals come back through setTotalPrice and setTotalNum with
 * a page position. Checkout goes through toPrepare: it requires login, reads the selected merchant
 * from the page, posts a cartNext request and, on success, routes to "/huyaobang/prepareToBuy".
 * The edit state is held in isEdit, while each page keeps its own flags, which are read again on a
 * page change.
 */
package com.garneno.huyaobang.ui.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.BaseMiddleFragment;
import com.garneno.huyaobang.ui.address.selectaddress.SelectAddressActivity;
import com.garneno.huyaobang.ui.goodsdetail.NoScrollViewPager;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.PrepareOrderBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.DensityUtil;
import com.garneno.hybbase.utils.NumberUtils;
import com.garneno.hybbase.utils.ToastUtils;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class CartMainFragment extends BaseMiddleFragment implements CartMainContract.View, View.OnClickListener {
    /**
     * Toggled by editCart; when true, the title reads the done label and the delete row replaces
     * the buy row. setEdit changes it without touching any view.
     */
    private boolean isEdit;

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    private CheckBox rbCheckAll;
    public TextView tvTotalPrice;
    public TextView tvNext;
    private ImageView ivBack;

    public TextView tvEdit;
    private NoScrollViewPager cPager;
    private FragmentPagerItemAdapter mAdapter;
    private TextView tvDelete;

    public View llDelete;
    public View llBuy;
    public View lBottomLine;
    /**
     * Filled in onCreate from the "fromMerchantId" argument that CartActivity sets.
     */
    private String merchantId;

    /**
     * Set true on each resume that is not skipped by the shop-change check.
     */
    private boolean init;
    public TextView tvDiscount;
    private TextView tvLocation;
    @Override
    protected int setContentLayout() {
        return R.layout.fragment_main_cart;
    }

    public void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { // 首次创建
        super.onCreate(savedInstanceState);
        // Skips the read when the fragment was created without an arguments bundle.
        if (JavaUtils.isNoNull(getArguments()))
            merchantId = getArguments().getString("fromMerchantId");
    }

    /**
     * Index of the selected page, starting at 0 and changed only in onPageSelected; setTotalPrice
     * drops updates whose position differs from it, and toPrepare reads the selection from this
     * page.
     */
    public int nowPos = 0;

    @Override
    protected void initListener() {
        cPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The title and bottom bars are rebuilt from the new page's cached totalAmount,
                // totalPrice, totalDiscount, hasData and cartFragmentsEdit fields, so a page
                // change sends no request.
                nowPos = i;
                setTotalNum(((CartsNewFragment) mAdapter.getPage(nowPos)).totalAmount, nowPos);
                setTotalPrice(((CartsNewFragment) mAdapter.getPage(nowPos)).totalPrice, ((CartsNewFragment) mAdapter.getPage(nowPos)).totalDiscount, nowPos);
                tvEdit.setVisibility(((CartsNewFragment) mAdapter.getPage(nowPos)).hasData ? View.VISIBLE : View.GONE);
                tvEdit.setText(((CartsNewFragment) mAdapter.getPage(nowPos)).cartFragmentsEdit ? "完成" : "编辑");
                if (!((CartsNewFragment) mAdapter.getPage(nowPos)).hasData) {
                    llBuy.setVisibility(View.GONE);
                    lBottomLine.setVisibility(View.GONE);
                    llDelete.setVisibility(View.GONE);
                } else {
                    // In edit mode the buy row and line become INVISIBLE and keep their space
                    // here, whereas editCart uses GONE for them.
                    llBuy.setVisibility(tvEdit.getText().toString().equals("完成") ? View.INVISIBLE : View.VISIBLE);
                    lBottomLine.setVisibility(tvEdit.getText().toString().equals("完成") ? View.INVISIBLE : View.VISIBLE);
                    llDelete.setVisibility(tvEdit.getText().toString().equals("完成") ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // All six targets share onClick; rbCheckAll has no case of its own and falls to the
        // default branch.
        ivBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        rbCheckAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
    }

    @Override
    protected void initView(android.view.View view) {
        ivBack = view.findViewById(R.id.iv_back);
        tvEdit = view.findViewById(R.id.tv_edit);

        tvTotalPrice = view.findViewById(R.id.tv_total_price);
        tvDiscount = view.findViewById(R.id.tv_discount);
        tvNext = view.findViewById(R.id.tv_next);
        cPager = view.findViewById(R.id.vp_cart_pager);

        // The adapter gets a single page: CartsNewFragment with merchantCategoryId 1 in its
        // arguments.
        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        Bundle bundle = new Bundle();
        bundle.putInt("merchantCategoryId", 1);
        pages.add(FragmentPagerItem.of("", CartsNewFragment.class, bundle));
        mAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        cPager.setAdapter(mAdapter);

        llBuy = view.findViewById(R.id.ll_buy);
        lBottomLine = view.findViewById(R.id.v_cart_bottom);
        llDelete = view.findViewById(R.id.ll_delete);
        rbCheckAll = view.findViewById(R.id.rb_check_all);
        tvDelete = view.findViewById(R.id.tv_delete);
        tvLocation = view.findViewById(R.id.tv_location);

        if (TextUtils.isEmpty(AccountManager.getInstance().getGpsText())) {
            tvLocation.setVisibility(View.INVISIBLE);
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            String text = AccountManager.getInstance().getGpsText() + " (当前位置)";
            SpannableString gpsAddressSpaString = new SpannableString(text);
            // For GPS text "Abc", the full text "Abc (当前位置)" has 10 characters, so the 14sp span
            // covers indices 0–4 and the 12sp span covers 4–9.
            gpsAddressSpaString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(14)), 0, text.length() - 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            gpsAddressSpaString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(12)), text.length() - 6, text.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvLocation.setText(gpsAddressSpaString);
        }
        // The back button works only inside CartActivity; in any other host it is disabled and
        // invisible, so the iv_back case in onClick cannot fire.
        if (getBaseAct() instanceof CartActivity) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setEnabled(false);
            ivBack.setVisibility(View.INVISIBLE);
        }
        // Posted so it runs after the current view pass, which gives the pager the chance to
        // create page 0 first; setParentFrg links that page back to this container.
        cPager.post(() -> getCartFragment(0).setParentFrg(this));

    }

    public CartsNewFragment getCartFragment() {
        // getPage returns null for a page the adapter has not created yet, which is why
        // startReload checks for null.
        return (CartsNewFragment) mAdapter.getPage(cPager.getCurrentItem());
    }
    public CartsNewFragment getCartFragment(int index) {
        return (CartsNewFragment) mAdapter.getPage(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume",this+"------------");
        // In MainActivity, a set shopChange flag is cleared and this resume skips the location
        // check and reload entirely; the next resume does them.
        if ((getBaseAct() instanceof MainActivity) && HYBApplication.shopChange) {
            HYBApplication.shopChange = false;
            return;
        }
        this.init = true;
        String text = tvLocation.getText().toString();
        // The label is compared with freshly built text, so a GPS text that changed since the last
        // rebuild makes the label update and the pages reload.
        String gpsText = AccountManager.getInstance().getGpsText() + " (当前位置)";
        if (!text.equals(gpsText)) {
            if (TextUtils.isEmpty(AccountManager.getInstance().getGpsText())) {
                tvLocation.setVisibility(View.INVISIBLE);
            } else {
                tvLocation.setVisibility(View.VISIBLE);
                SpannableString gpsAddressSpaString = new SpannableString(gpsText);
                gpsAddressSpaString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(14)), 0, gpsText.length() - 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                gpsAddressSpaString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(12)), gpsText.length() - 6, gpsText.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvLocation.setText(gpsAddressSpaString);
            }
            try {
                // Any exception from either reload is printed and swallowed, so resume carries on;
                // if page 0 throws, page 1 is not reloaded.
                getCartFragment(0).reload();
                getCartFragment(1).reload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startReload() {
        // The base class asks for a reload on the first resume too (a cart change before opening),
        // when the pager has not made its page yet; that page loads itself when it is made.
        if (getCartFragment() != null)
            getCartFragment().reload();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                editCart();
                break;
            case R.id.tv_next:
                toPrepare();
                break;
            case R.id.tv_delete:
                deleteCheck();
                break;
            case R.id.iv_back:
                // The current page decides whether the caller receives RESULT_OK before the
                // activity finishes.
                if (getCartFragment().isNeedBackUpdate())
                    getActivity().setResult(Activity.RESULT_OK);
                getBaseAct().finish();
                break;
            case R.id.tv_location:
                // Opens the address picker with request code 1 and MAIN_PAGE_GPS_CHANGE set true;
                // a changed GPS text is picked up later by the label comparison in onResume.
                startActivityForResult(new Intent(getContext(), SelectAddressActivity.class).putExtra("MAIN_PAGE_GPS_CHANGE", true), 1);
                break;
            default:
                toCheckAll();
                break;
        }
    }

    public void deleteCheck() {
        getCartFragment().deleteCheck();
    }

    public void toCheckAll() {
        // A CheckBox toggles itself before its click listener runs, so isChecked is already the
        // new state that is requested for all entries.
        getCartFragment().requestEditCheckAll(rbCheckAll.isChecked());
    }

    /**
     * setChecked does not call the click listener, so a page can sync the box here without sending
     * a select-all request back.
     */
    public void setEidtAllCheck(boolean b) {
        rbCheckAll.setChecked(b);
    }

    @Override
    public void editCart() {
        // Entering edit mode hides the buy row and line and shows the delete row; leaving it also
        // clears the select-all box. Either way the current page is told the new state.
        isEdit = !isEdit;
        if (isEdit) {
            tvEdit.setText("完成");
            llBuy.setVisibility(android.view.View.GONE);
            lBottomLine.setVisibility(android.view.View.GONE);
            llDelete.setVisibility(android.view.View.VISIBLE);
            getCartFragment().editCart(isEdit);
        } else {
            setEidtAllCheck(false);
            tvEdit.setText("编辑");
            llBuy.setVisibility(android.view.View.VISIBLE);
            lBottomLine.setVisibility(android.view.View.VISIBLE);
            llDelete.setVisibility(android.view.View.GONE);
            getCartFragment().editCart(isEdit);
        }
    }

    @Override
    public void toPrepare() {
        if (AccountManager.getInstance().hasLogin()) {
            try {
                // All three reads use nowPos, so the selection comes from the selected page, not
                // from cPager.getCurrentItem.
                String merchantIds = getCartFragment(nowPos).getNowMerchantId();
                String merchantName = getCartFragment(nowPos).getNowMerchantName();
                int deliveryStatus = getCartFragment(nowPos).getMerchantDeliveryStatus();
                // Page 0 gives order type "1", and any other page gives "2".
                String orderType = nowPos == 0 ? "1" : "2";
                if (StringUtils.isEmpty(merchantIds)) {
                    ToastUtils.showShort("您还未选择商品", 0);
                    return;
                }
                checkMerchandiseStatus(merchantIds, deliveryStatus, merchantName, orderType);
            } catch (NullPointerException e) {
                ToastUtils.showShort("您还未选择商品", 0);
            }
        } else
            LoginCallbackManager.getInstance().loginToContinue(() -> {
            });
    }

    /**
     * Shows a dialog and posts cartNext with fixed sendType "1" and paymentCode "1" and empty
     * couponId and tipId. The response body is not read: success navigates with the values already
     * passed in. Every outcome closes the dialog, and failure and special responses reload the
     * pages.
     */
    private void checkMerchandiseStatus(String merchantIds, int deliveryStatus, String merchantName, String orderType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lat", AccountManager.getInstance().getAMapLocation() == null ? "" : String.valueOf(AccountManager.getInstance().getAMapLocation().getLatitude()));
        map.put("lng", AccountManager.getInstance().getAMapLocation() == null ? "" : String.valueOf(AccountManager.getInstance().getAMapLocation().getLongitude()));
        // Without a fix, lat and lng go empty.
        getBaseAct().showDialog();
        map.put("merchantId", merchantIds);
        map.put("merchantName", merchantName);
        map.put("sendType", "1");
        map.put("paymentCode", "1");
        map.put("couponId", "");
        map.put("tipId", "");
        HttpUtils.getInstance().getApi().cartNext(map).enqueue(new JztNetCallback<PrepareOrderBean>()
                .setJztNetExecute(new JztNetExecute<PrepareOrderBean>() {
                    @Override
                    public void onSuccess(Call<PrepareOrderBean> call, Response<PrepareOrderBean> response, int what) throws Exception {
                        getBaseAct().delDialog();
                        ARouter.getInstance()
                                .build("/huyaobang/prepareToBuy")
                                .withString("merchantIds", merchantIds)
                                .withString("intent_param_merchant_name", merchantName)
                                .withString("intent_param_order_type", orderType)
                                .withInt("intent_param_delivery_status", deliveryStatus)
                                .navigation();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int what) {
                        getBaseAct().delDialog();
                        try {
                            getCartFragment(0).reload();
                            getCartFragment(1).reload();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onSpecial(Response<PrepareOrderBean> response, int what, int code) {
                        getBaseAct().delDialog();
                        try {
                            getCartFragment(0).reload();
                            getCartFragment(1).reload();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build());
    }


    @Override
    public void setTotalPrice(String totalPrice, String discountPrice, int position) {
        // Updates from a page other than the selected one are ignored, and an empty total leaves
        // the shown values as they are.
        if (position != (nowPos)) return;
        if (totalPrice.equals("")) return;
        tvTotalPrice.setText(StringFormatUtils.setContentStyleText(String.format("¥%s",
                NumberUtils.orderPrice(totalPrice)), 12.0f, "¥"));
        // A discount of zero hides the label; Double.valueOf throws on null or non-numeric text.
        tvDiscount.setVisibility(Double.valueOf(discountPrice) == 0 ? View.GONE : View.VISIBLE);
        tvDiscount.setText(String.format("已优惠%s元", discountPrice));
    }


    @Override
    public void setTotalNum(int totalNum, int i) {
        // Posted to the UI thread so callers off the main thread can use it. The position argument
        // is not checked here, unlike in setTotalPrice. A count of 0 shows the plain next label;
        // any other count is formatted into R.string.cart_next.
        getBaseAct().runOnUiThread(() -> {
            if (totalNum != 0)
                tvNext.setText(getString(R.string.cart_next, totalNum));
            else tvNext.setText("下一步");
        });
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets RESULT_OK when the current page needs a back update and then finishes
        // the activity, after the base handling has run.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getCartFragment().isNeedBackUpdate())
                getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public BaseActivity getBaseAct() {
        // Casts whatever getActivity returns; that is null while the fragment is detached.
        return (BaseActivity) getActivity();
    }

    @Override
    public Context getViewSelf() {
        return getContext();
    }

    /**
     * Rebuilds the title and bottom bars from the current page's isHasGoods and from isEdit. The
     * page's refresh receives true only when it has goods and edit mode is off.
     */
    public void setEditStatus() {
        tvEdit.setVisibility(getCartFragment().isHasGoods() ? View.VISIBLE : View.GONE);
        tvEdit.setText(isEdit ? "完成" : "编辑");
        if (!getCartFragment().isHasGoods()) {
            llBuy.setVisibility(View.GONE);
            lBottomLine.setVisibility(View.GONE);
            llDelete.setVisibility(View.GONE);
            ((CartsNewFragment) mAdapter.getPage(cPager.getCurrentItem())).refresh(false);
        } else {
            lBottomLine.setVisibility(tvEdit.getText().toString().equals("完成") ? View.GONE : View.VISIBLE);
            llDelete.setVisibility(tvEdit.getText().toString().equals("完成") ? View.VISIBLE : View.GONE);
            ((CartsNewFragment) mAdapter.getPage(cPager.getCurrentItem())).refresh(!tvEdit.getText().toString().equals("完成"));
            if (tvEdit.getText().toString().equals("完成"))
                llBuy.setVisibility(View.GONE);
            else
                llBuy.setVisibility(!getCartFragment().isHasGoods() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * No-op here; availability of goods is read through setEditStatus and onPageSelected instead.
     */
    @Override
    public void hasData(boolean hasGoods, int status) {
    }
}
