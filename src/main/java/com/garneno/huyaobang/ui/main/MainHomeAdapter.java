/*
 * Builds the home page list from five sections: banner carousel, shortcut button grid, nearby
 * merchants, brand floor and footer. Each DataBean in the list chooses its layout through
 * getType(). onCreateViewHolder maps that type to a holder, and onBindViewHolder fills the holder
 * from the bean at the same position; the button, merchant and brand holders inflate their own
 * child views. Taps route through ARouter to web, category, search or merchant pages, passing the
 * merchant id last given to setMerchantId. The merchant section gets its data later through
 * setShopList.
 */
package com.garneno.huyaobang.ui.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.util.RecyclerViewItemSpace;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MainHomeAdapterBean;
import com.garneno.hybbase.bean.MainHomeBean;
import com.garneno.hybbase.bean.MainShopListBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.NumberUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class MainHomeAdapter extends BaseAdapter<RecyclerView.ViewHolder, MainHomeBean.DataBean> {

    /**
     * View type codes compared with DataBean.getType() in onCreateViewHolder; MAIN_Merchant also
     * serves as the list index of the merchant entry in setShopList.
     */
    private final static int MAIN_BANNER = 0;
    private final static int MAIN_BUTTON = 1;
    private final static int MAIN_Merchant = 2;
    private final static int MAIN_BRAND = 3;
    private final static int MAIN_FEET = 4;
    /**
     * Merchant id sent as merchantIds on button and brand taps. It is empty until setMerchantId is
     * called, and the click listeners read it when the tap happens, not when the row is bound.
     */
    private String mId = "";

    /**
     * The adapter works on the list returned by data.getData(), so clearData and setData change
     * that list in place.
     */
    public MainHomeAdapter(Context context, MainHomeAdapterBean data) {
        mContext = context;
        mData = data.getData();
    }

    public void clearData() {
        mData.clear();
    }

    /**
     * Appends rather than replaces, so call clearData first to reload. Neither method calls a
     * notify method, so the caller must trigger the refresh.
     */
    public void setData(MainHomeAdapterBean bean) {
        mData.addAll(bean.getData());
    }

    /**
     * Attaches the shop list to the element at index 2, which relies on the merchant section
     * sitting at index 2 of the list. A null shop list is ignored, and the bean keeps what it
     * held.
     */
    public void setShopList(MainShopListBean shopList) {
        if (shopList != null) {
            mData.get(MAIN_Merchant).setShopList(shopList);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case MAIN_BANNER:
                holder = new HomeBannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false));
                break;

            case MAIN_BUTTON:
                holder = new HomeButtonViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_button, parent, false));
                break;

            case MAIN_Merchant:
                holder = new HomeMerchantViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_merchant, parent, false));
                break;

            case MAIN_BRAND:
                holder = new HomeBrandViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_brand, parent, false));
                break;

            case MAIN_FEET:
                holder = new HomeFeetViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false));
                break;

            // Unknown type codes fall back to the banner layout, so a holder is always returned.
            default:
                holder = new HomeBannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch on the holder class, which mirrors the view type chosen in onCreateViewHolder.
        if (holder instanceof HomeBannerViewHolder) {

            ((HomeBannerViewHolder) holder).ivBanner.setImageLoader(new MainHomeAdapterImageLoader());
            // Passes the same getBannerImageList() result once per banner entry. With an empty
            // banner_list, setImages is not reached at all.
            for (int i = 0; i < mData.get(position).getBanner_list().size(); i++) {
                ((HomeBannerViewHolder) holder).ivBanner.setImages(mData.get(position).getBannerImageList());
            }
            ((HomeBannerViewHolder) holder).ivBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position1) {
                    // position is the row position captured from the enclosing bind, and position1
                    // is the tapped banner page. Banners without a link URL do nothing on tap.
                    if (!TextUtils.isEmpty(mData.get(position).getBanner_list().get(position1).getLink_url())) {
                        try {
                            ARouter.getInstance().build("/huyaobang/web")
                                    .withString("INTENT_PARAM_WEB_URL", mData.get(position).getBanner_list().get(position1).getLink_url())
                                    .navigation();
                        } catch (Exception e) {

                        }
                    }
                }
            });
            ((HomeBannerViewHolder) holder).ivBanner.start();
        } else if (holder instanceof HomeButtonViewHolder) {
            ((HomeButtonViewHolder) holder).initButton(((HomeButtonViewHolder) holder).buttonGroup, position);
        } else if (holder instanceof HomeMerchantViewHolder) {
            ((HomeMerchantViewHolder) holder).initItem(((HomeMerchantViewHolder) holder).llShop, position);
        } else if (holder instanceof HomeBrandViewHolder) {
            // The title image comes from the best_floor bean, and initBrand then builds the inner
            // grid from the same bean.
            GlideUtil.initMainImageWithFileCache(mContext, mData.get(position).getBest_floor().getImage_path(), ((HomeBrandViewHolder) holder).ivTitle);
            ((HomeBrandViewHolder) holder).initBrand(position);
        } else if (holder instanceof HomeFeetViewHolder) {
        }
    }


    /**
     * The type comes from the data, not from the position, so the list order decides which section
     * appears where.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    /**
     * Fixed at five rows whatever mData's size is, so mData must hold at least five entries before
     * the list binds, or get(position) fails.
     */
    @Override
    public int getItemCount() {
        return 5;
    }

    /**
     * Defers to BaseAdapter; the binding for each section lives in the two-argument overload.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }


    /**
     * Only stores the id. Rows already on screen pick it up at their next tap, since the listeners
     * read mId then.
     */
    public void setMerchantId(String merchantId) {
        mId = merchantId;
    }

    static class HomeBannerViewHolder extends RecyclerView.ViewHolder {
        Banner ivBanner;

        HomeBannerViewHolder(View itemView) {
            super(itemView);
            ivBanner = itemView.findViewById(R.id.iv_item_banner);
        }
    }

    class HomeButtonViewHolder extends RecyclerView.ViewHolder {
        GridLayout buttonGroup;

        HomeButtonViewHolder(View itemView) {
            super(itemView);
            buttonGroup = itemView.findViewById(R.id.gl_item_button);
        }


        /**
         * The height is reset to WRAP_CONTENT on each bind, and the grid is emptied first, so a
         * recycled holder does not stack a second set of buttons.
         */
        public void initButton(GridLayout gridLayout, int position) {
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            gridLayout.removeAllViews();
            for (int i = 0; i < mData.get(position).getButton_list().size(); i++) {
                MainHomeBean.DataBean.ButtonListBean button = mData.get(position).getButton_list().get(i);
                // Inflated without a parent; its size comes from the LayoutParams passed to
                // addView below.
                View buttonView = LayoutInflater.from(mContext).inflate(R.layout.item_in_main_button, null);
                ImageView btn = buttonView.findViewById(R.id.iv_item_button);
                TextView tv = buttonView.findViewById(R.id.tv_item_button);
                GlideUtil.initMainImageWithFileCache(mContext, button.getImage_path(), btn);
                tv.setText(button.getName());
                // Copy of i for the lambda, which can only capture effectively final locals.
                int finalI = i;

                // A keyword equal to the fixed all-categories label opens the category page. Any
                // other keyword opens search results with the keyword as categoryName. Both routes
                // pass merchantCategoryId 1.
                buttonView.setOnClickListener(v -> {
                    if ("全部分类".equals(button.getKeyword())) {
                        ARouter.getInstance().build("/huyaobang/category")
                                .withString("merchantIds", mId)
                                .withString("merchantCategoryId", "1")
                                .navigation();
                    } else {
                        String key =  mData.get(position).getButton_list().get(finalI).getKeyword();
                        ARouter.getInstance().build("/huyaobang/searchResults")
                                .withBoolean("INTENT_FROM_CATEGORY", true)
                                .withString("categoryName", key)
                                .withString("merchantIds", mId)
                                .withString("merchantCategoryId", "1")
                                .navigation();
                    }
                });

                // Each button gets one fifth of the row width. The division is on ints, e.g. 1083
                // / 5 = 216, and getWidth() is 0 until the row has been laid out, so the screen
                // width is used until then.
                gridLayout.addView(buttonView, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(Math.round(rowWidth(itemView) / 5), ViewGroup.LayoutParams.WRAP_CONTENT)));
            }
        }
    }

    /**
     * Merchant floor: a title image, a loading bar and one row per merchant, driven by the hasDate
     * flag of the section's shop list.
     */
    class HomeMerchantViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llShop;
        ImageView ivTitle;
        ProgressBar pBar;

        HomeMerchantViewHolder(View itemView) {
            super(itemView);
            llShop = itemView.findViewById(R.id.ll_main_pharmacy_content);
            ivTitle = itemView.findViewById(R.id.iv_main_pharmacy_title);
            pBar = itemView.findViewById(R.id.pb_main_pharmacy_loading);
        }

        /**
         * When hasDate is -1, the row stays wrapped and the loading bar is left untouched. When it
         * is 0, the row collapses to zero height and the bar is hidden. Any other value hides the
         * bar and builds the merchant rows. The shop list must already be set, since it is used
         * without a null check.
         */
        public void initItem(LinearLayout llShop, int position) {
            // Emptied first, so a rebind does not append the merchants twice.
            llShop.removeAllViews();
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            MainShopListBean shopList = mData.get(position).getShopList();
            if (shopList.hasDate == -1) {
                itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (shopList.hasDate == 0) {
                itemView.getLayoutParams().height = 0;
                pBar.setVisibility(View.GONE);
            } else {
                pBar.setVisibility(View.GONE);
                itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                GlideUtil.initMainImageWithFileCache(mContext, shopList.getData().getImage_path(), ivTitle);
                for (int i = 0; i < shopList.getData().getMerchant_info_list().size(); i++) {
                    MainShopListBean.DataBeans.MerchantInfoListBean info = shopList.getData().getMerchant_info_list().get(i);
                    LinearLayout item = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_pharmacy_main, null);
                    ImageView ivWorking = item.findViewById(R.id.iv_pharmacy_main_img);
                    ImageView ivInsurance = item.findViewById(R.id.iv_pharmacy_main_insurance);
                    TextView tvShopName = item.findViewById(R.id.tv_pharmacy_main_name);
                    TextView tvWorking = item.findViewById(R.id.tv_pharmacy_main_img);
                    TextView tvDistance = item.findViewById(R.id.tv_pharmacy_main_distance);
                    TextView tvDetails = item.findViewById(R.id.tv_pharmacy_main_brief);
                    int final_i = i;
                    // The label shows whenever is_business is anything but 1.
                    tvWorking.setVisibility(info.getIs_business() != 1 ? View.VISIBLE : View.GONE);
                    GlideUtil.initMainImageWithFileCache(mContext, shopList.getData().getMerchant_info_list().get(i).getMerchant_logo_url(), ivWorking);
                    // The insurance badge appears only when is_insurance is 1.
                    ivInsurance.setVisibility(info.getIs_insurance() == 1 ? View.VISIBLE : View.GONE);
                    tvShopName.setText(info.getMerchant_name());
                    // Distances above 1000 are shown in km through NumberUtils.oneNum of distance
                    // / 1000. A distance of exactly 1000 still reads 1000m.
                    tvDistance.setText(info.getDistance() > 1000 ? NumberUtils.oneNum(info.getDistance() / 1000) + "km" : info.getDistance() + "m");
                    // merchant_categoryid 1 gets the one-hour delivery label and any other value
                    // gets the express label. Both labels are followed by the shipping fee and the
                    // free-shipping threshold in yuan.
                    tvDetails.setText((info.getMerchant_categoryid() == 1 ? "1小时送达 | 配送费" : "快递配送 | 配送费") + info.getShipping_price() + "元 | 满" + info.getFree_shipping_price() +
                            "元包邮");

                    // final_i is read at click time to look up this row's merchant id.
                    item.setOnClickListener(v -> {
                        ARouter.getInstance().build("/huyaobang/merchant")
                                .withString("merchantIds", shopList.getData().getMerchant_info_list().get(final_i).getMerchant_id())
                                .navigation();
                    });

                    llShop.addView(item);
                }
            }
        }
    }

    /**
     * Brand floor: a title image plus a three-column inner RecyclerView fed by MainBrandAdapter.
     */
    class HomeBrandViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTitle;
        RecyclerView brand;
        /**
         * Records whether the spacing decoration has already been added to this holder's
         * RecyclerView.
         */
        boolean hasInit;

        void initBrand(int position) {
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A new layout manager and adapter are made on every bind, replacing the previous
            // ones.
            brand.setLayoutManager(new GridLayoutManager(mContext, 3));
            MainBrandAdapter brandAdapter = new MainBrandAdapter(mContext, mData.get(position).getBest_floor());
            // The tapped brand's keyword opens search results as keyword, while the button grid
            // passes categoryName instead.
            brandAdapter.setIc(new ItemClickListener() {
                @Override
                public void click(int position1, View view) {
                    String key =  mData.get(position).getBest_floor().getBest_list().get(position1).getKeyword();
                    ARouter.getInstance().build("/huyaobang/searchResults")
                            .withBoolean("INTENT_FROM_CATEGORY", true)
                            .withString("keyword", key)
                            .withString("merchantIds", mId)
                            .withString("merchantCategoryId", "1")
                            .navigation();
                }
            });
            // Decorations stack, so without this guard each rebind of a recycled holder would add
            // another 4dp of spacing.
            if (!hasInit) {
                RecyclerViewItemSpace itemSpace = new RecyclerViewItemSpace((int) mContext.getResources().getDimension(R.dimen.dp_4));
                brand.addItemDecoration(itemSpace);
                hasInit = true;
            }
            brand.setAdapter(brandAdapter);
        }

        HomeBrandViewHolder(View itemView) {
            super(itemView);
            brand = itemView.findViewById(R.id.rv_main_brand);
            ivTitle = itemView.findViewById(R.id.iv_main_brand_title);
        }
    }

    /**
     * Footer holder. onBindViewHolder sets nothing on it, so it shows the layout as inflated.
     */
    static class HomeFeetViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFeet;

        HomeFeetViewHolder(View itemView) {
            super(itemView);
            ivFeet = itemView.findViewById(R.id.iv_item_banner);
        }
    }
}
