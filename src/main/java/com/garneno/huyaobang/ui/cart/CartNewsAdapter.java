/*
 * Builds a shopping-cart RecyclerView from mixed rows: merchant titles, goods, member banners,
 * promotion headers and footers, an unavailable-goods divider (collapsed or expanded) and an empty
 * placeholder, picked per row from each bean's type. processData splits the incoming beans by
 * statusId into buyable and unavailable lists, builds firstList (which mData then points to) and
 * deep-copies a separate listEdit with every selection cleared. Outside edit mode, checkbox and
 * quantity taps go out through ic or, for guests, through LocalCartUtils. setIsEdit swaps mData to
 * listEdit, and selection is then kept locally through setCheckedStatus, setMerchantChecked and
 * setMainAllCheck. adjustPosition shifts display positions back past the inserted divider rows
 * before they are reported.
 */
package com.garneno.huyaobang.ui.cart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.widget.InputDialog;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.CartExecuteBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.FileUtils;
import com.garneno.hybbase.utils.NumberUtils;
import com.garneno.hybbase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * mData, mContext and ic are used here without being declared in this class, so they are inherited
 * fields.
 */
public class CartNewsAdapter extends BaseAdapter<RecyclerView.ViewHolder, CartExecuteBean> {

    /**
     * getItemViewType returns each bean's stored type, and these values are the ones set on
     * synthetic rows. getBackground and titleCbStatus compare against the literal numbers 1 to 4
     * rather than these names, so renumbering the constants changes those checks too.
     */
    private final int VIEW_TYPE_TITLE = 0;
    private final int VIEW_TYPE_CONTENT = 1;
    private final int VIEW_TYPE_MEMBER = 2;
    private final int VIEW_TYPE_ACT = 3;
    private final int VIEW_TYPE_ACT_DOWN = 4;
    /**
     * A single collapsed row that stands in for all unavailable goods. processData adds it only
     * when buyable goods also exist and isExpand is true.
     */
    private final int VIEW_TYPE_CAN_NOT_BUY_EXPANDABLE = 5;
    /**
     * Header row placed directly before the expanded unavailable goods. It is also the row that
     * adjustPosition counts as the offset.
     */
    private final int VIEW_TYPE_CAN_NOT_BUY = 6;
    /**
     * Placeholder row that processData adds only when every bean is unavailable. It carries an
     * accountPrice of "0".
     */
    private final int VIEW_TYPE_EMPTY = 7;

    /**
     * When true, mData points at listEdit and checkbox taps only change local isSelected flags
     * instead of calling ic or LocalCartUtils.
     */
    private boolean isEdit;

    /**
     * Deep copies of the buyable beans, then one CAN_NOT_BUY header if any unavailable beans
     * exist, then copies of the unavailable beans. It never contains the expandable or empty row,
     * so its indices differ from firstList's whenever either of those rows is shown.
     */
    private ArrayList<CartExecuteBean> listEdit = new ArrayList<>();
    private ArrayList<CartExecuteBean> canBuyList = new ArrayList<>();
    private ArrayList<CartExecuteBean> canNotBuyList = new ArrayList<>();
    /**
     * Normal-mode display list. mData is assigned this same instance, so clearing or appending to
     * one changes the other.
     */
    private ArrayList<CartExecuteBean> firstList = new ArrayList<>();
    /**
     * True makes processData show the single expandable row in place of the unavailable goods.
     * processExpand sets it to false, and setExpandable can set it either way for the next
     * rebuild.
     */
    private boolean isExpand = true;

    /**
     * result must be non-null because processData calls size() on it. processData does not read
     * mContext, so assigning mContext afterwards is fine.
     */
    public CartNewsAdapter(Context mContext, ArrayList<CartExecuteBean> result) {
        processData(result);
        this.mContext = mContext;
    }

    public void refresh(ArrayList<CartExecuteBean> result) {
        // Clears, in place, whichever list mData currently points to, either firstList or
        // listEdit.
        mData.clear();
        // With a null or empty result, mData becomes a fresh empty list and processData is
        // skipped, so the buyable, unavailable and edit lists are not rebuilt on this path.
        if (result != null && result.size() > 0) {
            processData(result);
        } else {
            mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * 处理购物车数据
     *
     * @param result
     */
    private void processData(ArrayList<CartExecuteBean> result) {
        // The three lists are reused, not reallocated. Because mData may be firstList, this also
        // empties the visible list until it is reassigned below.
        canBuyList.clear();
        canNotBuyList.clear();
        firstList.clear();
        for (int i = 0; i < result.size(); i++) {
            // statusId 1 marks a buyable row, and every other value counts as unavailable. For
            // example, statuses [1, 3, 1] give two buyable beans and one unavailable bean.
            if (1 == result.get(i).getStatusId()) {
                canBuyList.add(result.get(i));
                firstList.add(result.get(i));
            } else {
                canNotBuyList.add(result.get(i));
            }
        }

        // Divider rows appear only when at least one bean is unavailable. Two buyable beans and
        // one unavailable bean with isExpand true give [b1, b2, expandable]; with isExpand false
        // they give [b1, b2, header, u1]. Zero buyable beans and two unavailable beans give
        // [empty, header, u1, u2] whatever isExpand is.
        if (canNotBuyList.size() > 0) {
            if (canBuyList.size() == 0) {
                CartExecuteBean empty = new CartExecuteBean();
                empty.setType(VIEW_TYPE_EMPTY);
                // getTotalPrice reads accountPrice from mData's first row, and this row comes
                // first when nothing is buyable, so it gets a parseable value.
                empty.setAccountPrice("0");
                firstList.add(empty);

                CartExecuteBean notBuy = new CartExecuteBean();
                notBuy.setType(VIEW_TYPE_CAN_NOT_BUY);
                firstList.add(notBuy);
                firstList.addAll(canNotBuyList);
            } else {
                if (isExpand) {
                    CartExecuteBean expandable = new CartExecuteBean();
                    expandable.setType(VIEW_TYPE_CAN_NOT_BUY_EXPANDABLE);
                    firstList.add(expandable);
                } else {
                    CartExecuteBean notBuy = new CartExecuteBean();
                    notBuy.setType(VIEW_TYPE_CAN_NOT_BUY);
                    firstList.add(notBuy);
                    firstList.addAll(canNotBuyList);
                }
            }
        }

        // mData now aliases firstList, so later changes through mData, such as processExpand,
        // modify firstList directly.
        mData = firstList;
        // listEdit is rebuilt on every processData call, which discards any selection made in edit
        // mode.
        initEditList();
    }

    /**
     * 初始化编辑页面的数据集合
     */
    private void initEditList() {
        listEdit.clear();
        List<CartExecuteBean> list = null;
        try {
            // Deep copies keep edit-mode selection flags apart from the beans shown in normal
            // mode. Toggling a copy does not change the displayed bean.
            list = FileUtils.deepCopy(canBuyList);
            if (canNotBuyList.size() > 0) {
                CartExecuteBean notBuy = new CartExecuteBean();
                notBuy.setType(VIEW_TYPE_CAN_NOT_BUY);
                list.add(notBuy);
            }
            list.addAll(FileUtils.deepCopy(canNotBuyList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (CartExecuteBean bean : list) {
            // Every edit-mode entry starts unselected, including the synthetic header row.
            bean.setIsSelected("0");
            listEdit.add(bean);
        }
    }

    /**
     * 购物车是否展开失效商品
     *
     * @param b
     */
    public void setExpandable(boolean b) {
        // Only stores the flag. The list shown now is unchanged until the next processData run,
        // triggered through refresh.
        isExpand = b;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Delegates to the base implementation, and payloads are not inspected here.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each view type inflates its own layout. Any type outside 0 to 7 falls back to the goods
        // layout.
        if (viewType == VIEW_TYPE_TITLE) {
            return new CartHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cart_merchant_title, viewGroup, false));
        } else if (viewType == VIEW_TYPE_CONTENT) {
            return new CartHolderInside(LayoutInflater.from(mContext).inflate(R.layout.item_cart_goods, viewGroup, false));
        } else if (viewType == VIEW_TYPE_MEMBER) {
            return new CartMemberHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cart_vip, viewGroup, false));
        } else if (viewType == VIEW_TYPE_ACT) {
            return new CartTopAct(LayoutInflater.from(mContext).inflate(R.layout.item_cart_act_top, viewGroup, false));
        } else if (viewType == VIEW_TYPE_ACT_DOWN) {
            return new CartBottomAct(LayoutInflater.from(mContext).inflate(R.layout.item_cart_act_bottom, viewGroup, false));
        } else if (viewType == VIEW_TYPE_CAN_NOT_BUY_EXPANDABLE) {
            return new CanNotBuyExpandableHolder(LayoutInflater.from(mContext).inflate(R.layout.item_can_not_buy_expandable, viewGroup, false));
        } else if (viewType == VIEW_TYPE_CAN_NOT_BUY) {
            return new CanNotBuyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_can_not_buy, viewGroup, false));
        } else if (viewType == VIEW_TYPE_EMPTY) {
            return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cart_empty, viewGroup, false));
        } else {
            return new CartHolderInside(LayoutInflater.from(mContext).inflate(R.layout.item_cart_goods, viewGroup, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the bean, so a server bean whose type is not one of the
        // constants is rendered by onCreateViewHolder's goods fallback.
        return mData.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listeners below capture this bean and the bind-time position. They act on the list
        // content as it was at binding until the row is bound again.
        final CartExecuteBean bean = mData.get(position);
        if (holder instanceof CartHolder) {
            final CartHolder cartHolder = (CartHolder) holder;

//          分割线
            if (position == 0) {
                // The top separator is hidden on the first row and on a title row that directly
                // follows the unavailable-goods header. All other title rows show it.
                cartHolder.line.setVisibility(View.GONE);
            } else if (mData.get(position - 1) != null && mData.get(position - 1).getType() == VIEW_TYPE_CAN_NOT_BUY) {
                cartHolder.line.setVisibility(View.GONE);
            } else {
                cartHolder.line.setVisibility(View.VISIBLE);
            }

            // In edit mode the merchant checkbox is always shown. Otherwise titleCbStatus decides
            // whether the merchant has at least one qualifying row.
            cartHolder.cbChooseAll.setVisibility(titleCbStatus(bean.getMerchantId()) ? View.VISIBLE : View.GONE);
            // equals is called on the flag, so every title bean needs a non-null isSelected.
            cartHolder.cbChooseAll.setChecked(bean.getIsSelected().equals("1"));
            cartHolder.tvShopName.setText(bean.getMerchantName());

            // Status 1 shows the coupon button only when isCoupon is 1. Status 2 shows "out of
            // delivery range", 3 shows "pharmacy resting" and 4 shows "pharmacy closed". Any other
            // value leaves both views as a recycled holder last set them.
            switch (bean.getStatusId()) {
                case 1:
                    cartHolder.tvGet.setVisibility(View.VISIBLE);
                    cartHolder.tvStatus.setVisibility(View.GONE);
                    cartHolder.tvGet.setVisibility(bean.getIsCoupon() == 1 ? View.VISIBLE : View.GONE);
                    break;
                case 2:
                    cartHolder.tvGet.setVisibility(View.GONE);
                    cartHolder.tvStatus.setVisibility(View.VISIBLE);
                    cartHolder.tvStatus.setText("超出配送范围内");
                    break;
                case 3:
                    cartHolder.tvGet.setVisibility(View.GONE);
                    cartHolder.tvStatus.setVisibility(View.VISIBLE);
                    cartHolder.tvStatus.setText("药店休息中");
                    break;
                case 4:
                    cartHolder.tvGet.setVisibility(View.GONE);
                    cartHolder.tvStatus.setVisibility(View.VISIBLE);
                    cartHolder.tvStatus.setText("药店已关闭");
                    break;
                default:
                    break;
            }

            // The reported position has the divider offset removed by adjustPosition.
            cartHolder.tvGet.setOnClickListener(v -> ic.click(adjustPosition(position), v));

            // Opens the merchant page, passing the merchant id under the key merchantIds.
            cartHolder.llCartToMerchant.setOnClickListener(view -> ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                    .withString("merchantIds", bean.getMerchantId())
                    .navigation());

            cartHolder.cbChooseAll.setOnClickListener(v -> {
                // Logged-in users send every cart id of this merchant with "1" or "0". Guests
                // update LocalCartUtils by merchant and report only from its success callback. In
                // edit mode nothing is sent, and the change is applied to the local flags.
                bean.setIsSelected(cartHolder.cbChooseAll.isChecked() ? "1" : "0");
                for (int i = 0; i < mData.size(); i++) {
                    if (bean.getMerchantId().equals(mData.get(i).getMerchantId())) {
                        bean.setIsSelected(cartHolder.cbChooseAll.isChecked() ? "1" : "0");
                    }
                }

                if (!isEdit) {
//                    登录
                    if (AccountManager.getInstance().hasLogin()) {
                        // getCartIds returns a comma-terminated list. For a merchant whose cart
                        // ids are 11 and 12, this call receives "11,12,".
                        ic.cart(getCartIds(bean.getMerchantId()), cartHolder.cbChooseAll.isChecked() ? "1" : "0");
                    } else {
                        LocalCartUtils.getInstance().setAllSelect(bean.getMerchantId(), cartHolder.cbChooseAll.isChecked(), new LocalCartUtils.GetLocalCartCallback() {
                            @Override
                            public void success(String result) {
                                ic.click(adjustPosition(position), cartHolder.cbChooseAll);
                            }
                        });
                    }
                } else {
                    // The merchant's goods are marked first, and setMainAllCheck then re-derives
                    // the overall checked state from the updated flags.
                    setCheckedAllStatus(cartHolder.cbChooseAll.isChecked(), bean.getMerchantId());
                    setMainAllCheck();
                }
            });
        } else if (holder instanceof CartHolderInside) {
            final CartHolderInside inside = (CartHolderInside) holder;

            // group_type 0 renders a single good with an optional brand prefix: brand "A" and name
            // "B" give "[A]B". Any other value shows the rlTc block and uses brief as the second
            // line instead of the spec.
            if (bean.getGroup_type() == 0) {
                GlideUtil.initGooodsImageWithFileCache(mContext, bean.getUrl(), inside.ivGoodsImg);
                inside.rlTc.setVisibility(View.GONE);
                inside.tvGoodsName.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(bean.getBrand_name())) {
                    inside.tvGoodsName.setText(bean.getItemName());
                } else {
                    inside.tvGoodsName.setText(String.format("[%s]%s", bean.getBrand_name(), bean.getItemName()));
                }
                // itemSpec is trimmed before the check, so a spec of only spaces shows "暂无". The
                // spec must be non-null on this branch.
                inside.tvGoodsSpec.setText(String.format("规格:%s", TextUtils.isEmpty(bean.getItemSpec().trim()) ? "暂无" : bean.getItemSpec().trim()));
            } else {
                GlideUtil.initTcImageWithFileCache(mContext, bean.getUrl(), inside.ivGoodsImg);
                inside.rlTc.setVisibility(View.VISIBLE);
                inside.tvGoodsName.setVisibility(View.GONE);
                inside.tvTcName.setText(String.format("          %s", bean.getItemName()));
                inside.tvGoodsSpec.setText(bean.getBrief());
            }

            // Both prices go through NumberUtils.orderPrice and get a ¥ prefix. The original price
            // is shown only by the promotion check further down.
            inside.tvGoodsPrice.setText(String.format("¥%s", NumberUtils.orderPrice(bean.getItemPrice())));
            inside.tvGoodsOldPrice.setText(String.format("¥%s", NumberUtils.orderPrice(bean.getOriginalPrice())));
            inside.tvGoodsNum.setText(bean.getItemNum());
            inside.tvOutGoodsNum.setText(String.format("x%s", bean.getItemNum()));

            //设置整个attention背景色
            inside.llContent.setBackgroundResource(getBackground(position));

            //设置选中按钮
            inside.rbGoodsCheck.setChecked(bean.getIsSelected().equals("1"));
//            是否售罄
            boolean isOut = bean.getIsOut().equals("1");
//            是否不在线上销售
            boolean isOnline = bean.getIs_online().equals("0");
//            无库存
            boolean isNoStock = Float.valueOf(bean.getItemStroge()) <= 0;
//            是否显示处方相关提示信息
            boolean isShowRxAttention = bean.getCounselStatus() != -2;
//            购买数量是否超过库存
            boolean isBuyLimitNum = Integer.valueOf(bean.getItemNum()) > Float.valueOf(bean.getItemStroge());
//            商品是否不可购买
            boolean isOnSale = 1 != bean.getStatusId();

//            设置选中按钮
            if (isOut || isOnline || isNoStock || bean.getCounselStatus() == 2 || bean.getCounselStatus() == 0 || isBuyLimitNum || isOnSale || bean.getIsEnable() == 0) {
                // A row hides its checkbox outside edit mode but keeps it in edit mode when any of
                // these holds: sold out, isOnline, no stock, counselStatus 0 or 2, quantity above
                // stock, statusId not 1, or isEnable 0. isOnline is true when is_online is "0",
                // and isOnSale is true when statusId is not 1. itemNum and itemStroge must parse
                // as numbers, or binding throws.
                if (isEdit) {
                    inside.rbGoodsCheck.setVisibility(View.VISIBLE);
                } else {
                    inside.rbGoodsCheck.setVisibility(View.INVISIBLE);
                }
            } else {
                inside.rbGoodsCheck.setVisibility(View.VISIBLE);
            }

//            设置加号减号和数量
            if (isOut || isOnline || isNoStock || bean.getCounselStatus() == 2 || bean.getCounselStatus() == 0 || isOnSale || bean.getIsEnable() == 0) {
                // Quantity controls are hidden on the same conditions as the checkbox, except
                // quantity above stock. That case keeps the controls and shows tvShort instead.
                inside.llCartNum.setVisibility(View.GONE);
            } else {
                inside.llCartNum.setVisibility(View.VISIBLE);
                if (isBuyLimitNum) {
                    // For example, itemNum "3" with itemStroge "2.0" gives 3 > 2.0, so the
                    // shortage label appears.
                    inside.tvShort.setVisibility(View.VISIBLE);
                } else {
                    inside.tvShort.setVisibility(View.GONE);
                }
            }

//            处方单相关提示
            if (isShowRxAttention) {
                // The prescription icon shows for every counselStatus other than -2.
                inside.ivRx.setVisibility(View.VISIBLE);
            } else {
                inside.ivRx.setVisibility(View.GONE);
            }

//            报缺或者是线上销售，线上购物
            if (isNoStock || isOnline || bean.getStatusId() == 4) {
                // The badge checks run in order and later ones overwrite earlier ones. A row that
                // has no stock and also has is_online "0" ends with the not-for-sale drawable.
                inside.tvGoodsHint.setVisibility(View.VISIBLE);
                if (isNoStock) {
                    inside.tvGoodsHint.setBackgroundResource(R.drawable.icon_no_goods);
                }

                if (isOnline) {
                    inside.tvGoodsHint.setBackgroundResource(R.drawable.icon_not_sell);
                }

                if (bean.getStatusId() == 4) {
                    inside.tvGoodsHint.setBackgroundResource(R.drawable.icon_not_sell);
                }
            } else {
                inside.tvGoodsHint.setVisibility(View.GONE);
            }

//            显示已有处方
            if (!isOnline && !isNoStock && bean.getCounselStatus() != 0 && bean.getCounselStatus() != 2
                    && bean.getCounselStatus() == 1 && bean.getStatusId() != 4) {
                // The has-prescription label is considered only for counselStatus 1 on a row that
                // has is_online other than "0", has stock and has statusId other than 4. It
                // becomes INVISIBLE, which keeps its space, only when quantity exceeds stock on a
                // row that is neither sold out nor status 3.
                if (isOut || bean.getStatusId() == 3) {
                    inside.tvHasRx.setVisibility(View.VISIBLE);
                } else {
                    if (isBuyLimitNum) {
                        inside.tvHasRx.setVisibility(View.INVISIBLE);
                    } else {
                        inside.tvHasRx.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                inside.tvHasRx.setVisibility(View.INVISIBLE);
            }

//            显示价格
            if (isOnline || bean.getStatusId() == 4) {
                // Rows with is_online "0" or statusId 4 swap the price block for the no-price
                // text.
                inside.llPrice.setVisibility(View.GONE);
                inside.tvNoPrice.setVisibility(View.VISIBLE);
            } else {
                inside.llPrice.setVisibility(View.VISIBLE);
                inside.tvNoPrice.setVisibility(View.GONE);

                try {
                    // Promotion type 4 shows the original price with a strike-through. A null
                    // currentPromotion throws inside this try and lands in the catch, which hides
                    // it.
                    if (bean.getCurrentPromotion().getPromotionType() == 4) {
                        inside.tvGoodsOldPrice.setVisibility(View.VISIBLE);
                        inside.tvGoodsOldPrice.getPaint().setAntiAlias(true);
                        inside.tvGoodsOldPrice.setPaintFlags(inside.tvGoodsOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        inside.tvGoodsOldPrice.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    inside.tvGoodsOldPrice.setVisibility(View.GONE);
                }
            }

//            处方单相关显示
            if (isOnline || isNoStock || isOnSale) {
                // The consult link is hidden for rows with is_online "0", no stock or statusId
                // other than 1.
                inside.llRxToDoc.setVisibility(View.GONE);
            } else {
                if (bean.getCounselStatus() == 0 || bean.getCounselStatus() == 2) {
                    // counselStatus 0 labels the row "处方药品，" (prescription drug) and 2 labels it
                    // "处方已过期，" (prescription expired). The underlined link opens the interrogation
                    // route with the item, merchant and spec values of this bean.
                    inside.llRxToDoc.setVisibility(View.VISIBLE);
                    inside.tvRxToDoc.getPaint().setAntiAlias(true);
                    inside.tvRxToDoc.setPaintFlags(inside.tvRxToDoc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    if (bean.getCounselStatus() == 0) {
                        inside.tvRxStatus.setText("处方药品，");
                    }
                    if (bean.getCounselStatus() == 2) {
                        inside.tvRxStatus.setText("处方已过期，");
                    }
                    inside.tvRxToDoc.setOnClickListener(v ->
                            ARouter.getInstance().build("/huyaobang/quick/interrogation")
                                    .withString("itemId", bean.getItemId())
                                    .withString("merchantIds", bean.getMerchantId())
                                    .withString("merchantItemId", bean.getMerchantItemId())
                                    .withString("merchantItemName", bean.getItemName())
                                    .withString("merchandiseSpec", bean.getItemSpec())
                                    .navigation());
                } else {
                    inside.llRxToDoc.setVisibility(View.GONE);
                }
            }

            //显示处方单限购
            if (isOnline || isNoStock || bean.getCounselStatus() == 0 || bean.getCounselStatus() == 2 || isOut
                    || bean.getCounselStatus() != 1 || isOnSale) {
                // The prescription purchase-limit label is visible only for counselStatus 1 on a
                // row that is online, in stock, not sold out and has statusId 1.
                inside.tvRxLimit.setVisibility(View.INVISIBLE);
            } else {
                inside.tvRxLimit.setVisibility(View.VISIBLE);
            }

            //销售库存,x几盒
            if (bean.getCounselStatus() != 0 && bean.getCounselStatus() != 2 && isOnSale
                    && bean.getStatusId() != 4 && !isOnline) {
                // The "x{count}" text shows for unavailable rows with statusId other than 4,
                // counselStatus other than 0 and 2, and is_online other than "0". Buyable rows
                // without prescription attention show it only when they have no stock and
                // is_online is not "0".
                inside.tvOutGoodsNum.setVisibility(View.VISIBLE);
            } else {
                inside.tvOutGoodsNum.setVisibility(View.GONE);
                if (!isOnSale && !isShowRxAttention) {
                    if (isNoStock && !isOnline) {
                        inside.tvOutGoodsNum.setVisibility(View.VISIBLE);
                    } else {
                        inside.tvOutGoodsNum.setVisibility(View.GONE);
                    }
                }
            }

            //显示限购
            if (isOnline || isNoStock || isShowRxAttention || isBuyLimitNum) {
                // The general purchase-limit label can show only when isEnable is 0 and none of
                // the listed conditions hold. It is INVISIBLE rather than GONE, so its space is
                // kept.
                inside.tvBuyLimit.setVisibility(View.INVISIBLE);
            } else {
                inside.tvBuyLimit.setVisibility(bean.getIsEnable() == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            inside.rbGoodsCheck.setOnClickListener(v -> {
                if (!isEdit) {
                    // Logged-in users send this row's cart id. Guests update LocalCartUtils, whose
                    // callback switches to the UI thread, so mContext must be an Activity for that
                    // cast to work. Edit mode changes only local flags.
                    if (AccountManager.getInstance().hasLogin()) {
                        ic.cart(bean.getCartId(), inside.rbGoodsCheck.isChecked() ? "1" : "0");
                    } else {
                        LocalCartUtils.getInstance().setSelect(bean.getMerchantId(),
                                bean.getMerchantItemId(), inside.rbGoodsCheck.isChecked(), new LocalCartUtils.GetLocalCartCallback() {
                                    @Override
                                    public void success(String result) {
                                        ((Activity) mContext).runOnUiThread(() -> {
                                            ic.click(adjustPosition(position), inside.rbGoodsCheck);
                                        });
                                    }
                                });
                    }
                } else {
                    setCheckedStatus(inside.rbGoodsCheck.isChecked(), position);
                    setMainAllCheck();
                }
            });

            //        数量
            Integer[] itemNum = new Integer[]{Integer.valueOf(bean.getItemNum())};
            // itemNum is a one-element array read by the listeners below. They all use the count
            // captured at bind time.
            int maxStorage;
            // With prescription attention, the cap is the smaller of floored stock and 2: stock
            // "5.0" gives 2 and stock "1.5" gives 1. Otherwise it is floored stock, so "0.8" gives
            // 0.
            if (isShowRxAttention) {
                maxStorage = (int) Math.floor(Float.valueOf(bean.getItemStroge()));
                if (2 > maxStorage) {
                    maxStorage = (int) Math.floor(Float.valueOf(bean.getItemStroge()));
                } else {
                    maxStorage = 2;
                }
            } else {
                maxStorage = (int) Math.floor(Float.valueOf(bean.getItemStroge()));
            }

            // Minus is disabled when the cap is below 1 or the count is 1 or less. For example, a
            // count of 1 cannot go to 0 from here.
            if (maxStorage < 1 || itemNum[0] <= 1) {
                inside.ivMinus.setEnabled(false);
            } else {
                inside.ivMinus.setEnabled(true);
            }

            // Plus is disabled once the count reaches the cap. With a cap of 2 and a count of 2,
            // it is disabled.
            if (Integer.valueOf(bean.getItemNum()) >= maxStorage) {
                inside.ivPlus.setEnabled(false);
            } else {
                inside.ivPlus.setEnabled(true);
            }

            final int finalMaxStorage = maxStorage;
            // Minus and plus send the captured count minus or plus one as a string. The last
            // argument is true for minus and false for plus. Only the enabled state above limits
            // these values.
            inside.ivMinus.setOnClickListener(v -> ic.cartAdd(bean.getItemId(),
                    bean.getMerchantItemId(), bean.getCartId(), itemNum[0] - 1 + "",
                    bean.getMerchantId(), true));

            inside.ivPlus.setOnClickListener(v -> ic.cartAdd(bean.getItemId(), bean.getMerchantItemId(), bean.getCartId(), itemNum[0] + 1 + "",
                    bean.getMerchantId(), false));


            // The dialog is bounded by the cap computed above. The chosen value is compared with
            // the current count: current 3 and result 1 give true, the same flag the minus button
            // sends.
            inside.tvGoodsNum.setOnClickListener(v -> new InputDialog(mContext, finalMaxStorage, itemNum[0]).newInstance(result -> {
                boolean isMinus = result < itemNum[0];
                ic.cartAdd(bean.getItemId(), bean.getMerchantItemId(), bean.getCartId(),
                        result + "", bean.getMerchantId(), isMinus);
            }).show());

            // A tap opens the goods detail by merchantItemId. The long press returns true, which
            // consumes the event so no click follows it.
            inside.llContent.setOnClickListener(v ->
                    ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                            .withString("merchantItemId",
                                    bean.getMerchantItemId())
                            .navigation());

            inside.llContent.setOnLongClickListener(v -> {
                ic.longClick(adjustPosition(position));
                return true;
            });
        } else if (holder instanceof CartMemberHolder) {
            CartMemberHolder memberHolder = (CartMemberHolder) holder;
            // The banner collapses when nonMembersInfo is empty. Its text is still set either way.
            memberHolder.llContent.setVisibility(TextUtils.isEmpty(bean.getNonMembersInfo()) ? View.GONE : View.VISIBLE);
            memberHolder.tvContent.setText(bean.getNonMembersInfo());
            memberHolder.tvJoin.setOnClickListener(v -> {
                // The join request runs only after loginToContinue invokes its callback. Success
                // reports -4 through ic.click, failure shows "加入失败" (join failed), and onSpecial
                // does nothing.
                LoginCallbackManager.getInstance().loginToContinue(() -> {
                    HttpUtils.getInstance().getApi().addMember(bean.getMerchantId(), "", "", "")
                            .enqueue(new JztNetCallback<EmptyDataModel>()
                                    .setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                                        @Override
                                        public void onSuccess(Call<EmptyDataModel> call, Response<EmptyDataModel> response, int requestId) throws Exception {
                                            ic.click(-4, null);
                                        }

                                        @Override
                                        public void onFailure(Call<EmptyDataModel> call, Throwable t, int requestId) {
                                            ToastUtils.showShort("加入失败");
                                        }

                                        @Override
                                        public void onSpecial(Response<EmptyDataModel> response, int requestId, int code) {

                                        }
                                    }).build());
                });
            });
        } else if (holder instanceof CartTopAct) {
            CartTopAct act = (CartTopAct) holder;

            // The header is hidden when there is no promotion or its type is 0. getIvTag is safe
            // to call only on the other branch, because it dereferences currentPromotion.
            if (bean.getCurrentPromotion() == null || bean.getCurrentPromotion().getPromotionType() == 0) {
                act.lParent.setVisibility(View.GONE);
            } else {
                act.lParent.setVisibility(View.VISIBLE);
                act.ivTag.setImageResource(getIvTag(position));
                act.tvContent.setText(bean.getCurrentPromotion().getPromotionInfo());
                // Opens the activity-goods page with this merchant and the promotion's activity
                // id.
                act.tvGo.setOnClickListener(view ->
                        ARouter.getInstance().build("/huyaobang/actGoods")
                                .withString("merchantIds", bean.getMerchantId())
                                .withString("activityId", bean.getCurrentPromotion().getActivityID())
                                .navigation());
            }
        } else if (holder instanceof CartBottomAct) {
            CartBottomAct act = (CartBottomAct) holder;

            // The footer shows only when a promotion with a nonzero type exists and promotionList
            // holds more than one entry. promotionList must be non-null here. The early return
            // skips the change listener for hidden footers.
            if (bean.getCurrentPromotion() == null ||
                    bean.getCurrentPromotion().getPromotionType() == 0 ||
                    bean.getPromotionList().size() <= 1) {
                act.lParent.setVisibility(View.GONE);
                return;
            }

            act.lParent.setVisibility(View.VISIBLE);
            act.tvContent.setText(bean.getCurrentPromotion().getPromotionContent());
            act.tvChange.setOnClickListener(view -> ic.click(adjustPosition(position), view));
        } else if (holder instanceof CanNotBuyExpandableHolder) {
            CanNotBuyExpandableHolder expandableHolder = (CanNotBuyExpandableHolder) holder;
            // Expanding rebuilds mData in place through processExpand rather than refreshing from
            // new data.
            expandableHolder.tvExpandable.setOnClickListener(v -> processExpand());
        } else if (holder instanceof EmptyHolder) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            // Opens the main route with intent_param_main_type set to 0.
            emptyHolder.tvToMain.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/main")
                    .withInt("intent_param_main_type", 0)
                    .navigation());
        }
    }

    /**
     * 调整因不可购买分隔项产生的位置偏移
     *
     * @param position
     * @return
     */
    final int adjustPosition(int position) {
        // Finds the first header or expandable row. It stays 0 if neither exists, which the
        // canNotBuyList check below makes harmless.
        int canNotPosition = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getType() == VIEW_TYPE_CAN_NOT_BUY || mData.get(i).getType() == VIEW_TYPE_CAN_NOT_BUY_EXPANDABLE) {
                canNotPosition = i;
                break;
            }
        }

//        没有不可购买商品
        if (canNotBuyList.size() == 0) {
            return position;
        }

//        在分隔之后
        if (position > canNotPosition) {
//            可购买商品数量为0
            if (canBuyList.size() == 0) {
//                空布局和提示
                return position - 2;
            } else {
                return position - 1;
            }
        }

        return position;
    }

    /**
     * 展开
     */
    private void processExpand() {
        // The expandable row is the last one appended by processData, so removing the final
        // element drops exactly that row. isExpand stays false, so later refreshes keep the
        // unavailable goods expanded.
        isExpand = false;
        mData.remove(mData.size() - 1);
        CartExecuteBean notBuy = new CartExecuteBean();
        notBuy.setType(VIEW_TYPE_CAN_NOT_BUY);
        mData.add(notBuy);
        mData.addAll(canNotBuyList);
        notifyDataSetChanged();
    }


    /**
     * 设置活动商品backgroud
     *
     * @param position
     * @return
     */
    private int getBackground(int position) {
        // A row whose inActive is "1" gets the activity colour, and any other non-null inActive
        // gives white. A null inActive compares the row's activity id with those of type 1 and 3
        // rows. Any exception, such as a missing promotion, falls back to white.
        try {
            for (int i = 0; i < mData.size(); i++) {
                if (getItemViewType(i) == 3 || getItemViewType(i) == 1) {
                    if (mData.get(position).getInActive() != null) {
                        if (mData.get(position).getInActive().equals("1")) {
                            return R.color.cart_act_color;
                        }
                    } else if (mData.get(position).getCurrentPromotion().getActivityID().equals(mData.get(i).getCurrentPromotion().getActivityID())) {
                        return R.color.cart_act_color;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return android.R.color.white;
    }

    /**
     * 获取活动Tag
     *
     * @param position
     * @return
     */
    private int getIvTag(int position) {
        // Requires a non-null currentPromotion. Types 5, 6 and 7 share the member icon, and
        // unlisted types get the plain white background.
        switch (mData.get(position).getCurrentPromotion().getPromotionType()) {
            case 2:                                         //加价购
                return R.drawable.icon_act_plus;
            case 3:                                         //满赠
                return R.drawable.icon_act_gift;
            case 4:                                         //单品直降
                return R.drawable.icon_act_cheap;
            case 5:
            case 6:
            case 7:                                         //会员专享
                return R.drawable.icon_act_vip;
            default:
                return R.drawable.white_radius;
        }
    }

    /**
     * 修改数量
     *
     * @param position 位置
     * @param count    数目
     */
    private void updateEditNum(int position, String count) {
        // The same index is written into both lists, so it must be valid in each. When mData is
        // listEdit, the same bean is set twice.
        listEdit.get(position).setItemNum(count);
        mData.get(position).setItemNum(count);
    }

    /**
     * 显示全选框,可以设置诊所是否被全选
     *
     * @param id 商户id
     * @return
     */
    private boolean titleCbStatus(String id) {
        // Edit mode always shows the merchant checkbox, whatever the row states are.
        if (isEdit) {
            return true;
        }

        for (int i = 0; i < mData.size(); i++) {
            // Member and promotion rows (types 2, 3 and 4) and rows with statusId other than 1
            // never decide the result.
            if (getItemViewType(i) == 2 || getItemViewType(i) == 3 || getItemViewType(i) == 4) {
                continue;
            }

//            非可购买
            if (1 != mData.get(i).getStatusId()) {
                continue;
            }

            // A row without itemSpec, from any merchant, whose merchantIsOnline is "0" or isOut is
            // "1" ends the scan with false.
            if (mData.get(i).getItemSpec() == null) {
                if (mData.get(i).getMerchantIsOnline().equals("0") || mData.get(i).getIsOut().equals("1")) {
                    return false;
                }
            }

//            是否属于同一家店
            if (mData.get(i).getMerchantId().equals(id)) {
//                是否有货
                if (mData.get(i).getItemNum() != null && Float.valueOf(mData.get(i).getItemNum()) <= Float.valueOf(mData.get(i).getItemStroge())) {
//                    是否处于线上销售
                    if (mData.get(i).getIs_online().equals("1")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 获取店铺下所有商品的购物车id
     *
     * @param merchantId
     */
    private String getCartIds(String merchantId) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < mData.size(); i++) {
            // Only rows with an itemSpec are collected, which leaves out title rows. The result
            // keeps a trailing comma, and a merchant with no such rows gives an empty string.
            if (mData.get(i).getItemSpec() != null && mData.get(i).getMerchantId().equals(merchantId)) {
                sb.append(mData.get(i).getCartId()).append(",");
            }
        }

        return sb.toString();
    }

    /**
     * 店铺单独选择
     *
     * @param isSelected
     */
    private void setCheckedAllStatus(boolean isSelected, String merchanId) {
        for (int i = 0; i < mData.size(); i++) {
            // Rows with an empty merchantItemId, such as the title itself, are skipped. The
            // title's own flag is set by the caller.
            if (!TextUtils.isEmpty(mData.get(i).getMerchantItemId())) {
                if (mData.get(i).getMerchantId().equals(merchanId)) {
                    mData.get(i).setIsSelected(isSelected ? "1" : "0");
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 编辑状态选中
     *
     * @param isSelected 是否选中
     * @param position   选中位置
     */
    private void setCheckedStatus(boolean isSelected, int position) {
        if (isEdit) {
            // In edit mode mData is pointed at listEdit before indexing, so position is resolved
            // against listEdit.
            mData = listEdit;
        }
        mData.get(position).setIsSelected(isSelected ? "1" : "0");
        setMerchantChecked(isSelected, position);
    }

    /**
     * 店铺小结点选中
     *
     * @param isSelected 是否选中
     * @param position   选中位置
     */
    private void setMerchantChecked(boolean isSelected, int position) {
        //判断该位置所在店铺是否还有选中的商品
        boolean isPharmacyAllChecked = false;
        // Only the first listEdit row belonging to the merchant at position is updated before
        // returning. Selecting sets it to "1" when that row has no merchantItemId. Deselecting
        // sets it to "1" only while some good of the same merchant is still selected.
        for (int i = 0; i < listEdit.size(); i++) {
            if (!TextUtils.isEmpty(listEdit.get(i).getMerchantId())) {
                if (listEdit.get(i).getMerchantId().equals(listEdit.get(position).getMerchantId())) {
                    if (!isSelected) {
                        for (int j = 0; j < listEdit.size(); j++) {
                            if (!TextUtils.isEmpty(listEdit.get(j).getMerchantItemId()) && listEdit.get(j).getMerchantId().equals(listEdit.get(i).getMerchantId())) {
                                if (listEdit.get(j).getIsSelected().equals("1")) {
                                    isPharmacyAllChecked = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(listEdit.get(i).getMerchantItemId())) {
                            listEdit.get(i).setIsSelected("1");
                            mData = listEdit;
                            notifyDataSetChanged();
                            return;
                        }
                    }
                    listEdit.get(i).setIsSelected(isPharmacyAllChecked ? "1" : "0");
                    mData = listEdit;
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * 设置编辑状态
     *
     * @param isEdit
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        if (isEdit) {
            // Entering edit mode shows listEdit. Leaving only clears the flag, so mData keeps
            // pointing at listEdit until processData reassigns it.
            mData = listEdit;
        }
        notifyDataSetChanged();
    }

    /**
     * 返回是否有选中商品的状态
     *
     * @return 选中状态
     */
    public boolean hasCheckGood() {
        // Checks listEdit through getAllCheck, whichever list is currently displayed.
        return getAllCheck().size() > 0;
    }

    /**
     * 店铺小节点控制 全选/全不选
     *
     * @param isSelected
     */
    void selectPharmacyCheckAll(boolean isSelected) {
        for (int i = 0; i < mData.size(); i++) {
            // Every row is set, headers included. listEdit then aliases mData, which requires
            // mData to be an ArrayList, and an empty mData leaves listEdit untouched.
            mData.get(i).setIsSelected(isSelected ? "1" : "0");
            listEdit = (ArrayList<CartExecuteBean>) mData;
        }
        notifyDataSetChanged();
    }

    /**
     * 总节点控制 全选/全不选 判断是否全选中
     *
     * @return 是否全选中
     */
    boolean setMainAllCheck() {
        for (int i = 0; i < mData.size(); i++) {
            // Only goods rows count. The first unselected one reports -1 through ic.click and
            // returns false; otherwise -2 is reported and true is returned, which also happens for
            // a list with no goods.
            if (mData.get(i).getType() == VIEW_TYPE_CONTENT) {
                if (mData.get(i).getIsSelected().equals("0")) {
                    ic.click(-1, null);
                    return false;
                }
            }
        }
        ic.click(-2, null);
        return true;
    }

    /**
     * 获取已经被选中商品的购物车id
     *
     * @return 购物车id集合
     */
    List<String> getAllCheck() {
        List<String> checkList = new ArrayList<>();
        // Reads listEdit in both modes and collects cart ids of selected rows that have a
        // merchantItemId.
        for (int i = 0; i < listEdit.size(); i++) {
            CartExecuteBean bean = listEdit.get(i);
            if (bean.getIsSelected().equals("1") && bean.getMerchantItemId() != null) {
                checkList.add(bean.getCartId());
            }
        }
        return checkList;
    }

    /**
     * 删除完商品之后重置原数据的集合
     *
     * @param titleId 被删除商品id的集合
     */
    public void resetEditList(List<String> titleId) {
        List<CartExecuteBean> pharmacyList = new ArrayList<>();
        List<CartExecuteBean> listCopy = new ArrayList<>();
        List<CartExecuteBean> pharmacies = new ArrayList<>();
        try {
            // Works on a deep copy, so the filtering below never changes beans that are still
            // referenced elsewhere.
            listCopy = FileUtils.deepCopy(listEdit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder titleBuilder = new StringBuilder();
        // Deleted ids are joined with a leading comma. For ["7", "9"] the result is ",7,9". Later
        // id matching is done against the titleId list itself.
        for (int i = 0; i < titleId.size(); i++) {
            titleBuilder.append(",").append(titleId.get(i));
        }

        //得到所有非商品项(药店等)
        for (int i = 0; i < listCopy.size(); i++) {
            // Rows without a merchantItemId, such as titles, member rows and promotion rows, are
            // gathered as candidates for removal.
            if (listCopy.get(i).getMerchantItemId() == null) {
                pharmacies.add(listCopy.get(i));
            }
        }
        //循环遍历药店，看看是不是没有商品了，没有就删除
        for (int i = 0; i < pharmacies.size(); i++) {
            CartExecuteBean bean = pharmacies.get(i);
            int number = 0;
            for (int j = 0; j < listCopy.size(); j++) {
                if (listCopy.get(j).getMerchantItemId() != null) {
                    if (bean.getMerchantId().equals(listCopy.get(j).getMerchantId())) {
                        if (!titleId.contains(listCopy.get(j).getMerchantItemId())) {
                            number++;
                        }
                    }
                }
            }
            //如果药店里头的药全都没有了，则把药店要删除的药店的id添加集合
            if (number == 0 && bean.getType() == 0) {
                sb.append(",").append(bean.getMerchantId());
            }
        }
        //删除完以后把药店和药品重置下
        for (int i = 0; i < listCopy.size(); i++) {
            // A row is kept when it is a non-goods row of a type other than 2, 3 or 4, or its
            // merchantItemId is not in titleId, and its merchant id is not found in the removal
            // string. In the example above with titleId [a], the title and b stay and a is
            // dropped.
            if ((listCopy.get(i).getMerchantItemId() == null
                    && listCopy.get(i).getType() != 4
                    && listCopy.get(i).getType() != 3
                    && listCopy.get(i).getType() != 2
                    || !titleId.contains(listCopy.get(i).getMerchantItemId() + ""))
                    && !sb.toString().contains(listCopy.get(i).getMerchantId())) {
                pharmacyList.add(listCopy.get(i));
            }
        }

        listEdit = (ArrayList<CartExecuteBean>) pharmacyList;
        mData = listEdit;
        try {
            // The last remaining row's flag is passed to setMerchantChecked so that merchant's
            // title flag is recomputed.
            setMerchantChecked(listEdit.get(listEdit.size() - 1).getIsSelected().equals("1"), listEdit.size() - 1);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // When nothing is left, edit mode is turned off both here and through
        // ic.setEditInCart(false).
        if (mData.size() == 0) {
            ic.setEditInCart(false);
            isEdit = false;
        }

        notifyDataSetChanged();
    }

    /**
     * 获取正在选择的药店的名字
     *
     * @return name
     */
    public String getMerchantName() {
        for (int i = 0; i < mData.size(); i++) {
            // Returns the name from the first row in mData whose flag is "1", skipping rows with
            // an empty flag. It returns "" when none is selected.
            if (!TextUtils.isEmpty(mData.get(i).getIsSelected())) {
                if (mData.get(i).getIsSelected().equals("1")) {
                    return mData.get(i).getMerchantName();
                }
            }
        }
        return "";
    }

    /**
     * 获取正在选择的药店id
     *
     * @return 药店id
     */
    public String getNowMerchantId() {
        for (int i = 0; i < mData.size(); i++) {
            // Uses the same first-selected-row rule as getMerchantName, but returns the merchant
            // id.
            if (!TextUtils.isEmpty(mData.get(i).getIsSelected())) {
                if (mData.get(i).getIsSelected().equals("1")) {
                    return mData.get(i).getMerchantId();
                }
            }
        }
        return "";
    }

    /**
     * 获取所有已经被选中的数据
     *
     * @return
     */
    public List<String> getAllCheckMerId() {
        List<String> checkList = new ArrayList<>();
        for (int i = 0; i < listEdit.size(); i++) {
            CartExecuteBean bean = listEdit.get(i);
            // Same filter as getAllCheck, but collects merchantItemIds instead of cart ids.
            if (bean.getIsSelected().equals("1") && bean.getMerchantItemId() != null) {
                checkList.add(bean.getMerchantItemId());
            }
        }
        return checkList;
    }

    /**
     * 获取总商品数
     */
    public int getTotalAmount() {
        int c = 0;
        for (int i = 0; i < mData.size(); i++) {
            CartExecuteBean bean = mData.get(i);
            // Only selected rows with both a count and a price are summed. Selected counts "2" and
            // "3" give 5, and a count that does not parse as an integer throws.
            if (!TextUtils.isEmpty(bean.getItemNum()) && !TextUtils.isEmpty(bean.getItemPrice())) {
                if (bean.getIsSelected().equals("1")) {
                    c += Integer.valueOf(bean.getItemNum());
                }
            }
        }
        return c;
    }

    /**
     * 获取总金额
     */
    public String getTotalPrice() {
        try {
            // The total comes only from the first row's accountPrice. An empty list or a null or
            // unparsable price returns "".
            return NumberUtils.subZeroAndDot(Float.valueOf(mData.get(0).getAccountPrice()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 店铺标题
     */
    class CartHolder extends RecyclerView.ViewHolder {
        private TextView tvGet;
        private TextView tvShopName;
        private TextView tvMerchant;
        private LinearLayout llCartToMerchant;
        /**
         * The separator view that onBindViewHolder hides on the first row and below the
         * unavailable header.
         */
        private View line;
        private CheckBox cbChooseAll;
        private TextView tvStatus;

        public CartHolder(View itemView) {
            super(itemView);
            tvGet = itemView.findViewById(R.id.tv_cart_item_get_coupons);
            tvShopName = itemView.findViewById(R.id.tv_cart_item_name);
            tvMerchant = itemView.findViewById(R.id.tv_cart_item_merchantHint);
            llCartToMerchant = itemView.findViewById(R.id.ll_cart_item_title);
            line = itemView.findViewById(R.id.space_goods);
            cbChooseAll = itemView.findViewById(R.id.cb_cart_item_check_all);
            tvStatus = itemView.findViewById(R.id.tv_cart_item_merchant_status);
        }
    }

    /**
     * 普通商品
     */
    class CartHolderInside extends RecyclerView.ViewHolder {
        /**
         * The views below are looked up once per holder. onBindViewHolder resets their visibility
         * on every bind, because holders are recycled across goods rows.
         */
        LinearLayout llContent;
        CheckBox rbGoodsCheck;
        LinearLayout llCartNum;
        TextView tvGoodsName;
        TextView tvGoodsSpec;
        TextView tvGoodsPrice;
        TextView tvGoodsOldPrice;
        TextView tvGoodsNum;
        ImageView ivMinus;
        ImageView ivPlus;
        ImageView ivGoodsImg;
        RelativeLayout rlTc;
        TextView tvTcName;
        TextView tvNoPrice;
        TextView tvGoodsHint;
        TextView tvOutGoodsNum;
        TextView tvShort;
        TextView tvHasRx;
        TextView tvRxLimit;
        TextView tvRxStatus;
        TextView tvRxToDoc;
        LinearLayout llPrice;
        LinearLayout llRxToDoc;
        TextView tvBuyLimit;
        ImageView ivRx;

        public CartHolderInside(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_cart_content);
            rbGoodsCheck = itemView.findViewById(R.id.rb_check);
            llCartNum = itemView.findViewById(R.id.ll_cart_num);
            ivGoodsImg = itemView.findViewById(R.id.iv_goods_img);
            ivRx = itemView.findViewById(R.id.iv_cart_rx);
            rlTc = itemView.findViewById(R.id.rl_tc);
            tvTcName = itemView.findViewById(R.id.tv_tc_name);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvGoodsSpec = itemView.findViewById(R.id.tv_goods_spec);
            tvGoodsPrice = itemView.findViewById(R.id.tv_del_goods_price);
            tvGoodsOldPrice = itemView.findViewById(R.id.tv_del_old_price);
            tvGoodsNum = itemView.findViewById(R.id.tv_cart_number);
            ivMinus = itemView.findViewById(R.id.iv_cart_minus);
            ivPlus = itemView.findViewById(R.id.iv_cart_plus);
            tvNoPrice = itemView.findViewById(R.id.tv_no_price);
            tvGoodsHint = itemView.findViewById(R.id.tv_cart_hint);
            tvOutGoodsNum = itemView.findViewById(R.id.tv_cart_out_num);
            tvShort = itemView.findViewById(R.id.tv_short_cart_num);
            tvHasRx = itemView.findViewById(R.id.tv_has_rx);
            tvRxLimit = itemView.findViewById(R.id.tv_rx_limit);
            tvRxStatus = itemView.findViewById(R.id.tv_rx_status);
            tvRxToDoc = itemView.findViewById(R.id.tv_rx_to_doc);
            llPrice = itemView.findViewById(R.id.ll_price);
            llRxToDoc = itemView.findViewById(R.id.ll_rx_to_doc);
            tvBuyLimit = itemView.findViewById(R.id.tv_buy_limit);
        }
    }

    /**
     * 会员
     */
    private class CartMemberHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        LinearLayout llContent;
        TextView tvJoin;

        public CartMemberHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_item_vip_content);
            llContent = itemView.findViewById(R.id.ll_item_vip);
            tvJoin = itemView.findViewById(R.id.tv_item_vip_join);
        }
    }

    /**
     * 活动Top
     */
    private class CartTopAct extends RecyclerView.ViewHolder {
        TextView tvContent;
        LinearLayout lParent;
        TextView tvGo;
        ImageView ivTag;

        public CartTopAct(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_item_tAct_content);
            lParent = itemView.findViewById(R.id.ll_act_top);
            tvGo = itemView.findViewById(R.id.tv_item_tAct_go);
            ivTag = itemView.findViewById(R.id.iv_item_tAct_tag);
        }
    }

    /**
     * 活动Bottom
     */
    private class CartBottomAct extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvChange;
        LinearLayout lParent;

        public CartBottomAct(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_item_bAct_content);
            tvChange = itemView.findViewById(R.id.tv_item_bAct_change);
            lParent = itemView.findViewById(R.id.ll_act_bottom);
        }
    }

    /**
     * 不可购买可展开
     */
    private class CanNotBuyExpandableHolder extends RecyclerView.ViewHolder {
        private TextView tvExpandable;

        public CanNotBuyExpandableHolder(View itemView) {
            super(itemView);
            tvExpandable = itemView.findViewById(R.id.tv_can_not_buy_expandable);
        }
    }

    /**
     * 不可购买
     */
    private class CanNotBuyHolder extends RecyclerView.ViewHolder {
        /**
         * Holds no views, because the header row has nothing to bind.
         */
        public CanNotBuyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 空布局
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {
        private TextView tvToMain;

        public EmptyHolder(View itemView) {
            super(itemView);
            // Button that sends the user to the main screen from the empty-cart row.
            tvToMain = itemView.findViewById(R.id.tv_to_main);
        }
    }
}
