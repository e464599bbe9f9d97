/*
 * Renders a shopping cart as one flat list of rows: merchant headers, goods rows, activity headers
 * and footers, an empty-cart row, expand and retract rows for goods that cannot be bought, and an
 * out-of-delivery tip. The list comes from CartDataManager. getItemViewType maps each bean's item
 * type to a layout constant, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * sends each row to its own bind method. Bind methods also read edit mode and expand state from
 * the same manager. User actions go to an OnViewEventCallBack, and some taps navigate directly
 * through ARouter routes. Binding a buyable goods row also writes the chosen settlement price back
 * into its goods bean.
 */
package com.garneno.huyaobang.ui.cart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.JavaUtils;
import com.garneno.huyaobang.util.StringFormatUtils;
import com.garneno.huyaobang.widget.CountDownView;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.CartWrapperBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.DensityUtil;
import com.garneno.hybbase.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * mContext and mData are inherited from BaseAdapter; this class assigns them in its constructor
 * and reads mData for every position lookup.
 */
public class CartNews2Adapter extends BaseAdapter<RecyclerView.ViewHolder, CartWrapperBean> {
    /**
     * The view type constants are not contiguous. They only need to match between getItemViewType
     * and onCreateViewHolder, and any unmatched value falls back to the goods layout in both
     * methods.
     */
    private final int VIEW_TYPE_TITLE = 0;
    private final int VIEW_TYPE_CONTENT = 1;
    private final int VIEW_TYPE_ACT = 3;
    private final int VIEW_TYPE_ACT_DOWN = 4;
    private final int VIEW_TYPE_EXPAND = 6;
    private final int VIEW_TYPE_EMPTY = 7;
    private final int VIEW_TYPE_RETRACT = 8;
    private final int VIEW_TYPE_OUT = 9;
    /**
     * Receives user actions from the rows. It is null until setCallBack runs. Merchant, expand and
     * retract rows check it at tap time, while goods rows attach their listeners only if it is
     * already set when the row binds.
     */
    private OnViewEventCallBack callBack;
    private boolean isEdit;
    /**
     * Quantity cap for prescription goods. It replaces the stock-based maximum on the counter and
     * matches the "限购2件" label shown for prescribed items.
     */
    private final int CART_RECIPEL_MAX = 2;

    /**
     * Supplies the row list once and is asked on each bind for the edit-mode flag and the expand
     * flag of the cannot-buy section.
     */
    private CartDataManager dataManager;

    /**
     * The list is fetched from the manager only here and mData is not reassigned anywhere else in
     * this class. What the adapter shows therefore depends on the list object returned at this
     * moment.
     */
    public CartNews2Adapter(Context mContext, CartDataManager manager) {
        this.mContext = mContext;
        this.dataManager = manager;
        this.mData = dataManager.getUiShowBeans();
    }

    /**
     * Set this before rows bind. A goods row bound while it is null has no tap listeners until it
     * is bound again.
     */
    public void setCallBack(OnViewEventCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Hands payload binds to the superclass. No partial-update logic exists in this class, so
     * payloads are not inspected here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    /**
     * Each view type inflates its own layout against the parent with attachToRoot false, as
     * RecyclerView requires. An unknown type gets the goods layout, which matches the default in
     * getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TITLE) {
            return new CartMerchantInfoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_n_cart_merchant_title, parent, false));
        } else if (viewType == VIEW_TYPE_CONTENT) {
            return new CartHolderInside(LayoutInflater.from(mContext).inflate(R.layout.item_n_cart_goods, parent, false));
        } else if (viewType == VIEW_TYPE_ACT) {
            return new CartTopAct(LayoutInflater.from(mContext).inflate(R.layout.item_n_cart_act_top, parent, false));
        } else if (viewType == VIEW_TYPE_ACT_DOWN) {
            return new CartBottomAct(LayoutInflater.from(mContext).inflate(R.layout.item_n_cart_act_bottom, parent, false));
        } else if (viewType == VIEW_TYPE_EXPAND) {
            return new CanNotBuyExpandableHolder(LayoutInflater.from(mContext).inflate(R.layout.item_can_not_buy_expandable, parent, false));
        } else if (viewType == VIEW_TYPE_EMPTY) {
            return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cart_empty, parent, false));
        } else if (viewType == VIEW_TYPE_RETRACT) {
            return new RetractHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cart_retract, parent, false));
        } else if (viewType == VIEW_TYPE_OUT) {
            return new OutDeliveryHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cart_out_delivery, parent, false));
        }
        return new CartHolderInside(LayoutInflater.from(mContext).inflate(R.layout.item_n_cart_goods, parent, false));
    }

    /**
     * T_DATA_EXPAND and T_DATA_NO_EXPAND share one layout, because that layout holds both states.
     * T_NO_BUY_GOODS has no case and falls to VIEW_TYPE_CONTENT, which is why bindDisableGoodsView
     * can cast its holder to CartHolderInside.
     */
    @Override
    public int getItemViewType(int position) {
        CartWrapperBean bean = mData.get(position);
        switch (bean.getItemType()) {
            case T_CART_GOODS:
                return VIEW_TYPE_CONTENT;
            case T_MERCHANT_INFO:
                return VIEW_TYPE_TITLE;
            case T_ACTIVITY_HEADER:
                return VIEW_TYPE_ACT;
            case T_ACTIVITY_FOOTER:
                return VIEW_TYPE_ACT_DOWN;
            case T_NO_DATA:
                return VIEW_TYPE_EMPTY;
            case T_DATA_EXPAND:
            case T_DATA_NO_EXPAND:
                return VIEW_TYPE_EXPAND;
            case T_DATA_RETRACT:
                return VIEW_TYPE_RETRACT;
            case T_OUT_DELIVERY:
                return VIEW_TYPE_OUT;
        }
        return VIEW_TYPE_CONTENT;
    }

    /**
     * The bean is looked up with the holder's adapter position, and each cast below relies on
     * getItemViewType having produced the matching holder for that item type. Listeners created in
     * the bind methods mostly re-read mData at tap time, so a moved row reports its current bean
     * rather than the one it was bound with.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartWrapperBean bean = mData.get(holder.getAdapterPosition());
        switch (bean.getItemType()) {
            case T_CART_GOODS:
                bindGoodsView((CartHolderInside) holder, bean);
                break;
            case T_MERCHANT_INFO:
                bindMerchantInfoView((CartMerchantInfoHolder) holder, bean);
                break;
            case T_ACTIVITY_HEADER:
                bindActivityHeaderView((CartTopAct) holder, bean);
                break;
            case T_ACTIVITY_FOOTER:
                bindActivityFooterView((CartBottomAct) holder, bean);
                break;
            case T_NO_DATA:
                bindNodataView((EmptyHolder) holder, bean);
                break;
            case T_DATA_EXPAND:
                bindNoExpandView((CanNotBuyExpandableHolder) holder, bean);
                break;
            case T_DATA_NO_EXPAND:
                bindNoExpandView((CanNotBuyExpandableHolder) holder, bean);
                break;
            case T_DATA_RETRACT:
                bindRetractView((RetractHolder) holder, bean);
                break;
            case T_OUT_DELIVERY:
                bindOutDeliveryView((OutDeliveryHolder) holder, bean);
                break;
            case T_NO_BUY_GOODS:
                bindDisableGoodsView((CartHolderInside) holder, bean);
                break;
        }
    }

    private void bindNodataView(EmptyHolder holder, CartWrapperBean bean) {
        // Sends the user to the main route with main type 0.
        holder.tvToMain.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/main")
                .withInt("intent_param_main_type", 0).navigation());
    }

    /**
     * Which of the two layouts shows is decided by the manager's isExpand flag, not by whether the
     * bean is T_DATA_EXPAND or T_DATA_NO_EXPAND. Tapping reports expand = true so the receiver can
     * open the section.
     */
    private void bindNoExpandView(CanNotBuyExpandableHolder holder, CartWrapperBean bean) {
        holder.noExpandLayout.setVisibility(dataManager.isExpand() ? View.GONE : View.VISIBLE);
        holder.expandLayout.setVisibility(dataManager.isExpand() ? View.VISIBLE : View.GONE);
        holder.tvExpandable.setOnClickListener(v -> {
            if (JavaUtils.isNoNull(callBack)) {
                callBack.onExpandChange(v, bean, true);
            }
        });
    }

    /**
     * The counterpart of the expand row: tapping reports expand = false, letting the receiver
     * collapse the cannot-buy section.
     */
    private void bindRetractView(RetractHolder holder, CartWrapperBean bean) {
        holder.imageButton.setOnClickListener(v -> {
            if (JavaUtils.isNoNull(callBack)) {
                callBack.onExpandChange(v, bean, false);
            }
        });
    }

    /**
     * A group-top row drops its top margin. Other rows get back the margin captured when the
     * holder was created, which matters because a recycled holder may still carry the zeroed
     * margin from an earlier row.
     */
    private void bindOutDeliveryView(OutDeliveryHolder holder, CartWrapperBean bean) {
        ((LinearLayout.LayoutParams) holder.outTipLayout.getLayoutParams()).topMargin =
                bean.isGroupTop() ? 0 : holder.defaultTopMargin;
        // The LayoutParams object was changed in place, and that alone does not trigger a new
        // layout pass, so one is requested explicitly.
        holder.outTipLayout.requestLayout();
    }

    /**
     * The layers below run in order and later ones win. A baseline state comes first, then the
     * coupon button, then the resting-store and closed-store overrides, and last the edit-mode
     * checkbox. For example, a store that is both resting and offline ends up showing "药店已关闭",
     * because the closed block runs second and sets the same widgets.
     */
    private void bindMerchantInfoView(CartMerchantInfoHolder holder, CartWrapperBean bean) {
        holder.topDividerLine.setVisibility(bean.isGroupTop() ? View.GONE : View.VISIBLE);
        if (JavaUtils.isNoNull(bean.getMerchantBean())) {
            holder.tvGet.setVisibility(View.VISIBLE);
            // Clears any tip icon left by an earlier resting or closed merchant, since holders are
            // recycled between merchants.
            holder.tvGet.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            holder.tvShopName.setText(bean.getMerchantBean().getMerchantName());
            // The merchant id is read again at tap time through the adapter position, so the route
            // receives the id of whatever merchant the row shows by then.
            holder.tvShopName.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                    .withString("merchantIds", mData.get(holder.getAdapterPosition()).getMerchantId()).navigation());
            holder.tvShopName.setTextColor(Color.parseColor("#181818"));
            holder.cbChooseAll.setVisibility(View.VISIBLE);
            holder.cbChooseAll.setSelected(false);
            holder.tvGet.setVisibility(View.GONE);
            holder.tvGet.setTextColor(0xFF181818);

            // Builds a two-colour, left-to-right gradient for the join-member banner. It is
            // created fresh on every bind, so rows never share a mutable drawable.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(new int[]{Color.parseColor("#FFFDE9"), Color.parseColor("#FFF8E1")});
            holder.joinVipText.setOnClickListener(v -> {
                if (JavaUtils.isNoNull(callBack)) {
                    callBack.addMemeber(v, mData.get(holder.getAdapterPosition()));
                }
            });
            holder.vipTipsLayout.setBackground(drawable);
            // isVip == 1 hides the join-member banner and uses the member icon. Any other value
            // shows the banner and the plain enabled icon.
            holder.vipTipsLayout.setVisibility(bean.getMerchantBean().getIsVip() == 1 ? View.GONE : View.VISIBLE);
            holder.merchantIcon.setImageResource(bean.getMerchantBean().getIsVip() == 1 ?
                    R.drawable.icon_member_merchant : R.drawable.icon_merchant_enable);

            // Coupon flag 1 turns tvGet into a "领券" button that forwards the current bean to
            // onTackCoupon. Otherwise its listener is removed so a recycled row cannot fire a
            // coupon action left from another merchant.
            if (bean.getMerchantBean().getIsCoupon() == 1) {
                holder.tvGet.setText("领券");
                holder.tvGet.setVisibility(View.VISIBLE);
                holder.tvGet.setOnClickListener(v -> {
                    if (JavaUtils.isNoNull(callBack)) {
                        callBack.onTackCoupon(v, mData.get(holder.getAdapterPosition()));
                    }
                });
            } else {
                holder.tvGet.setOnClickListener(null);
            }
            // INVISIBLE rather than GONE keeps the checkbox's space, so merchant names stay
            // aligned whether or not the merchant has buyable goods.
            holder.cbChooseAll.setVisibility(bean.getMerchantBean().isHasBuyGoods() ? View.VISIBLE : View.INVISIBLE);
            // 门店休息
            if (!bean.getMerchantBean().getIsBusiness()) {
                // The resting-store state turns tvGet into a non-clickable status line with a tip
                // icon (padding is 10 px), greys the name, swaps the icon for the disabled variant
                // matching the VIP flag, and hides both the checkbox and the member banner.
                holder.tvGet.setOnClickListener(null);
                holder.tvGet.setVisibility(View.VISIBLE);
                holder.tvGet.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.tips_icon), null, null, null);
                holder.tvGet.setCompoundDrawablePadding(10);
                holder.tvGet.setText("店铺已休息");
                holder.tvGet.setTextColor(0xFF4E4E4E);
                holder.merchantIcon.setImageResource(bean.getMerchantBean().getIsVip() == 1 ?
                        R.drawable.merchant_vip_disable : R.drawable.icon_merchant_disable);
                holder.tvShopName.setTextColor(Color.parseColor("#666666"));
                holder.cbChooseAll.setVisibility(View.INVISIBLE);
                holder.vipTipsLayout.setVisibility(View.GONE);
            }
            // 门店关闭
            if (bean.getMerchantBean().getIsOnline() == 0) {
                // Same treatment for a merchant whose online flag is 0, differing only in the
                // text. Because this block runs after the resting check, its text replaces the
                // resting text when both apply.
                holder.tvGet.setOnClickListener(null);
                holder.tvGet.setVisibility(View.VISIBLE);
                holder.tvGet.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.tips_icon), null, null, null);
                holder.tvGet.setCompoundDrawablePadding(10);
                holder.tvGet.setText("药店已关闭");
                holder.tvGet.setTextColor(0xFF4E4E4E);
                holder.merchantIcon.setImageResource(bean.getMerchantBean().getIsVip() == 1 ?
                        R.drawable.merchant_vip_disable : R.drawable.icon_merchant_disable);
                holder.tvShopName.setTextColor(Color.parseColor("#666666"));
                holder.cbChooseAll.setVisibility(View.INVISIBLE);
                holder.vipTipsLayout.setVisibility(View.GONE);
            }
            // Edit mode forces the checkbox visible even for closed or resting merchants and shows
            // the edit-check state. Outside edit mode it shows the purchase selection, still
            // hidden for unavailable merchants.
            if (dataManager.isEditData()) {
                holder.cbChooseAll.setVisibility(View.VISIBLE);
                holder.cbChooseAll.setSelected(bean.getMerchantBean().isEditChecked());
            } else {
                holder.cbChooseAll.setSelected(bean.getMerchantBean().isSelected());
            }
            // ImageButton does not flip its own selected state on click, so v.isSelected() passes
            // the state shown before the tap. The receiver decides the new state and refreshes the
            // row.
            holder.cbChooseAll.setOnClickListener(v -> {
                if (JavaUtils.isNoNull(callBack)) {
                    callBack.onMerchantSelectChange(v, v.isSelected(), mData.get(holder.getAdapterPosition()));
                }
            });
        }
    }

    /**
     * Fills a buyable goods row in stages. First come the name, spec and image, then a reset of
     * every optional widget, then the selection mode and listeners. After that one of three paths
     * runs: on sale but out of stock, off sale, or buyable with the full price logic. The buyable
     * path also stores the settlement price on the goods bean.
     */
    private void bindGoodsView(CartHolderInside holder, CartWrapperBean bean) {
        CartWrapperBean.GoodsBean goodsBean = bean.getGoodsBean();
        // A row without a goods bean is left as it is; nothing below runs.
        if (!JavaUtils.isNoNull(goodsBean)) {
            return;
        }
        // The goods-row divider shows only on the group-top row, the opposite of the merchant row,
        // which hides its divider there.
        holder.topDidiverView.setVisibility(bean.isGroupTop() ? View.VISIBLE : View.GONE);
        //套餐商品
        if (bean.getGoodsBean().getGroup_type() == 1) {
            // Two characters "套餐" are prepended and then covered by the package icon. For a name
            // "X" the text becomes "套餐X", and span range 0..2 turns the first two characters into
            // the image. Package goods show their brief instead of the spec and load their image
            // through the package-specific Glide helper.
            SpannableString str = new SpannableString("套餐" + bean.getGoodsBean().getItemName());
            Drawable drawable = mContext.getDrawable(R.drawable.tc_new_icon);
            // ImageSpan draws the drawable at its bounds. Without setBounds those bounds are empty
            // and the icon would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            str.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvGoodsName.setText(str);
            holder.tvGoodsSpec.setText(String.format("%s", goodsBean.getBrief()));
            GlideUtil.initTcImageWithFileCache(mContext, goodsBean.getUrl(), holder.ivGoodsImg);
        } else {
            holder.tvGoodsName.setText(bean.getGoodsBean().getItemName());
            holder.tvGoodsSpec.setText(String.format("规格：%s", goodsBean.getItemSpec()));
            GlideUtil.initGooodsImageWithFileCache(mContext, goodsBean.getUrl(), holder.ivGoodsImg);
        }
        // Every optional widget is put back to its default state before the branches below turn
        // some of them on. A recycled holder may carry a hint icon, dimming, VIP styling or a
        // change-price button from the row it showed before.
        holder.llContent.setAlpha(1f);
        holder.rbGoodsCheck.setVisibility(View.INVISIBLE);
        holder.goodsEditCheck.setVisibility(View.INVISIBLE);
        //这里每次都重新设置一下 有利于刷新UI
        holder.countDownLayout.setVisibility(View.GONE);
        // The stock value is cast to int to become the counter's maximum. It is set before the
        // item count is assigned further down, and prescription goods replace it with
        // CART_RECIPEL_MAX.
        holder.llCartNum.setMaxValue((int) bean.getGoodsBean().getItemStroge());
        // Detaches any quantity listener left from the previous bean, so nothing reports for the
        // wrong item while the counter is reconfigured. It is attached again below only when a
        // callback exists.
        holder.llCartNum.setLisenter(null);
        holder.vipPriceText.setVisibility(View.GONE);
        holder.tvBuyLimit.setVisibility(View.INVISIBLE);
        holder.llRxToDoc.setVisibility(View.GONE);
        holder.tvRxToDoc.setVisibility(View.VISIBLE);
        holder.changeBuyPrice.setVisibility(View.GONE);
        holder.tvGoodsHint.setVisibility(View.GONE);
        holder.ivRx.setVisibility(View.GONE);
        holder.recipelLable.setVisibility(View.GONE);
        holder.changeAct.setVisibility(View.GONE);
        holder.tvGoodsPrice.setVisibility(View.VISIBLE);
        // Restores the secondary price text to 12 sp grey, and the main price to 16 sp red below.
        // Show types 6, 9, 13, 27 and 29 enlarge and recolour the secondary text, and types 25,
        // 30, 31 and 33 rely on these defaults without setting them.
        holder.vipPriceText.setTextColor(0xff666666);
        holder.vipPriceText.setTextSize(12);
        holder.vipPriceText.setVisibility(View.GONE);
        holder.tvGoodsPrice.setTextSize(16);
        holder.tvGoodsPrice.setTextColor(0xffff3a3a);
        holder.tvNoPrice.setVisibility(View.GONE);
        holder.tvPriceLayout.setVisibility(View.VISIBLE);
        holder.tvBuyCount.setVisibility(View.GONE);
        holder.tvGoodsPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        //只有处方药才展示处方图标
        holder.ivRx.setVisibility(Integer.valueOf(goodsBean.getIdentification()) == 3 ? View.VISIBLE : View.GONE);
        // Only one of the two checkboxes is shown: the edit checkbox in edit mode, otherwise the
        // purchase checkbox, selected when isSelected == 1.
        if (dataManager.isEditData()) {
            holder.goodsEditCheck.setVisibility(View.VISIBLE);
            holder.goodsEditCheck.setSelected(goodsBean.isEditCheck());
        } else {
            holder.rbGoodsCheck.setSelected(goodsBean.getIsSelected() == 1);
            holder.rbGoodsCheck.setVisibility(View.VISIBLE);
        }
        // All goods-row listeners are attached only if a callback exists at bind time. Each one
        // reads the current bean through the adapter position when tapped. The edit checkbox
        // passes its pre-tap selected state, since ImageButton does not toggle itself on click.
        if (JavaUtils.isNoNull(callBack)) {
            holder.tvGoodsName.setOnClickListener(v -> callBack.onItemClick(v, mData.get(holder.getAdapterPosition())));
            holder.tvGoodsSpec.setOnClickListener(v -> callBack.onItemClick(v, mData.get(holder.getAdapterPosition())));
            holder.llContent.setOnLongClickListener(v -> {
                callBack.onItemLongClick(v, mData.get(holder.getAdapterPosition()));
                return true;
            });
            holder.countDownLayout.setOnClickListener(v -> callBack.onCountDownClick(v, holder.llCartNum, mData.get(holder.getAdapterPosition())));
            holder.ivGoodsImg.setOnClickListener(v -> callBack.onItemClick(v, mData.get(holder.getAdapterPosition())));
            // The counter reports the new quantity together with the row's current bean.
            holder.llCartNum.setLisenter(v -> callBack.onCountDownValueChange(v, mData.get(holder.getAdapterPosition())));
            holder.goodsEditCheck.setOnClickListener(v -> callBack.onEditCheckChange(v, holder.goodsEditCheck.isSelected(), mData.get(holder.getAdapterPosition())));
            holder.rbGoodsCheck.setOnClickListener(v -> callBack.onGoodsSelectChange(v, v.isSelected(), mData.get(holder.getAdapterPosition())));
            holder.changeBuyPrice.setOnClickListener(v -> callBack.onPriceChangeClick(v, mData.get(holder.getAdapterPosition())));
        }
        // The counter is shown and loaded with the cart quantity by default. The off-sale,
        // out-of-stock and unconsulted or expired prescription paths hide it again.
        holder.countDownLayout.setVisibility(View.VISIBLE);
        holder.llCartNum.setmValue(Integer.valueOf(bean.getGoodsBean().getItemNum()));
        // Collects optional tip fragments, a prescription limit and a stock warning, which are
        // joined with the activity discount text into tvBuyLimit at the end.
        String rxLabelStr = null;
        String limitStr = null;
        // The row counts as unavailable when the online flag is missing or 0, or when stock is 0.
        // Example: online 1 with stock 0 takes the first inner branch (no goods, quantity shown);
        // online 0 with stock 5 takes the second (not sold, price hidden).
        if (!JavaUtils.isNoNull(goodsBean.getIs_online()) || goodsBean.getIs_online() == 0 || goodsBean.getItemStroge() == 0) {
            if (JavaUtils.isNoNull(goodsBean.getIs_online()) && goodsBean.getIs_online() != 0) {
                // 在售但无库存
                holder.tvGoodsHint.setVisibility(View.VISIBLE);
                holder.tvGoodsHint.setImageResource(R.drawable.icon_no_goods);
                holder.rbGoodsCheck.setVisibility(View.GONE);
                holder.tvBuyLimit.setVisibility(View.INVISIBLE);
                holder.tvBuyLimit.setText("");
                holder.countDownLayout.setVisibility(View.GONE);
                holder.llContent.setAlpha(0.6f);
                holder.llRxToDoc.setVisibility(View.GONE);
                holder.tvBuyCount.setVisibility(View.VISIBLE);
                // With the counter hidden, the quantity appears as plain text such as "x2"
                // followed by trailing spaces.
                holder.tvBuyCount.setText(String.format("x%s   ", Integer.valueOf(bean.getGoodsBean().getItemNum())));
                // The raw item price is shown with its currency sign rendered at 12 (the
                // StringFormatUtils helper's size argument). No show-type logic applies on this
                // path, and no settlement price is stored.
                holder.tvGoodsPrice.setText(StringFormatUtils.setContentStyleText(String.format("¥%s", goodsBean.getItemPrice()), 12, "¥"));
            } else {
                holder.tvGoodsHint.setVisibility(View.VISIBLE);
                holder.rbGoodsCheck.setVisibility(View.GONE);
                holder.tvGoodsHint.setImageResource(R.drawable.icon_not_sell);
                holder.tvBuyLimit.setVisibility(View.INVISIBLE);
                holder.tvBuyLimit.setText("");
                holder.countDownLayout.setVisibility(View.GONE);
                holder.llContent.setAlpha(0.6f);
                holder.tvNoPrice.setVisibility(View.VISIBLE);
                holder.tvPriceLayout.setVisibility(View.GONE);
            }
        } else {
            // r, p and s hold the activity, item and VIP prices. A missing price stays 0, so a
            // show type that picks a missing price displays a zero amount.
            double r = 0;
            double p = 0;
            double s = 0;
            // Prescription goods get a consult-doctor link and a quantity cap of 2, and then
            // branch on counsel status. Status 0 (not yet consulted) and 2 (expired) hide the
            // checkbox and counter and dim the row. Status 1 shows the prescribed label and the
            // counter and adds "限购2件". Any other status hides the consult link.
            if (goodsBean.getIdentification() == 3) {//处方状态特殊处理替换
                holder.tvRxToDoc.setText(StringFormatUtils.setTextUnLineColor("咨询医生", "咨询医生", 0xFFFF0000));
                // Unlike most listeners here, this route uses values captured from the bean at
                // bind time: item id, merchant id, merchant item id, name and spec.
                holder.tvRxToDoc.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/quick/interrogation")
                        .withString("itemId", bean.getGoodsBean().getItemId())
                        .withString("merchantIds", bean.getMerchantId())
                        .withString("merchantItemId", bean.getGoodsBean().getMerchantItemId())
                        .withString("merchantItemName", bean.getGoodsBean().getItemName())
                        .withString("merchandiseSpec", bean.getGoodsBean().getItemSpec())
                        .navigation());
                // Replaces the stock-based maximum from earlier with the prescription cap before
                // the quantity is assigned again.
                holder.llCartNum.setMaxValue(CART_RECIPEL_MAX);
                holder.llRxToDoc.setVisibility(View.VISIBLE);
                //处方重新判定数量 防止越界
                holder.llCartNum.setmValue(Integer.valueOf(bean.getGoodsBean().getItemNum()));
                switch (goodsBean.getCounselStatus()) {
                    case 0:
                        holder.rbGoodsCheck.setVisibility(View.GONE);
                        holder.llRxToDoc.setVisibility(View.VISIBLE);
                        holder.countDownLayout.setVisibility(View.GONE);
                        holder.tvRxStatus.setText("处方药品，");
                        holder.llContent.setAlpha(0.6f);
                        break;
                    case 1:
                        holder.llRxToDoc.setVisibility(View.GONE);
                        holder.recipelLable.setVisibility(View.VISIBLE);
                        holder.recipelLable.setText("已开具处方");
                        holder.countDownLayout.setVisibility(View.VISIBLE);
                        rxLabelStr = "限购2件";
                        break;
                    case 2:
                        holder.rbGoodsCheck.setVisibility(View.GONE);
                        holder.llRxToDoc.setVisibility(View.VISIBLE);
                        holder.countDownLayout.setVisibility(View.GONE);
                        holder.tvRxStatus.setText("处方已过期，");
                        holder.llContent.setAlpha(0.6f);
                        break;
                    default:
                        // Only the link text is hidden here; the status layout made visible above
                        // stays shown.
                        holder.tvRxToDoc.setVisibility(View.GONE);
                        break;
                }
            }
            // Positive stock below the requested quantity hides the purchase checkbox and adds
            // "库存不足". For example, stock 3 with a quantity of 5 triggers it, while stock 0 never
            // reaches here because the unavailable branch took it.
            if (JavaUtils.isNoNull(goodsBean.getItemStroge()) && JavaUtils.isNoNull(goodsBean.getItemNum()) &&
                    goodsBean.getItemStroge() > 0 && goodsBean.getItemStroge() < Integer.valueOf(goodsBean.getItemNum())) {
                holder.rbGoodsCheck.setVisibility(View.GONE);
                limitStr = "库存不足";
            }
            // Each price string is parsed with Double.valueOf only when present; the others stay
            // at 0.
            if (JavaUtils.isNoNull(goodsBean.getActPrice())) {
                r = Double.valueOf(goodsBean.getActPrice());
            }
            if (JavaUtils.isNoNull(goodsBean.getVipPrice())) {
                s = Double.valueOf(goodsBean.getVipPrice());
            }
            if (JavaUtils.isNoNull(goodsBean.getItemPrice())) {
                p = Double.valueOf(goodsBean.getItemPrice());
            }
            // bl carries "含N份优惠" for show types 2, 8, 12, 16 and 20 when the activity limit is
            // positive. For example, a limit of 3 gives "含3份优惠".
            String bl = null;
            // The item price is the default, so any show type not listed below, such as 0, settles
            // at p.
            String price = String.valueOf(p);
            // 按展示类型确定结算价及价格展示
            switch (goodsBean.getShowType()) {
                // Each show type picks the settlement price. Activity price r is used for 1, 7,
                // 11, 15, 19 and 22 to 25, VIP price s for 6, 9, 13 and 29, and item price p for
                // all others, including 27. For example, type 6 with VIP price 19.9 settles at
                // "19.9", hides the main price and shows "¥19.9" in the enlarged secondary text.
                case 1:
                    price = String.valueOf(r);
                    break;
                case 2:
                    price = String.valueOf(p);
                    if (goodsBean.getAct_limit_num() > 0) {
                        bl = String.format("含%s份优惠", goodsBean.getAct_limit_num());
                    }
                    break;
                case 3:
                    price = String.valueOf(p);
                    break;
                case 4:
                    price = String.valueOf(p);
                    break;
                case 5:
                    price = String.valueOf(p);
                    break;
                case 6:
                    price = String.valueOf(s);
                    // VIP-priced types hide the main price and promote the secondary text to the
                    // main price style: 16 sp in a different colour.
                    holder.tvGoodsPrice.setVisibility(View.GONE);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(StringFormatUtils.setContentStyleText(String.format("¥%s", price), 12, "¥"));
                    holder.vipPriceText.setTextSize(16);
                    holder.vipPriceText.setTextColor(0xffa67b08);
                    break;
                case 7:
                    holder.tvGoodsPrice.setVisibility(View.VISIBLE);
                    price = String.valueOf(r);
                    break;
                case 8:
                    price = String.valueOf(p);
                    // Types 8, 12 and 13 reveal the change-price button, whose tap goes to
                    // onPriceChangeClick.
                    holder.changeBuyPrice.setVisibility(View.VISIBLE);
                    if (goodsBean.getAct_limit_num() > 0) {
                        bl = String.format("含%s份优惠", goodsBean.getAct_limit_num());
                    }
                    break;
                case 9:
                    price = String.valueOf(s);
                    holder.tvGoodsPrice.setVisibility(View.GONE);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(StringFormatUtils.setContentStyleText(String.format("¥%s", price), 12, "¥"));
                    holder.vipPriceText.setTextSize(16);
                    holder.vipPriceText.setTextColor(0xffa67b08);
                    break;
                case 10:
                    price = String.valueOf(p);
                    break;
                case 11:
                    price = String.valueOf(r);
                    break;
                case 12:
                    price = String.valueOf(p);
                    holder.changeBuyPrice.setVisibility(View.VISIBLE);
                    if (goodsBean.getAct_limit_num() > 0) {
                        bl = String.format("含%s份优惠", goodsBean.getAct_limit_num());
                    }
                    break;
                case 13:
                    price = String.valueOf(s);
                    holder.tvGoodsPrice.setVisibility(View.GONE);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.changeBuyPrice.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(StringFormatUtils.setContentStyleText(String.format("¥%s", price), 12, "¥"));
                    holder.vipPriceText.setTextSize(16);
                    holder.vipPriceText.setTextColor(0xffa67b08);
                    break;
                case 14:
                    price = String.valueOf(p);
                    break;
                case 15:
                    price = String.valueOf(r);
                    break;
                case 16:
                    price = String.valueOf(p);
                    if (goodsBean.getAct_limit_num() > 0) {
                        bl = String.format("含%s份优惠", goodsBean.getAct_limit_num());
                    }
                    break;
                case 17:
                    price = String.valueOf(p);
                    break;
                case 18:
                    price = String.valueOf(p);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    // Types 18 to 21 show the raw VIP price string as a small secondary price next
                    // to the main one, restating the default 12 sp grey styling.
                    holder.vipPriceText.setText(String.format("¥%s", goodsBean.getVipPrice()));
                    holder.vipPriceText.setTextSize(12);
                    holder.vipPriceText.setTextColor(0xff666666);
                    break;
                case 19:
                    price = String.valueOf(r);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(String.format("¥%s", goodsBean.getVipPrice()));
                    holder.vipPriceText.setTextSize(12);
                    holder.vipPriceText.setTextColor(0xff666666);
                    break;
                case 20:
                    price = String.valueOf(p);
                    if (goodsBean.getAct_limit_num() > 0) {
                        bl = String.format("含%s份优惠", goodsBean.getAct_limit_num());
                    }
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(String.format("¥%s", goodsBean.getVipPrice()));
                    holder.vipPriceText.setTextSize(12);
                    holder.vipPriceText.setTextColor(0xff666666);
                    break;
                case 21:
                    price = String.valueOf(p);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(String.format("¥%s", goodsBean.getVipPrice()));
                    holder.vipPriceText.setTextSize(12);
                    holder.vipPriceText.setTextColor(0xff666666);
                    break;
                case 22:
                    price = String.valueOf(r);
                    break;
                case 23:
                    price = String.valueOf(r);
                    break;
                case 24:
                    price = String.valueOf(r);
                    break;
                case 25:
                    price = String.valueOf(r);
                    // Types 25, 30, 31 and 33 also show the raw VIP price as secondary text but
                    // leave its size and colour to the defaults set during the reset.
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(String.format("¥%s", goodsBean.getVipPrice()));
                    break;
                case 26:
                    price = String.valueOf(p);
                    break;
                case 27: {
                    // The VIP price is formatted into a local variable so the display matches type
                    // 6 while price itself is left for the next case to set.
                    String vipPrice = String.valueOf(s);
                    holder.tvGoodsPrice.setVisibility(View.GONE);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(StringFormatUtils.setContentStyleText(String.format("¥%s", vipPrice), 12, "¥"));
                    holder.vipPriceText.setTextSize(16);
                    holder.vipPriceText.setTextColor(0xffa67b08);
                }
                // 继续执行 28，结算价取原价
                case 28:
                    price = String.valueOf(p);
                    break;
                case 29:
                    price = String.valueOf(s);
                    holder.tvGoodsPrice.setVisibility(View.GONE);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(StringFormatUtils.setContentStyleText(String.format("¥%s", price), 12, "¥"));
                    holder.vipPriceText.setTextSize(16);
                    holder.vipPriceText.setTextColor(0xffa67b08);
                    break;
                case 32:
                    price = String.valueOf(p);
                    break;
                case 30:
                case 31:
                    price = String.valueOf(p);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(String.format("¥%s", goodsBean.getVipPrice()));
                    break;
                case 33:
                    price = String.valueOf(p);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(String.format("¥%s", goodsBean.getVipPrice()));
                    break;
            }
            // The settlement price is stored on the goods bean as a string. In this class it is
            // written only here, so it reflects the show type as of this row's last bind.
            goodsBean.setSettlePrice(price);
            // The chosen price is parsed back to a double and formatted with
            // NumberUtils.formatPrice. It is set even when the main price view was hidden for a
            // VIP-priced type.
            holder.tvGoodsPrice.setText(StringFormatUtils.setContentStyleText(String.format("¥%s", NumberUtils.formatPrice(Double.valueOf(price))), 12, "¥"));
            // Fragments are joined in a fixed order, each with a leading space. For example, a
            // prescribed item with stock 3, quantity 5, show type 2 and limit 1 gives " 限购2件 库存不足
            // 含1份优惠". The view is made visible even when the result is empty.
            StringBuilder builderRxLimit = new StringBuilder();
            if (JavaUtils.isNoNull(rxLabelStr)) {
                builderRxLimit.append(" " + rxLabelStr);
            }
            if (JavaUtils.isNoNull(limitStr)) {
                builderRxLimit.append(" " + limitStr);
            }
            if (JavaUtils.isNoNull(bl)) {
                builderRxLimit.append(" " + bl);
            }
            holder.tvBuyLimit.setText(builderRxLimit.toString());
            holder.tvBuyLimit.setVisibility(View.VISIBLE);
            // A "change activity" chip appears only when the goods have at least one activity. It
            // gets a rounded background with a 10 dp radius, and its tap forwards the current bean
            // to onChangeActivity.
            if (JavaUtils.isHasCollectionData(bean.getGoodsBean().getActList())) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor("#F6F6F6"));
                drawable.setCornerRadius(DensityUtil.dip2px(10));
                holder.changeAct.setVisibility(View.VISIBLE);
                holder.changeAct.setBackground(drawable);
                holder.changeAct.setOnClickListener(v -> {
                    if (JavaUtils.isNoNull(callBack)) {
                        callBack.onChangeActivity(v, mData.get(holder.getAdapterPosition()));
                    }
                });
            }
        }
    }

    /**
     * Handles T_NO_BUY_GOODS rows with the same goods layout but always dimmed, with no counter,
     * price cap or activity chip. Tapping the content area opens the goods details through
     * onItemClick.
     */
    private void bindDisableGoodsView(CartHolderInside holder, CartWrapperBean bean) {
        CartWrapperBean.GoodsBean goodsBean = bean.getGoodsBean();
        if (JavaUtils.isNoNull(goodsBean)) {
            //禁售、不限售、下架需要进详情页
            holder.llContent.setOnClickListener(v -> {
                if (JavaUtils.isNoNull(callBack)) {
                    callBack.onItemClick(v, mData.get(holder.getAdapterPosition()));
                }
            });
            holder.tvGoodsName.setText(bean.getGoodsBean().getItemName());
            if (bean.getGoodsBean().getGroup_type() == 1) {
                SpannableString str = new SpannableString("套餐" + bean.getGoodsBean().getItemName());
                Drawable drawable = mContext.getDrawable(R.drawable.tc_new_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                str.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvGoodsName.setText(str);
                holder.tvGoodsSpec.setText(String.format("%s", goodsBean.getBrief()));
            } else {
                holder.tvGoodsName.setText(bean.getGoodsBean().getItemName());
                holder.tvGoodsSpec.setText(String.format("规格：%s", goodsBean.getItemSpec()));
            }
            GlideUtil.initGooodsImageWithFileCache(mContext, goodsBean.getUrl(), holder.ivGoodsImg);
            // Every optional widget is reset for the recycled holder, as in bindGoodsView, but to
            // a fixed disabled state with the purchase checkbox hidden.
            holder.llContent.setAlpha(0.6f);
            holder.goodsEditCheck.setVisibility(View.INVISIBLE);
            holder.tvNoPrice.setVisibility(View.GONE);
            holder.rbGoodsCheck.setVisibility(View.INVISIBLE);
            holder.vipPriceText.setVisibility(View.GONE);
            holder.tvGoodsHint.setVisibility(View.GONE);
            holder.countDownLayout.setVisibility(View.GONE);
            holder.changeAct.setVisibility(View.GONE);
            holder.recipelLable.setVisibility(View.INVISIBLE);
            holder.llRxToDoc.setVisibility(View.GONE);
            holder.tvBuyLimit.setVisibility(View.GONE);
            holder.ivRx.setVisibility(View.GONE);
            holder.changeBuyPrice.setVisibility(View.GONE);
            holder.tvGoodsPrice.setVisibility(View.VISIBLE);
            holder.tvPriceLayout.setVisibility(View.VISIBLE);
            holder.tvBuyCount.setVisibility(View.GONE);
            //先判断是否编辑状态
            if (dataManager.isEditData()) {
                // In edit mode these rows can still be selected for deletion, and the edit
                // checkbox reports its pre-tap state.
                holder.goodsEditCheck.setVisibility(View.VISIBLE);
                holder.goodsEditCheck.setSelected(goodsBean.isEditCheck());
                holder.goodsEditCheck.setOnClickListener(v -> {
                    if (JavaUtils.isNoNull(callBack)) {
                        callBack.onEditCheckChange(v, holder.goodsEditCheck.isSelected(), mData.get(holder.getAdapterPosition()));
                    }
                });
            }
            //按照原始 单价 计算
            holder.tvGoodsPrice.setText(StringFormatUtils.setContentStyleText(String.format("¥%s", NumberUtils.formatPrice(goodsBean.getItemPrice())), 12, "¥"));
            // States are checked in order: merchant offline hides the price, goods offline shows
            // the not-sold hint and hides the price, stock 0 shows the no-goods hint with the
            // quantity, a prescription item shows the Rx icon, and anything else shows the
            // quantity. For example, a merchant online with goods online, stock 4 and
            // identification 3 gets only the Rx icon.
            if (bean.getIsMerchantOnline() == 0) {
                holder.tvPriceLayout.setVisibility(View.GONE);
                holder.tvNoPrice.setVisibility(View.VISIBLE);
            } else {
                if (!JavaUtils.isNoNull(goodsBean.getIs_online())
                        || goodsBean.getIs_online() == 0) {
                    holder.tvGoodsHint.setVisibility(View.VISIBLE);
                    holder.tvGoodsHint.setImageResource(R.drawable.icon_not_sell);
                    holder.tvPriceLayout.setVisibility(View.GONE);
                    holder.tvNoPrice.setVisibility(View.VISIBLE);
                } else {
                    if (goodsBean.getItemStroge() == 0) {
                        holder.tvGoodsHint.setVisibility(View.VISIBLE);
                        holder.tvGoodsHint.setImageResource(R.drawable.icon_no_goods);
                        holder.tvBuyCount.setVisibility(View.VISIBLE);
                        holder.tvBuyCount.setText(String.format("x%s   ", Integer.valueOf(bean.getGoodsBean().getItemNum())));
                    } else if (goodsBean.getIdentification() == 3) {
                        holder.ivRx.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvBuyCount.setVisibility(View.VISIBLE);
                        holder.tvBuyCount.setText(String.format("x%s   ", Integer.valueOf(bean.getGoodsBean().getItemNum())));
                    }
                }
            }
        }
    }

    /**
     * Gift stock decides the styling. A stock string that parses above 0 and at least equal to the
     * gift count gives dark text and "xN"; otherwise the row is greyed and shows "无货". For
     * example, stock "3" with a gift count of 5 gives 3 < 5, so "无货".
     */
    private void bindActivityFooterView(CartBottomAct holder, CartWrapperBean beans) {
        CartWrapperBean.ActFooterBean bean = beans.getFooterBean();
        if (JavaUtils.isNoNull(bean.getGiftStoreNum())
                && Double.valueOf(bean.getGiftStoreNum()) > 0 && Double.valueOf(bean.getGiftStoreNum()) >= bean.getGiftNum()) {
            holder.tvContent.setTextColor(0xff4e4e4e);
            holder.tvGiveCount.setTextColor(0xff4e4e4e);
            holder.tvGiveCount.setText(String.format("x%s", bean.getGiftNum()));
            holder.tvGiveCount.setTextSize(13);
            holder.tvTitle.setTextColor(0xff181818);
        } else {
            holder.tvContent.setTextColor(0xffbebebe);
            holder.tvGiveCount.setTextColor(0xffbebebe);
            holder.tvGiveCount.setText("无货");
            holder.tvGiveCount.setTextSize(12);
            holder.tvTitle.setTextColor(0xff898989);
        }
        // Gift type 2 gets the "兑换券：" prefix before the gift content; other types show the content
        // alone.
        if (beans.getFooterBean().getGiftType() == 2) {
            holder.tvContent.setText(String.format("兑换券：%s", bean.getGiftContent()));
        } else {
            holder.tvContent.setText(bean.getGiftContent());
        }
    }

    /**
     * Activity header rows use the same divider rule as goods rows: hidden on the group-top row,
     * shown otherwise.
     */
    private void bindActivityHeaderView(CartTopAct holder, CartWrapperBean beans) {
        CartWrapperBean.ActHeadBean bean = beans.getHeadBean();
        if (beans.isGroupTop()) {
            holder.didiverLine.setVisibility(View.GONE);
        } else {
            holder.didiverLine.setVisibility(View.VISIBLE);
        }
        // An activity id of "-1" hides the whole header content, leaving the row with only its
        // divider.
        if (beans.getHeadBean().getAct_id().equals("-1")) {
            holder.lParent.setVisibility(View.GONE);
        } else {
            holder.lParent.setVisibility(View.VISIBLE);
        }
        // The activity-goods route receives the merchant id, activity id, member flag and activity
        // type name. merchantStatus is 2 when the bean's delivery status is 1, otherwise 0.
        holder.tvGo.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/actGoods")
                .withString("merchantIds", mData.get(holder.getAdapterPosition()).getMerchantId())
                .withString("activityId", bean.getAct_id())
                .withBoolean("intent_param_is_member", mData.get(holder.getAdapterPosition()).isVipMerchant())
                .withInt("merchantStatus", beans.getDeliveryStatus() == 1 ? 2 : 0)
                .withString("intent_param_act_des", mData.get(holder.getAdapterPosition()).getHeadBean().getAct_type_name())
                .navigation());
        // The go button is hidden by default, and only amount-threshold activities (type 3) show
        // it.
        holder.tvGo.setVisibility(View.GONE);
        // Type 3 is a spend threshold. When the spent amount reaches the limit the button reads
        // "再逛逛". Otherwise it reads "去凑单" and the gap is computed: limit 99 with 60 spent gives p
        // = 39, formatted by NumberUtils.formatPrice. With nothing spent only the threshold is
        // shown, and String.format ignores the unused extra argument.
        if (bean.getAct_type() == 3) {
            holder.tvGo.setVisibility(View.VISIBLE);
            holder.ivTag.setImageResource(R.drawable.icon_manz);
            if (bean.getActGoodsCount() >= bean.getActLimitNum()) {
                holder.tvGo.setText("再逛逛");
                String price98 = NumberUtils.formatPrice(bean.getActLimitNum());
                holder.tvContent.setText(String.format("已满%s元, 已领取赠品", price98));
            } else {
                holder.tvGo.setText("去凑单");
                double p = bean.getActLimitNum() - bean.getActGoodsCount();
                String price98 = NumberUtils.formatPrice(bean.getActLimitNum());
                String price99 = NumberUtils.formatPrice(bean.getActGiftNum());
                String price100 = NumberUtils.formatPrice(p);
                if (bean.getActGoodsCount() == 0) {
                    holder.tvContent.setText(String.format("满%s元得赠品", price98, String.valueOf(price100)));
                } else {
                    holder.tvContent.setText(String.format("满%s元得赠品, 还差%s元", price98, String.valueOf(price100)));
                }
            }
        } else if (bean.getAct_type() == 12) {
            holder.ivTag.setImageResource(R.drawable.icon_maiz);
            if (bean.getActGoodsCount() >= bean.getActLimitNum()) {
                String price98 = new DecimalFormat("#0").format(bean.getActLimitNum());
                holder.tvContent.setText(String.format("已买%s件,已领取赠品", price98));
            } else {
                double p = bean.getActLimitNum() - bean.getActGoodsCount();
                String price98 = new DecimalFormat("#0").format(bean.getActLimitNum());
                String price99 = new DecimalFormat("#0").format(bean.getActGiftNum());
                String price100 = new DecimalFormat("#0").format(p);
                if (bean.getActGoodsCount() == 0) {
                    holder.tvContent.setText(String.format("买%s件得赠品", price98));
                } else {
                    holder.tvContent.setText(String.format("买%s件得赠品,还差%s件", price98, price100));
                }
            }
        }
    }

    /**
     * Every row action leaves the adapter through this interface; the adapter itself never changes
     * cart data.
     */
    public interface OnViewEventCallBack {
        /**
         * Also receives the counter widget, so the receiver can work with the quantity control of
         * the tapped row directly.
         */
        void onCountDownClick(View view, CountDownView countDownView, CartWrapperBean bean);

        void onItemClick(View view, CartWrapperBean bean);

        void onItemLongClick(View view, CartWrapperBean bean);

        void onChangeActivity(View view, CartWrapperBean bean);

        /**
         * value is the counter's new quantity for the given row.
         */
        void onCountDownValueChange(int value, CartWrapperBean bean);

        /**
         * isSelected is the checkbox state before the tap, since the button does not toggle
         * itself.
         */
        void onMerchantSelectChange(View view, boolean isSelected, CartWrapperBean bean);

        void onGoodsSelectChange(View view, boolean isSelected, CartWrapperBean bean);

        void onTackCoupon(View view, CartWrapperBean bean);

        void addMemeber(View view, CartWrapperBean bean);

        void onEditCheckChange(View v, boolean selected, CartWrapperBean bean);

        /**
         * expand is true when sent from the expandable row and false when sent from the retract
         * row.
         */
        void onExpandChange(View v, CartWrapperBean bean, boolean expand);

        void onPriceChangeClick(View v, CartWrapperBean bean);
    }

    /**
     * Holds the goods-row views, looked up once at creation. The same holder serves both buyable
     * and disabled goods rows, so both bind methods reset its widgets.
     */
    class CartHolderInside extends RecyclerView.ViewHolder {
        ConstraintLayout llContent;
        View tvPriceLayout, topDidiverView;
        ImageButton rbGoodsCheck, goodsEditCheck;
        ImageView ivGoodsImg, ivRx;
        RelativeLayout rlTc;
        View countDownLayout;
        CountDownView llCartNum;
        TextView tvTcName, tvGoodsName, tvGoodsSpec, tvGoodsPrice, vipPriceText, tvGoodsOldPrice, changeAct, tvGoodsNum;
        ImageView ivMinus, ivPlus;
        TextView tvNoPrice;
        View changeBuyPrice;
        ImageView tvGoodsHint;
        TextView tvOutGoodsNum, tvShort, tvHasRx, tvRxLimit, tvRxStatus, tvRxToDoc;
        LinearLayout llPrice, llRxToDoc;
        TextView tvBuyLimit, recipelLable, tvBuyCount;


        public CartHolderInside(View view) {
            super(view);
            // Every lookup expects the item_n_cart_goods layout. A missing id leaves the field
            // null and makes the later bind call fail on that field.
            llContent = view.findViewById(R.id.ll_cart_content);
            tvPriceLayout = view.findViewById(R.id.priceLayoutView);
            topDidiverView = view.findViewById(R.id.topDidiverView);
            rbGoodsCheck = view.findViewById(R.id.rb_check);
            goodsEditCheck = view.findViewById(R.id.rb_edit_check);
            ivGoodsImg = view.findViewById(R.id.iv_goods_img);
            ivRx = view.findViewById(R.id.iv_cart_rx);
            rlTc = view.findViewById(R.id.rl_tc);
            countDownLayout = view.findViewById(R.id.countDownLayout);
            llCartNum = view.findViewById(R.id.ll_cart_num);
            tvTcName = view.findViewById(R.id.tv_tc_name);
            tvGoodsName = view.findViewById(R.id.tv_goods_name);
            tvGoodsSpec = view.findViewById(R.id.tv_goods_spec);
            tvGoodsPrice = view.findViewById(R.id.priceText1);
            vipPriceText = view.findViewById(R.id.priceText2);
            tvGoodsOldPrice = view.findViewById(R.id.tv_del_old_price);
            changeAct = view.findViewById(R.id.changeActivity);
            tvGoodsNum = view.findViewById(R.id.tv_cart_number);
            ivMinus = view.findViewById(R.id.iv_cart_minus);
            ivPlus = view.findViewById(R.id.iv_cart_plus);
            tvNoPrice = view.findViewById(R.id.offline_tips);
            changeBuyPrice = view.findViewById(R.id.changeBuyPrice);
            tvGoodsHint = view.findViewById(R.id.tv_cart_hint);
            tvOutGoodsNum = view.findViewById(R.id.tv_cart_out_num);
            tvShort = view.findViewById(R.id.tv_short_cart_num);
            tvHasRx = view.findViewById(R.id.tv_has_rx);
            tvRxLimit = view.findViewById(R.id.tv_rx_limit);
            tvRxStatus = view.findViewById(R.id.rxStatus);
            tvRxToDoc = view.findViewById(R.id.askDoctor);
            llPrice = view.findViewById(R.id.ll_price);
            llRxToDoc = view.findViewById(R.id.rxStatusLayout);
            tvBuyLimit = view.findViewById(R.id.goodsTipsText);
            recipelLable = view.findViewById(R.id.recipelLable);
            tvBuyCount = view.findViewById(R.id.buyCountText);
        }
    }

    /**
     * Holds the merchant header views. Binding reads tvGet both as the coupon button and as the
     * store-status line, depending on merchant state.
     */
    class CartMerchantInfoHolder extends RecyclerView.ViewHolder {
        private View topDividerLine;
        private View merchantMainLayout;
        private ImageView merchantIcon;
        private TextView tvGet;
        private View vipTipsLayout;
        private TextView joinVipText;
        private TextView tvShopName;
        private ImageButton cbChooseAll;
        private TextView tvStatus;
        private TextView tvMerchant;
        private View line;

        public CartMerchantInfoHolder(View view) {
            super(view);
            topDividerLine = view.findViewById(R.id.topDividerLine);
            merchantMainLayout = view.findViewById(R.id.merchantMainLayout);
            merchantIcon = view.findViewById(R.id.merchant_icon);
            tvGet = view.findViewById(R.id.take_coupon);
            vipTipsLayout = view.findViewById(R.id.notVipTipView);
            joinVipText = view.findViewById(R.id.joinTipText);
            tvShopName = view.findViewById(R.id.tv_cart_item_name);
            cbChooseAll = view.findViewById(R.id.cb_cart_item_check_all);
            tvStatus = view.findViewById(R.id.tv_cart_item_merchant_status);
        }
    }

    /*不能购买标题*/
    private class CanNotBuyHolder extends RecyclerView.ViewHolder {
        public CanNotBuyHolder(View itemView) {
            super(itemView);
        }
    }

    /*不能购买item*/
    private class CanNotBuyExpandableHolder extends RecyclerView.ViewHolder {
        private View noExpandLayout, expandLayout;
        private TextView tvExpandable;

        public CanNotBuyExpandableHolder(View itemView) {
            super(itemView);
            noExpandLayout = itemView.findViewById(R.id.no_expand_view);
            expandLayout = itemView.findViewById(R.id.expand_view);
            tvExpandable = itemView.findViewById(R.id.tv_can_not_buy_expandable);
        }
    }

    /*顶部活动标题*/
    private class CartTopAct extends RecyclerView.ViewHolder {
        /**
         * Field initializers may use itemView because Java runs them after the super(itemView)
         * call in the constructor has assigned it.
         */
        View didiverLine = itemView.findViewById(R.id.topDidiverView);
        TextView tvContent = itemView.findViewById(R.id.tv_item_tAct_content);
        LinearLayout lParent = itemView.findViewById(R.id.ll_act_top);
        TextView tvGo = itemView.findViewById(R.id.tv_item_tAct_go);
        ImageView ivTag = itemView.findViewById(R.id.iv_item_tAct_tag);

        public CartTopAct(View itemView) {
            super(itemView);
        }
    }

    /*底部活动标题*/
    private class CartBottomAct extends RecyclerView.ViewHolder {
        /**
         * Same pattern as the header holder: the lookups run right after super(itemView), so
         * itemView is already set.
         */
        TextView tvContent = itemView.findViewById(R.id.giveGoodsText);
        TextView tvGiveCount = itemView.findViewById(R.id.giveGoodsCountText);
        TextView tvChange = itemView.findViewById(R.id.changeGiveGoods);
        TextView tvTitle = itemView.findViewById(R.id.giveTitle);

        public CartBottomAct(View itemView) {
            super(itemView);
        }
    }

    /*会员标题*/
    private class CartMemberHolder extends RecyclerView.ViewHolder {
        TextView tvContent = itemView.findViewById(R.id.tv_item_vip_content);
        LinearLayout llContent = itemView.findViewById(R.id.ll_item_vip);
        TextView tvJoin = itemView.findViewById(R.id.tv_item_vip_join);

        public CartMemberHolder(View itemView) {
            super(itemView);
        }
    }

    private class EmptyHolder extends RecyclerView.ViewHolder {
        private TextView tvToMain;

        public EmptyHolder(View itemView) {
            super(itemView);
            tvToMain = itemView.findViewById(R.id.tv_to_main);
        }
    }

    private class RetractHolder extends RecyclerView.ViewHolder {
        private ImageButton imageButton;

        public RetractHolder(View itemView) {
            super(itemView);
            imageButton = itemView.findViewById(R.id.retract_image_button);
        }
    }

    /**
     * Holds the out-of-delivery tip view and its original top margin.
     */
    private class OutDeliveryHolder extends RecyclerView.ViewHolder {
        private FrameLayout outTipLayout;
        private int defaultTopMargin;

        public OutDeliveryHolder(View itemView) {
            super(itemView);
            outTipLayout = itemView.findViewById(R.id.delivery_tip_view);
            // Captured from the freshly inflated layout before any bind changes it, so non-top
            // rows can get their margin back. The cast assumes the tip view sits inside a
            // LinearLayout.
            defaultTopMargin = ((LinearLayout.LayoutParams) outTipLayout.getLayoutParams()).topMargin;
        }
    }
}
