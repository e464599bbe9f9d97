/*
 * Renders the product-information page of a goods detail screen from the hosting GoodsActivity's
 * gBean data. That covers the image pager with indicator dots, the status banners, prices and
 * discount tags, stock hints, coupon and promotion rows, and a GoodsDetailFragment embedded in
 * fl_content below a SlideDetailsLayout. initView binds every view and then calls initLayout, so
 * setDetailData and setLoopView always run against bound views; the same pair can be called again
 * with fresh data to refresh the page. Clicks open other screens through ARouter, start the member
 * and login flows, or open a bottom coupon dialog. The coupon flow keeps the clicked coupon in
 * takeCoupon and may finish it after a details refresh through the refreshThenGetCoupon flag.
 */
package com.garneno.huyaobang.ui.goodsdetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.cart.LocalCartUtils;
import com.garneno.huyaobang.ui.merchant.utils.MerchantMemberCouponUtils;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.CartAddBean;
import com.garneno.hybbase.bean.GoodsBaseModel;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.NumberUtils;
import com.garneno.hybbase.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * Hosted only by GoodsActivity, and it reaches into that activity's public fields (gBean,
 * vpContent, tvTitle, psts_tabs). It listens both to clicks and to the open or closed state of the
 * slide layout.
 */
public class GoodsInfoFragment extends BaseFragment<GoodsActivity> implements View.OnClickListener, SlideDetailsLayout.OnSlideDetailsListener {
    /**
     * Public so the host activity can touch these views directly. They are all null until initView
     * has run.
     */
    public TextView
            tv_goods_title,
            tv_goods_activity,
            tvDiscountSingle,
            tvDiscount,//折扣力度
            tvDiscountLimit,//折扣限购数
            tvOldPrice,//原价
            tv_new_price,//现价
            tv_goods_info_merchant,
            tv_goods_info_shipping,
            tv_goods_info_spec,
            tvCoupon1,
            tvCoupon2,
            tvCoupon3,
            tvAct1,
            tvAct2,
            tvAct3,
            tvStore;
    /**
     * llPro1 to llPro3 are fixed promotion rows; each is chosen by promotion type in
     * setDetailData, not by its position in the list.
     */
    public LinearLayout llCoupons, llPromotion, ll_goods_hint, ll_pull_up,
            ll_goods_info_rx_hint, llPro1, llPro2, llPro3;
    private LinearLayout llMerchantStatus, llAddMember, llMerchant, llVipPrice;
    private SlideDetailsLayout sv_switch;
    public ImageView iv_goods_info_rx,
            ivAct1, ivAct2, ivAct3, ivVip;
    private ScrollView sv_goods_info;
    private ImageView fab_up_slide;
    public TextView tvVipPrice;
    /**
     * Both are copied from the base info on each setDetailData call and read later by click
     * handlers: merchantId goes to the merchant page route, activityId to the factory activity
     * route.
     */
    private String merchantId, activityId;
    private TextView tvMerchantStatus;
    public FrameLayout fl_content;
    private GoodsDetailFragment goodsDetailFragment;
    /**
     * Set when the coupon request reports that the page must be refreshed before the coupon can be
     * taken; the next setDetailData run clears it and retries through startTakeCoupon.
     */
    private boolean refreshThenGetCoupon;

    private View mMerchantDeliveryStatus;
    private RelativeLayout rlTc;
    private TextView tvTcName, tvTcDes;

    /**
     * Created the first time the coupon dialog opens and kept afterwards, so setDetailData can
     * push a fresh coupon list into it after each refresh.
     */
    private GoodsCouponAdapter adapter;
    private DialogPlus dialogPlus;

    /**
     * Callback type with a single coupon refresh hook; no implementation of it appears here.
     */
    public interface couponRefresh {
        void refreshCoupon();
    }


    /**
     * Listeners are attached after initView has bound the views. The activity link uses whatever
     * activityId the latest setDetailData stored, which may be null if the base info carries none.
     */
    @Override
    protected void initListener() {
        fab_up_slide.setOnClickListener(this);
        ll_pull_up.setOnClickListener(this);
        sv_switch.setOnSlideDetailsListener(this);
        llAddMember.setOnClickListener(this);
        llCoupons.setOnClickListener(this);
        llMerchant.setOnClickListener(this);
        tv_goods_info_shipping.setOnClickListener(this);
        tv_goods_activity.setOnClickListener(view -> {
            ARouter.getInstance()
                    .build("/huyaobang/activity")
                    .withString("activityId", activityId)
                    .withBoolean("intent_param_from_goods_detail", true)
                    .navigation();
        });
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Looks up every view from the inflated layout; any id missing from fragment_goods_info would
     * leave a field null and make the first initLayout throw.
     */
    @Override
    protected void initView(View inflate) {

        fab_up_slide = inflate.findViewById(R.id.fab_up_slide);


        ll_goods_hint = inflate.findViewById(R.id.ll_goods_hint);

        sv_switch = inflate.findViewById(R.id.sv_switch);
        sv_goods_info = inflate.findViewById(R.id.sv_goods_info);

        llMerchantStatus = inflate.findViewById(R.id.ll_merchant_status);
        tvMerchantStatus = inflate.findViewById(R.id.tv_merchant_status);
        mMerchantDeliveryStatus = inflate.findViewById(R.id.delivery_tip_view);
        vpImage = inflate.findViewById(R.id.vp_item_goods_info_img);
        fl_content = inflate.findViewById(R.id.fl_content);
        ll_pull_up = inflate.findViewById(R.id.ll_pull_up);
        tv_goods_title = inflate.findViewById(R.id.tv_goods_info_title);
        tv_goods_activity = inflate.findViewById(R.id.tv_goods_info_activity);
        tvDiscountSingle = inflate.findViewById(R.id.tv_discount_single);
        tvDiscount = inflate.findViewById(R.id.tv_discount);
        tvDiscountLimit = inflate.findViewById(R.id.tv_discount_limit);
        tvStore = inflate.findViewById(R.id.tv_goods_info_real_store);
        tvOldPrice = inflate.findViewById(R.id.tv_old_price);
        // The strike-through flag is added to the paint flags this TextView already has.
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvVipPrice = inflate.findViewById(R.id.tv_vip_price);
        tv_goods_info_spec = inflate.findViewById(R.id.tv_goods_info_spec);
        llAddMember = inflate.findViewById(R.id.ll_add_member);
        tv_goods_info_shipping = inflate.findViewById(R.id.tv_goods_info_shipping);
        ll_goods_info_rx_hint = inflate.findViewById(R.id.ll_goods_info_rx_hint);
        iv_goods_info_rx = inflate.findViewById(R.id.iv_goods_info_rx);
        tv_new_price = inflate.findViewById(R.id.tv_new_price);
        tv_goods_info_merchant = inflate.findViewById(R.id.tv_goods_info_merchant);
        tvCoupon1 = inflate.findViewById(R.id.tv_coupon_1);
        tvCoupon2 = inflate.findViewById(R.id.tv_coupon_2);
        tvCoupon3 = inflate.findViewById(R.id.tv_coupon_3);
        tvAct1 = inflate.findViewById(R.id.tv_promotion_1_text);
        tvAct2 = inflate.findViewById(R.id.tv_promotion_2_text);
        tvAct3 = inflate.findViewById(R.id.tv_promotion_3_text);
        ivAct1 = inflate.findViewById(R.id.iv_promotion_1);
        ivAct2 = inflate.findViewById(R.id.iv_promotion_2);
        ivAct3 = inflate.findViewById(R.id.iv_promotion_3);
        llPro1 = inflate.findViewById(R.id.ll_promotion_1);
        llPro2 = inflate.findViewById(R.id.ll_promotion_2);
        llPro3 = inflate.findViewById(R.id.ll_promotion_3);
        ivVip = inflate.findViewById(R.id.iv_goods_info_vip);
        llCoupons = inflate.findViewById(R.id.ll_coupons);
        llPromotion = inflate.findViewById(R.id.ll_promotions);
        llMerchant = inflate.findViewById(R.id.ll_merchant);
        rlTc = inflate.findViewById(R.id.rl_tc);
        tvTcName = inflate.findViewById(R.id.tv_tc_title);
        tvTcDes = inflate.findViewById(R.id.tv_tc_des);
        llVipPrice = inflate.findViewById(R.id.ll_vip_price);
        // The back-to-top button starts hidden and is shown only while the slide layout is open
        // (see onStatucChanged).
        fab_up_slide.setVisibility(View.GONE);

        // Fills the page straight away from the data the activity has already loaded, so gBean
        // must hold data before this fragment's view is created.
        initLayout(getBaseAct().gBean.getData());
    }

    /**
     * Entry point for both the first fill and later refreshes; setLoopView rebuilds the pager and
     * its dots each time.
     */
    public void initLayout(GoodsBaseModel.DataBean goodsBaseModel) {
        setDetailData(goodsBaseModel);
        setLoopView(goodsBaseModel);
    }


    @Override
    public GoodsActivity getBaseAct() {
        // Unchecked cast; it is valid only while the fragment is attached to a GoodsActivity, and
        // getActivity() returns null once it is detached.
        return (GoodsActivity) getActivity();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_goods_info;
    }


    /**
     * Applies one goods record to every view on the page, in this order: status banners,
     * membership, title, activity link, prescription hint, prices, VIP price, stock hint,
     * shipping, coupons, promotions, the embedded detail fragment, then any pending coupon retry.
     * Everything sits in one try block, so an exception at any step skips all later steps and
     * leaves those views showing their previous state.
     */
    public void setDetailData(GoodsBaseModel.DataBean data) {

        GoodsBaseModel.DataBean.BaseInfoBean baseInfo = data.getBaseInfo();
        // The delivery tip is hidden first, so it is visible only when the switch below reaches
        // status 2.
        mMerchantDeliveryStatus.setVisibility(View.GONE);
        merchantId = baseInfo.getMerchant_id();
        try {
            //商品下架状态判断
            int isMerchant = baseInfo.getMarketable();

            //药店状态判断 2：配送有限 3：休息中 4：已下架
            int merchantStatus = baseInfo.getStatusId();
            // When the item is not marketable, the status banner always shows; status 4 picks the
            // store-delisted text and every other status the goods-delisted text.
            if (isMerchant == 0) {
                llMerchantStatus.setVisibility(View.VISIBLE);
                if (4 == merchantStatus) {
                    tvMerchantStatus.setText("药店已下架，现在无法配送");
                } else
                    tvMerchantStatus.setText("商品已下架");
            } else {
                // Status 1 hides the banner. A status outside 1 to 4 changes nothing here, so the
                // banner keeps whatever visibility it had before.
                switch (merchantStatus) {
                    case 1:
                        llMerchantStatus.setVisibility(View.GONE);
                        break;
                    case 2: //配送有限
                        llMerchantStatus.setVisibility(View.GONE);
                        mMerchantDeliveryStatus.setVisibility(View.VISIBLE);
                        break;
                    case 3: //店铺休息中
                        llMerchantStatus.setVisibility(View.VISIBLE);
                        tvMerchantStatus.setText("药店休息中，现在无法配送");
                        break;
                    case 4:
                        llMerchantStatus.setVisibility(View.VISIBLE);
                        tvMerchantStatus.setText("药店已下架，现在无法配送");
                        break;
                }
            }
            //VIP判断
            if (!baseInfo.getIsAddMember()) {
                llAddMember.setVisibility(View.VISIBLE);
                ivVip.setVisibility(View.GONE);
            } else {
                llAddMember.setVisibility(View.GONE);
                ivVip.setVisibility(View.VISIBLE);
            }

            //商品标题和规格设置
            if (baseInfo.getGroup_type() == 0) {
                rlTc.setVisibility(View.GONE);
                tv_goods_title.setVisibility(View.VISIBLE);
                tv_goods_info_spec.setVisibility(TextUtils.isEmpty(baseInfo.getSpec()) ? View.GONE : View.VISIBLE);


                // With a brand the title reads like "[BrandX]ItemName"; with an empty brand only
                // the item name is shown.
                if (TextUtils.isEmpty(baseInfo.getBrand_name())) {
                    tv_goods_title.setText(baseInfo.getItem_name());
                } else {
                    tv_goods_title.setText(String.format("[%s]%s", baseInfo.getBrand_name(), baseInfo.getItem_name()));
                }
                // The spec text is set even when it is empty, but the view was already hidden in
                // that case just above.
                tv_goods_info_spec.setText(String.format("规格:%s", baseInfo.getSpec()));

            } else {
                rlTc.setVisibility(View.VISIBLE);
                tv_goods_title.setVisibility(View.GONE);
                tv_goods_info_spec.setVisibility(View.GONE);
                tvTcName.setText(String.format("       %s", baseInfo.getItem_name()));
                tvTcDes.setText(baseInfo.getBrief());
            }

            // The link is hidden when the activity text is empty, and it is underlined by wrapping
            // the text in u tags before the HTML parse.
            tv_goods_activity.setVisibility(TextUtils.isEmpty(baseInfo.getFactoryActivityInfo()) ? View.GONE : View.VISIBLE);
            tv_goods_activity.setText(Html.fromHtml("<u>" + baseInfo.getFactoryActivityInfo() + "</u>"));
            activityId = baseInfo.getFactoryActivityId();

            //处方药
            ll_goods_info_rx_hint.setVisibility(baseInfo.getIdentification() == 3 ? View.VISIBLE : View.GONE);
            iv_goods_info_rx.setVisibility(baseInfo.getIdentification() == 3 ? View.VISIBLE : View.GONE);


            //价格、折扣
            double discount = baseInfo.getDiscount_price();
            double f_discount = baseInfo.getAgio();
            int limitNum = baseInfo.getDiscount_receive_num();
            double specialPrice = baseInfo.getSpecial_cost();
            int specialLimitNum = baseInfo.getSpecial_cost_receive_num();
            double salePrice = baseInfo.getSales_price();
            // && binds tighter than ||, so this reads (discount applies) or (special applies).
            if (discount != 0 && discount < salePrice || specialPrice != 0 && specialPrice < salePrice) {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvDiscount.setVisibility(View.VISIBLE);
                tvDiscountLimit.setVisibility(View.VISIBLE);

                tvOldPrice.setText(String.format("¥%s", NumberUtils.orderPrice(String.valueOf(salePrice))));
                // When both prices apply, the special block below runs second and overwrites the
                // price and tags. For example, sale 20, discount 15, special 12 gives a new price
                // of ¥12 with the special tag.
                if (discount != 0 && discount < salePrice) {
                    tv_new_price.setText(String.format("¥%s", NumberUtils.orderPrice(String.valueOf(discount))));

                    // A limit of 0 uses the single combined tag. A positive limit uses the
                    // discount tag plus a separate "limit N" label; for example, agio 8.5 and
                    // limit 2 give "8.5折" and "限2份优惠".
                    if (limitNum == 0) {
                        tvDiscountSingle.setVisibility(View.VISIBLE);
                        tvDiscount.setVisibility(View.GONE);
                        tvDiscountLimit.setVisibility(View.GONE);
                        tvDiscountSingle.setText(String.format("%s折", NumberUtils.subZeroAndDot(String.valueOf(f_discount))));
                    } else {
                        tvDiscountSingle.setVisibility(View.GONE);
                        tvDiscount.setVisibility(View.VISIBLE);
                        tvDiscountLimit.setVisibility(View.VISIBLE);
                        tvDiscount.setText(String.format("%s折", NumberUtils.subZeroAndDot(String.valueOf(f_discount))));
                        tvDiscountLimit.setText(String.format(Locale.CHINA, "限%d份优惠", limitNum));
                    }
                }

                if (specialPrice != 0 && specialPrice < salePrice) {
                    tv_new_price.setText(String.format("¥%s", NumberUtils.orderPrice(String.valueOf(specialPrice))));

                    // Same layout rule as the discount: no limit uses the single tag, while a
                    // positive limit shows the tag plus the limited-count label.
                    if (specialLimitNum == 0) {
                        tvDiscountSingle.setVisibility(View.VISIBLE);
                        tvDiscount.setVisibility(View.GONE);
                        tvDiscountLimit.setVisibility(View.GONE);
                        tvDiscountSingle.setText("特价");
                    } else {
                        tvDiscountSingle.setVisibility(View.GONE);
                        tvDiscount.setVisibility(View.VISIBLE);
                        tvDiscountLimit.setVisibility(View.VISIBLE);
                        tvDiscount.setText("特价");
                        tvDiscountLimit.setText(String.format(Locale.CHINA, "限%d份优惠", specialLimitNum));
                    }
                }
            } else {
                tvOldPrice.setVisibility(View.GONE);
                tvDiscountSingle.setVisibility(View.GONE);
                tvDiscount.setVisibility(View.GONE);
                tvDiscountLimit.setVisibility(View.GONE);
                tv_new_price.setText(String.format("¥%s", NumberUtils.orderPrice(String.valueOf(salePrice))));
            }

            //VIP价格布局
            double vipPrice = baseInfo.getVip_price();
            // The VIP row is hidden when the price is 0, but its text is formatted in every case.
            llVipPrice.setVisibility(vipPrice == 0 ? View.GONE : View.VISIBLE);
            tvVipPrice.setText(String.format("¥%s", NumberUtils.orderPrice(String.valueOf(vipPrice))));


            // The hint is built by concatenating up to three parts, each followed by a space:
            // prescription info, purchase-limit info, and a low-stock note.
            String s = "";
            //处方、限购与库存提示
            if (!TextUtils.isEmpty(baseInfo.getPrescriptionInfo()))
                s = baseInfo.getPrescriptionInfo() + " ";
            if (!TextUtils.isEmpty(baseInfo.getItemLimitSaleInfo()))
                s = s + baseInfo.getItemLimitSaleInfo() + " ";
            // The low-stock note appears only when the stock is at most 3 and its floor is above
            // 0. For example, "2" gives a two-left note, while "0.5" (floor 0) and "3.5" (over 3)
            // give none. A stock string that is not a number throws and, through the try block,
            // skips everything below.
            if (Float.valueOf(baseInfo.getReal_store_num()) <= 3 && Math.floor(Float.valueOf(baseInfo.getReal_store_num())) > 0)
                s = s + "仅剩" + NumberUtils.subZeroAndDot(Float.parseFloat(baseInfo.getReal_store_num())) + "件";
            tvStore.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            tvStore.setText(s);

            //店家和配送方式
            tv_goods_info_merchant.setText(baseInfo.getMerchant_name());
            // Merchant category 1 shows the one-hour delivery text; every other category shows
            // express shipping.
            tv_goods_info_shipping.setText(baseInfo.getMerchant_categoryid() == 1 ? "预计1小时送达" : "快递配送");

            //优惠券
            String tv1 = "", tv2 = "", tv3 = "";
            // When the coupon list is null the whole block is skipped, so the coupon row keeps its
            // previous state rather than being hidden.
            if (data.getCouponList() != null) {
                for (int i = 0; i < data.getCouponList().size(); i++) {
                    switch (i) {
                        case 0:
                            tv1 = data.getCouponList().get(0).getCouponContent();
                            break;
                        case 1:
                            tv2 = data.getCouponList().get(1).getCouponContent();
                            break;
                        case 2:
                            tv3 = data.getCouponList().get(2).getCouponContent();
                            break;
                    }
                }
                // The whole coupon row depends only on the first coupon's text. A null coupon
                // content would make tv1.equals throw and end the method through the catch.
                llCoupons.setVisibility(tv1.equals("") ? View.GONE : View.VISIBLE);
                tvCoupon1.setVisibility(tv1.equals("") ? View.GONE : View.VISIBLE);
                tvCoupon2.setVisibility(tv2.equals("") ? View.GONE : View.VISIBLE);
                tvCoupon3.setVisibility(tv3.equals("") ? View.GONE : View.VISIBLE);
                tvCoupon1.setText(tv1);
                tvCoupon2.setText(tv2);
                tvCoupon3.setText(tv3);
            }
            //活动
            List<GoodsBaseModel.DataBean.PromotionListBean> promotionList = data.getPromotionList();
            // An empty or null list hides the section. A non-empty list shows it and first hides
            // all three rows, so only types matched below reappear.
            if (promotionList == null || promotionList.size() == 0) {
                llPromotion.setVisibility(View.GONE);
            } else {
                llPromotion.setVisibility(View.VISIBLE);
                llPro1.setVisibility(View.GONE);
                llPro2.setVisibility(View.GONE);
                llPro3.setVisibility(View.GONE);

                for (int i = 0; i < promotionList.size(); i++) {
                    List<GoodsBaseModel.DataBean.PromotionListBean.GoodsPromotionListBean> goods_promotion_list = promotionList.get(i).getGoods_promotion_list();
                    // Types 12 and 3 fill rows 1 and 2. Types 4 and 13 share row 3 and differ only
                    // by icon, so if both are present the later one in the list wins. Other types
                    // are ignored, which can leave the section visible with no rows.
                    switch (promotionList.get(i).getPromotion_type()) {
                        case 12:
                            llPro1.setVisibility(View.VISIBLE);
                            setAct(tvAct1, goods_promotion_list);

                            break;
                        case 3:
                            llPro2.setVisibility(View.VISIBLE);
                            setAct(tvAct2, goods_promotion_list);

                            break;
                        case 4:
                            llPro3.setVisibility(View.VISIBLE);
                            setAct(tvAct3, goods_promotion_list);

                            ivAct3.setImageResource(R.drawable.icon_zk);
                            break;
                        case 13:
                            llPro3.setVisibility(View.VISIBLE);
                            setAct(tvAct3, goods_promotion_list);

                            ivAct3.setImageResource(R.drawable.icon_tj);
                            break;
                    }
                }
            }

            // The detail fragment is added through the activity's fragment manager into
            // fl_content, which lives in this fragment's layout.
            // Added once; a refresh re-binds it.
            if (goodsDetailFragment == null) {
                goodsDetailFragment = new GoodsDetailFragment();
                FragmentManager fragmentManager = getBaseAct().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fl_content, goodsDetailFragment, "");
                transaction.commit();
            } else if (goodsDetailFragment.getView() != null) {
                goodsDetailFragment.initLayout(data);
            }

            // The flag is cleared before the retry, so a retry that sets it again triggers at most
            // one more refresh cycle.
            if (refreshThenGetCoupon) {
                refreshThenGetCoupon = false;
                startTakeCoupon();
            }

            // The adapter exists only if the coupon dialog was opened before; the dialog then
            // shows the refreshed list without being rebuilt.
            if(adapter!=null)
            {
                adapter.setCouponList(getBaseAct().gBean.getData().getCouponList());
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the titles of the promotion entries with line breaks, with no break after the last
     * one. Entries with other_limit 1 get a "not combinable with special/discount" suffix; for
     * example, [A (limit 1), B] becomes "A（不与特价/折扣同享）\nB".
     */
    private void setAct(TextView tv, List<GoodsBaseModel.DataBean.PromotionListBean.GoodsPromotionListBean> goods_promotion_list) {
        StringBuilder spanStr = new StringBuilder();
        // An empty list yields empty text; a null list throws here.
        for (int i = 0; i < goods_promotion_list.size(); i++) {
            String channelStr = "";
            if (goods_promotion_list.get(i).getOther_limit() == 1)
                channelStr = "（不与特价/折扣同享）";
            if (i == goods_promotion_list.size() - 1) {
                spanStr.append(goods_promotion_list.get(i).getTitle()).append(channelStr);
            } else {
                spanStr.append(goods_promotion_list.get(i).getTitle()).append(channelStr).append("\n");
            }
        }
        tv.setText(spanStr);
    }

    /**
     * Maps a tag id to its icon: 2 gives the plus icon, 4 gives discount/special, 3 gives gift,
     * and 5, 6 and 7 give VIP. Any other id sets resource 0, which clears the image.
     */
    private void setTagImage(ImageView iv, int tagId) {
        switch (tagId) {
            case 2:
                iv.setImageResource(R.drawable.icon_act_plus);
                break;
            case 4:
                //折扣/特价
                iv.setImageResource(R.drawable.icon_act_cheap);
                break;
            case 3:
                //赠品
                iv.setImageResource(R.drawable.icon_act_gift);
                break;
            case 7:
            case 5:
            case 6:
                //VIP
                iv.setImageResource(R.drawable.icon_act_vip);
                break;
            default:
                iv.setImageResource(0);
                break;
        }
    }

    /**
     * vpImage is bound in initView. mImageView holds one slot per pager page; a slot is filled
     * when its page is instantiated and stays null until then.
     */
    private ViewPager vpImage;
    private ImageView[] mImageView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pull_up:
                // Opening the slide layout reveals the embedded detail fragment below the info
                // page.
                sv_switch.smoothOpen(true);
                break;
            case R.id.fab_up_slide:
                // The info scroll view is reset to the top before the slide layout closes, so the
                // page reappears from its start.
                sv_goods_info.smoothScrollTo(0, 0);
                sv_switch.smoothClose(true);
                break;
            case R.id.ll_add_member:
                if (AccountManager.getInstance().hasLogin()) {
                    getBaseAct().addVip();
                } else {
                    // After login the details are reloaded, and a must-refresh broadcast tells
                    // other screens about the login.
                    LoginCallbackManager.getInstance().loginToContinue(() -> {
                        getBaseAct().refreshDetails();
                        RefreshBroadCast.sendMustRefreshBroadcast(getActivity(), RefreshBroadCast.ACTION_REFRESH_LOGIN);
                    });
                }
                break;
            case R.id.ll_coupons:
                toShowCoupons();
                break;
            case R.id.tv_goods_info_shipping:
            // The shipping text and the merchant row both open the merchant page for the
            // merchantId stored by setDetailData.
            case R.id.ll_merchant:
                ARouter.getInstance()
                        .build("/huyaobang/buymedicine/MerchantInfoActivity")
                        .withString("merchantIds", merchantId)
                        .navigation();
                break;
            default:
                break;
        }
    }


    /**
     * Builds a bottom dialog that repeats the promotion rows of setDetailData from the activity's
     * current data, using the same type-to-row mapping and the same row-3 icon switch for types 4
     * and 13.
     */
    private void showPromotion() {
        DialogPlus dialogPlus = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.dialog_good_act, null)))
                .setGravity(Gravity.BOTTOM)
                .create();
        View holderView = dialogPlus.getHolderView();
        holderView.findViewById(R.id.iv_close).setOnClickListener(view -> {
            dialogPlus.dismiss();
        });
        LinearLayout llPromotion1 = holderView.findViewById(R.id.ll_promotion_1);
        LinearLayout llPromotion2 = holderView.findViewById(R.id.ll_promotion_2);
        LinearLayout llPromotion3 = holderView.findViewById(R.id.ll_promotion_3);

        View line1 = holderView.findViewById(R.id.v_divider_1);
        View line2 = holderView.findViewById(R.id.v_divider_2);

        TextView tvPromotion1 = holderView.findViewById(R.id.tv_1);
        TextView tvPromotion2 = holderView.findViewById(R.id.tv_2);
        TextView tvPromotion3 = holderView.findViewById(R.id.tv_3);
        ImageView iv3 = holderView.findViewById(R.id.iv_3);

        llPromotion1.setVisibility(View.GONE);
        llPromotion2.setVisibility(View.GONE);
        llPromotion3.setVisibility(View.GONE);

        List<GoodsBaseModel.DataBean.PromotionListBean> promotionList = getBaseAct().gBean.getData().getPromotionList();
        if (promotionList != null && promotionList.size() > 0) {
            for (int i = 0; i < promotionList.size(); i++) {
                List<GoodsBaseModel.DataBean.PromotionListBean.GoodsPromotionListBean> goods_promotion_list = promotionList.get(i).getGoods_promotion_list();
                switch (promotionList.get(i).getPromotion_type()) {
                    case 12:
                        llPromotion1.setVisibility(View.VISIBLE);
                        setAct(tvPromotion1, goods_promotion_list);

                        break;
                    case 3:
                        llPromotion2.setVisibility(View.VISIBLE);
                        setAct(tvPromotion2, goods_promotion_list);

                        break;
                    case 4:
                        llPromotion3.setVisibility(View.VISIBLE);
                        setAct(tvPromotion3, goods_promotion_list);

                        iv3.setImageResource(R.drawable.icon_zk);
                        break;
                    case 13:
                        llPromotion3.setVisibility(View.VISIBLE);
                        setAct(tvPromotion3, goods_promotion_list);
                        iv3.setImageResource(R.drawable.icon_tj);
                        break;
                }
            }
        }

        // A divider shows only when both rows beside it are visible. line1 is assigned twice, so
        // it keeps the result of the rows 1 and 3 check.
        line1.setVisibility((llPromotion1.getVisibility() == View.VISIBLE && llPromotion2.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        line2.setVisibility((llPromotion2.getVisibility() == View.VISIBLE && llPromotion3.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        line1.setVisibility((llPromotion1.getVisibility() == View.VISIBLE && llPromotion3.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);

        dialogPlus.show();
    }


    /**
     * banner加载
     *
     * @param goodsBaseModel
     */
    public void setLoopView(GoodsBaseModel.DataBean goodsBaseModel) {

        final List<String> imgUrls = new ArrayList<>();

        // Uses the small image of every picture; a null picture list throws here.
        for (int i = 0; i < goodsBaseModel.getPicList().size(); i++) imgUrls.add(goodsBaseModel.getPicList().get(i).getSmall());

        // A placeholder empty entry gives the pager one page and the indicator one dot, which
        // keeps getChildAt(0) below valid when there are no pictures.
        if (imgUrls.size() == 0) imgUrls.add("");

        // The dot row is hidden for one image; this method never sets it visible again.
        if (imgUrls.size() <= 1)
            ll_goods_hint.setVisibility(View.GONE);

        // The array is recreated at the new size so the page indexes match the freshly built url
        // list.
        mImageView = new ImageView[imgUrls.size()];
        // A refresh replaces the dots and the page listener below.
        ll_goods_hint.removeAllViews();
        vpImage.clearOnPageChangeListeners();
        for (int i = 0; i < imgUrls.size(); i++) {
            // 加入指示圆点
            View view3 = new View(getContext());
            // Each dot is 30 by 30 pixels with dp_4 margins on both sides. Dots start disabled,
            // and the select_indicator background shows the enabled dot as the current page.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(30, 30);
            params1.setMargins((int) getContext().getResources().getDimension(R.dimen.dp_4), 0, (int) getContext().getResources().getDimension(R.dimen.dp_4), 0);
            view3.setBackgroundResource(R.drawable.select_indicator);
            view3.setEnabled(false);
            ll_goods_hint.addView(view3, params1);
        }

        // A new adapter is installed on every call, so the pager always reflects the latest url
        // list.
        vpImage.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return imgUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the view stored for this position; the array slot keeps its reference.
                container.removeView(mImageView[position]);
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getBaseAct());
                // Group type 0 loads the image with the goods loader; any other type uses the
                // bundle loader, matching the title split in setDetailData.
                if (goodsBaseModel.getBaseInfo().getGroup_type() == 0)
                    GlideUtil.initGooodsImageWithFileCache(getBaseAct(), imgUrls.get(position), imageView);
                else
                    GlideUtil.initTcImageWithFileCache(getBaseAct(), imgUrls.get(position), imageView);

                mImageView[position] = imageView;
                container.addView(imageView);
                // Every page takes the full size that ApplicationForModule reports and stretches
                // the image to fit (FIT_XY), ignoring its aspect ratio.
                imageView.getLayoutParams().width = ApplicationForModule.getWidth();
                imageView.getLayoutParams().height = ApplicationForModule.getHeight();
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                // Tapping an image opens the full-screen viewer with every image, not just this
                // one, plus the tapped position so the viewer can start there.
                imageView.setOnClickListener(view13 -> {
                    List<String> imgBigUrls = new ArrayList<>();

                    // The large-image list is built by prefixing each small image name with a base
                    // address chosen by group type, again matching the loader choice above.
                    if (goodsBaseModel.getBaseInfo().getGroup_type() == 0)
                        for (int i = 0; i < imgUrls.size(); i++)
                            imgBigUrls.add("http://goods-img.example/" + imgUrls.get(i));
                    else
                        for (int i = 0; i < imgUrls.size(); i++)
                            imgBigUrls.add("http://bundle-img.example/" + imgUrls.get(i));

                    ARouter.getInstance()
                            .build("/huyaobang/image")
                            .withBoolean("intent_param_from_goods_detail", true)
                            .withInt("GOODS_DETAIL_IMG_POSITION", position)
                            .withSerializable("GOODS_DETAIL_IMG_URL", (Serializable) imgBigUrls)
                            .navigation();
                });
                return imageView;
            }
        });


        // The first dot starts enabled because the pager opens on page 0.
        ll_goods_hint.getChildAt(0).setEnabled(true);
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // mNum remembers the previously selected page, so only that dot is turned off when the
            // page changes.
            int mNum = 0;

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                ll_goods_hint.getChildAt(mNum).setEnabled(false);
                ll_goods_hint.getChildAt(i).setEnabled(true);
                mNum = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * While the detail section is open, the activity's own pager is locked and its tabs give way
     * to the title; closing restores the tabs and scrolling.
     */
    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {

        if (status == SlideDetailsLayout.Status.OPEN) {
            fab_up_slide.setVisibility(View.VISIBLE);
            getBaseAct().vpContent.setNoScroll(true);
            getBaseAct().tvTitle.setVisibility(View.VISIBLE);
            getBaseAct().psts_tabs.setVisibility(View.GONE);
        } else {
            fab_up_slide.setVisibility(View.GONE);
            getBaseAct().vpContent.setNoScroll(false);
            getBaseAct().tvTitle.setVisibility(View.GONE);
            getBaseAct().psts_tabs.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Adds one unit of the current item to the cart, passing the item, merchant ids, category and
     * stock. On a successful add it plays the activity's fly-to-cart animation from the visible
     * image. It does nothing when the activity has no data yet.
     */
    public void addCartNumber() {
        GoodsBaseModel.DataBean data = getBaseAct().gBean.getData();
        if (data == null)
            return;
        LocalCartUtils.getInstance().addCart(data.getBaseInfo().getItem_id(), 1, data.getBaseInfo().getMerchant_id(), data.getBaseInfo().getMerchantItemId(), "1", data.getBaseInfo().getMerchant_categoryid(), Float.valueOf(data.getBaseInfo().getReal_store_num()), new LocalCartUtils.AddCartCallback<CartAddBean>() {
            @Override
            public void success(Response<CartAddBean> response) {
                // The server may accept the request yet refuse the add, signalled by enableAddCart
                // being false; no animation plays then. A null body or null data still animates.
                if (response.body() != null && response.body().getData() != null && !response.body().getData().getEnableAddCart())
                    return;
                getBaseAct().runOnUiThread(() -> {
                    // If the current page's image was never instantiated, a fresh view with the
                    // default goods image is used as the animation source. The location array is
                    // passed still zero-filled.
                    View view = mImageView[vpImage.getCurrentItem()];
                    ImageView imageView;
                    if (view == null) {
                        imageView = new ImageView(getContext());
                        imageView.setImageResource(R.drawable.default_goods);
                        view = imageView;
                    }

                    if (view instanceof ImageView) {
                        imageView = (ImageView) view;
                        int[] location = new int[2];
                        getBaseAct().AddToCartAnim(location, imageView);
                    }
                });
            }

            @Override
            public void localSuccess() {
                // Same animation path as the server success above, used when the add completes
                // locally.
                getBaseAct().runOnUiThread(() -> {
                    View view = mImageView[vpImage.getCurrentItem()];
                    ImageView imageView;
                    if (view == null) {
                        imageView = new ImageView(getContext());
                        imageView.setImageResource(R.drawable.default_goods);
                        view = imageView;
                    }

                    if (view instanceof ImageView) {
                        imageView = (ImageView) view;
                        int[] location = new int[2];
                        getBaseAct().AddToCartAnim(location, imageView);
                    }
                });
            }

            @Override
            public void failed() {

            }

            @Override
            public void localFailed() {

            }
        });
    }

    /**
     * The coupon the user last tapped to claim; startTakeCoupon replaces it with the matching
     * entry from refreshed data.
     */
    private GoodsBaseModel.DataBean.CouponListBean takeCoupon;

    /**
     * Does nothing without coupons. If the dialog is already showing it only refreshes the list;
     * otherwise it builds a new adapter and a new bottom dialog, replacing the earlier ones.
     */
    public void toShowCoupons() {
        List<GoodsBaseModel.DataBean.CouponListBean> couponList = getBaseAct().gBean.getData().getCouponList();
        if (couponList == null || couponList.size() == 0) return;
        if (dialogPlus != null && dialogPlus.isShowing()) {
            adapter.setCouponList(getBaseAct().gBean.getData().getCouponList());
            adapter.notifyDataSetChanged();
            return;
        }

        adapter = new GoodsCouponAdapter(getActivity());
        adapter.setCouponList(couponList);
        adapter.setOnGetClickListener(couponActbean -> {
            // A logged-in user claims at once. Otherwise the dialog closes and, after login, the
            // activity sets RESULT_OK and reloads the details; the tapped coupon is not claimed
            // automatically.
            if (AccountManager.getInstance().hasLogin()) {
                takeCoupon = couponActbean;
                getCoupon();
            } else {
                dialogPlus.dismiss();
                LoginCallbackManager.getInstance().loginToContinue(() -> {
                    getBaseAct().setResult(Activity.RESULT_OK);
                    getBaseAct().refreshDetails();
                });
            }
        });
        dialogPlus = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.dialog_show_cart_coupon))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();

        View holderView = dialogPlus.getHolderView();
        TextView tv_cart_act_title = holderView.findViewById(R.id.tv_cart_act_title);
        tv_cart_act_title.setText("领取优惠券");
        ImageView iv_cart_act_close = holderView.findViewById(R.id.iv_cart_act_close);
        RecyclerView rv_cart_act = holderView.findViewById(R.id.rv_cart_act);
        rv_cart_act.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_cart_act.setAdapter(adapter);
        iv_cart_act_close.setOnClickListener(view -> {
            if (dialogPlus != null && dialogPlus.isShowing()) {
                dialogPlus.dismiss();
            }
        });
        dialogPlus.show();
    }

    /**
     * Runs after a refresh requested by the coupon call. takeCoupon is only ever set from the
     * adapter's click listener, so the adapter exists whenever this passes the null check.
     */
    private void startTakeCoupon() {
        if (!JavaUtils.isNoNull(takeCoupon)) {
            return;
        }
        List<GoodsBaseModel.DataBean.CouponListBean> list = getBaseAct().gBean.getData().getCouponList();
        // The coupon is matched by activity ID so its fresh state is read; with no match the old
        // object is kept.
        for (int i = 0; i < list.size(); i++) {
            if (takeCoupon.getActivityID().equals(list.get(i).getActivityID())) {
                takeCoupon = list.get(i);
            }
        }
        // A value of 2 is treated as already received: the user gets the received toast and an
        // updated list, and no new request is sent.
        if (takeCoupon.getIsGet() == 2) {
            ToastUtils.showShort("优惠券已领取");
            adapter.setCouponList(list);
            adapter.notifyDataSetChanged();
            return;
        }
        getCoupon();

    }


    /**
     * Only delegates to the superclass; it adds no behaviour.
     */
    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
    }

    /**
     * Asks for takeCoupon from the current merchant; the callback decides what follows.
     */
    private void getCoupon() {
        MerchantMemberCouponUtils.getInstance().getCoupon(getContext(), getBaseAct().gBean.getData().getBaseInfo().getMerchant_id(),
                takeCoupon.getActivityID(), new MerchantMemberCouponUtils.MerchantMemberCouponCallback() {
                    @Override
                    public void addMemberSuccess() {
                    }

                    @Override
                    public void getCouponSuccess() {
                        // On success the details are reloaded; setDetailData then pushes the new
                        // coupon list into the open adapter.
                        getBaseAct().refreshDetails();
                    }

                    @Override
                    public void refreshThenGetCoupon() {
                        refreshThenGetCoupon = true;
                        getBaseAct().refreshDetails();
                        dialogPlus.dismiss();
                    }
                });
    }
}
