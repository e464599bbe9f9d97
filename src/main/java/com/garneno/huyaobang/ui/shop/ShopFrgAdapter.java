/*
 * Drives a shop home screen as a RecyclerView of six rows, where each row's type comes from its
 * own data entry and picks one of six layouts: a banner, a grid of buttons, an ad image, a health
 * floor, a popular-category grid and a recommended-goods grid. onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder sends each holder class to its own fill routine, all
 * reading mData by position. The goods row is filled in later through setShopList, which attaches
 * the recommended list to entry 5. Clicks build ARouter routes to a web page, the category page,
 * search results or goods detail, mostly reading their arguments from mData when the click
 * happens.
 */
package com.garneno.huyaobang.ui.shop;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.main.MainHomeAdapterImageLoader;
import com.garneno.huyaobang.util.RecyclerViewItemSpace;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MainHomeShopAdapterBean;
import com.garneno.hybbase.bean.MainHomeShopBean;
import com.garneno.hybbase.bean.MainRecommendGoodsListBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class ShopFrgAdapter extends BaseAdapter<RecyclerView.ViewHolder, MainHomeShopBean.DataBean> {


    /**
     * These values must match what each entry's getType returns, because getItemViewType passes
     * that value straight through as the view type.
     */
    private static final int MAIN_BANNER = 0, MAIN_BUTTON = 1, MAIN_HINT = 2, MAIN_HEALTH = 3
            , MAIN_POPULAR = 4, MAIN_GOODS = 5;

    /**
     * mData refers to the list that bean.getData() returns, so the entries' order decides which
     * row each one becomes.
     */
    ShopFrgAdapter(Context mContext, MainHomeShopAdapterBean bean) {
        this.mContext = mContext;
        mData = bean.getData();
    }

    /**
     * Empties mData without any notify call, so the RecyclerView is not told of the change here.
     */
    public void clearData() {
        mData.clear();
    }


    /**
     * Attaches the recommended goods to entry 5, the goods row, whose initGoodsView later reads
     * hasDate and recommend_list from this bean to decide whether the row shows; no notify call is
     * made here.
     */
    void setShopList(MainRecommendGoodsListBean bean) {
        mData.get(5).setGoodsList(bean);
    }

    /**
     * Appends after any existing entries; since getItemCount is fixed at six, only the first six
     * entries are ever bound.
     */
    public void setData(MainHomeShopAdapterBean bean) {
        mData.addAll(bean.getData());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case MAIN_BANNER:
                return new HomeBannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false));
            case MAIN_BUTTON:
                return new HomeButtonViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_button, parent, false));
            case MAIN_HINT:
                return new HintViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false));
            case MAIN_HEALTH:
                return new HealthViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_health, parent, false));
            case MAIN_POPULAR:
                return new PopularViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_popular, parent, false));
            case MAIN_GOODS:
                return new GoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods, parent, false));
        }
        // Any type outside 0 to 5 falls back to a banner holder.
        return new HomeBannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HomeBannerViewHolder) {
            HomeBannerViewHolder bHolder = (HomeBannerViewHolder) holder;
            bHolder.ivBanner.setImageLoader(new MainHomeAdapterImageLoader());
            // Each pass hands the whole image list to the banner, once per banner entry; an empty
            // banner_list means setImages is never called.
            for (int i = 0; i < mData.get(position).getBanner_list().size(); i++) {
                bHolder.ivBanner.setImages(mData.get(position).getBannerImageList());
            }
            bHolder.ivBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position1) {
                    // position1 is the banner page that was tapped, so it selects that page's
                    // banner entry; TextUtils.isEmpty is true for both null and "", and either
                    // case ignores the tap.
                    if (TextUtils.isEmpty(mData.get(position).getBanner_list().get(position1).getLink_url())) {
                        return;
                    }
                    // A NullPointerException while building or running the route is swallowed, so
                    // the tap simply does nothing.
                    try {
                        ARouter.getInstance().build("/huyaobang/web")
                                .withString("INTENT_PARAM_WEB_URL", mData.get(position).getBanner_list().get(position1).getLink_url())
                                .navigation();
                    } catch (NullPointerException ignore) {
                    }

                }
            });
            // Started only after the loader, images and listener are set.
            bHolder.ivBanner.start();
        } else if (holder instanceof HomeButtonViewHolder) {
            HomeButtonViewHolder gHolder = (HomeButtonViewHolder) holder;
                gHolder.initButton(gHolder.buttonGroup, position);
        } else if (holder instanceof HealthViewHolder) {
            // The title image is sized to the screen width and a dp_25 height; the tags set after
            // initHolderClick are the indexes healthClick uses into health_list.
            GlideUtil.setImageSizeWithFileCache(mContext,
                    mData.get(position).getHealth_floor().getImage_path(),
                    ((HealthViewHolder) holder).ivTitle,
                    ApplicationForModule.getWidth(),
                    mContext.getResources().getDimension(R.dimen.dp_25));
            ((HealthViewHolder) holder).initHolderClick(position);
            ((HealthViewHolder) holder).ivLeft.setTag(0);
            ((HealthViewHolder) holder).ivRightUp.setTag(1);
            ((HealthViewHolder) holder).ivRightDown.setTag(2);
            ((HealthViewHolder) holder).ivBottom.setTag(3);
        } else if (holder instanceof HintViewHolder) {
            // A NullPointerException from a null ad list, ad entry or image path is caught, which
            // leaves the image and its click listener unset.
            try {
                GlideUtil.initMainImageWithFileCache(mContext,
                        mData.get(position).getAdList().get(0).getImage_path(),
                        ((HintViewHolder) holder).ivTitle);
                ((HintViewHolder) holder).ivTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the first ad's link, read from mData at click time rather than at
                        // bind time.
                        ARouter.getInstance().build("/huyaobang/web")
                                .withString("INTENT_PARAM_WEB_URL", mData.get(position).getAdList().get(0).getLink_url()).navigation();
                    }
                });
            } catch (NullPointerException ignore) {

            }
        } else if (holder instanceof PopularViewHolder) {
            ((PopularViewHolder) holder).initCategory(position);
        } else if (holder instanceof GoodsViewHolder) {
            ((GoodsViewHolder) holder).initGoodsView(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an entry whose type is 5 is bound by a GoodsViewHolder, whatever its index.
        return mData.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }


    @Override
    public int getItemCount() {
        // Fixed at six rows whatever mData holds, so mData needs at least six entries or
        // getItemViewType throws while reading an index that does not exist.
        return 6;
    }

    static class HomeBannerViewHolder extends RecyclerView.ViewHolder {

        Banner ivBanner;

        HomeBannerViewHolder(View itemView) {
            super(itemView);
            ivBanner = (Banner) itemView.findViewById(R.id.iv_item_banner);
        }
    }

    /**
     * Inner rather than static because it reads the adapter's mContext and mData.
     */
    class HomeButtonViewHolder extends RecyclerView.ViewHolder {
        GridLayout buttonGroup;


        /**
         * Rebuilds the grid from the entry's button_list, adding one inflated view per button and
         * tagging each view with its index j.
         */
        public void initButton(final GridLayout buttonGroup, final int position) {
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mContext.getResources().getDimension(R.dimen.dp_18);
            // Clearing first stops a recycled holder from stacking a second set of buttons on top
            // of the old ones.
            buttonGroup.removeAllViews();
            for (int j = 0; j < mData.get(position).getButton_list().size(); j++) {
                final MainHomeShopBean.DataBean.ButtonListBean button = mData.get(position).getButton_list().get(j);
                // Inflated with no parent; the size is given when the view is added to the grid
                // below.
                View add = LayoutInflater.from(mContext).inflate(R.layout.item_in_main_button, null);
                ImageView icon = (ImageView) add.findViewById(R.id.iv_item_button);
                TextView label = (TextView) add.findViewById(R.id.tv_item_button);
                GlideUtil.initMainImageWithFileCache(mContext, button.getImage_path(), icon);
                label.setText(button.getName());
                add.setTag(j);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keyword 全部分类 opens the category page with merchant category "2", and
                        // any other keyword opens search results.
                        if ("全部分类".equals(button.getKeyword())) {
                            ARouter.getInstance().build("/huyaobang/category")
                                    .withString("merchantCategoryId","2").navigation();
                        } else {
                            // The tag holds j, so this looks up the same entry as button, but
                            // reads it from mData when the click happens; the level is turned into
                            // a string by appending "".
                            String label = mData.get(position).getButton_list().get((Integer) v.getTag()).getKeyword();
                            ARouter.getInstance().build("/huyaobang/searchResults").withBoolean("INTENT_FROM_CATEGORY", true)
                                    .withString("categoryName", label)
                                    .withString("keyword", label)
                                    .withString("categoryLevel", mData.get(position).getButton_list().get((Integer) v.getTag()).getLevel()+"")
                                    .withString("merchantCategoryId","2")
                                    .navigation();
                        }
                    }
                });
                // Each button gets a fifth of the row width (the screen width before the row is
                // laid out) using integer division. For example,
                // 1080 / 5 = 216, and a 1084px row also gives 216.
                buttonGroup.addView(add, new ViewGroup.LayoutParams(Math.round(rowWidth(itemView) / 5), ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        HomeButtonViewHolder(View itemView) {
            super(itemView);
            buttonGroup = (GridLayout) itemView.findViewById(R.id.gl_item_button);
        }
    }

    class HintViewHolder extends RecyclerView.ViewHolder {

        ImageView ivTitle;

        HintViewHolder(View itemView) {
            super(itemView);
            ivTitle = (ImageView) itemView.findViewById(R.id.iv_item_footer);
        }

    }

    class HealthViewHolder extends RecyclerView.ViewHolder {

        ImageView ivTitle, ivLeft, ivRightUp, ivRightDown, ivBottom;
        MainHomeShopBean.DataBean.HealthFloorBean h;
        /**
         * A single listener serves all four images and is replaced on every bind.
         */
        healthClick click;

        public void initHolderClick(int position) {
            // Captures the health_floor of the row being bound, so clicks use the floor from the
            // latest bind.
            click = new healthClick(mData.get(position).getHealth_floor());
            ivLeft.setOnClickListener(click);
            ivRightUp.setOnClickListener(click);
            ivRightDown.setOnClickListener(click);
            ivBottom.setOnClickListener(click);
        }

        /**
         * Holds the health floor bean m captured at bind time.
         */
        class healthClick implements View.OnClickListener {
            MainHomeShopBean.DataBean.HealthFloorBean m;

            healthClick(MainHomeShopBean.DataBean.HealthFloorBean m) {
                this.m = m;
            }

            @Override
            public void onClick(View v) {
                // The tag is the index into health_list: left is 0, right-up is 1, right-down is 2
                // and bottom is 3, so tapping ivRightDown opens the detail page for
                // health_list.get(2).
                MainHomeShopBean.DataBean.HealthFloorBean.HealthListBean
                        bean = m.getHealth_list().get((Integer) v.getTag());
                ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                        .withString("merchantItemId", bean.getMerchant_item_id()).navigation();
            }
        }

        HealthViewHolder(View itemView) {
            super(itemView);
            ivTitle = (ImageView) itemView.findViewById(R.id.iv_health_title);
            ivLeft = (ImageView) itemView.findViewById(R.id.iv_shop_main_left);
            ivRightUp = (ImageView) itemView.findViewById(R.id.iv_shop_main_right_up);
            ivRightDown = (ImageView) itemView.findViewById(R.id.iv_shop_main_right_down);
            ivBottom = (ImageView) itemView.findViewById(R.id.iv_shop_main_down);
        }


    }

    class PopularViewHolder extends RecyclerView.ViewHolder {

        ImageView ivTitle;
        RecyclerView rvPopular;
        /**
         * Ensures the dp_4 spacing decoration is added only once per holder; without it, each
         * rebind would stack another spacing decoration.
         */
        private boolean hasInit;

        PopularViewHolder(View itemView) {
            super(itemView);
            ivTitle = (ImageView) itemView.findViewById(R.id.iv_shop_popular_title);
            rvPopular = (RecyclerView) itemView.findViewById(R.id.rv_shop_popular);
        }

        /**
         * Sets up a two-column grid with a fresh ShopPopularAdapter over the floor's popular_list
         * on every bind.
         */
        void initCategory(int position) {
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            final MainHomeShopBean.DataBean.PopularFloorBean popularFloor = mData.get(position).getPopular_floor();
            GlideUtil.initMainImageWithFileCache(mContext, popularFloor.getImage_path(), ivTitle);
            rvPopular.setLayoutManager(new GridLayoutManager(mContext, 2));
            ShopPopularAdapter adapter = new ShopPopularAdapter(mContext, popularFloor);
            adapter.setIc(new ItemClickListener() {
                @Override
                public void click(int position, View view) {
                    //以下直接转到商品列表页
                    String searchKey = popularFloor.getPopular_list().get(position).getKeyword();
                    ARouter.getInstance().build("/huyaobang/searchResults").withString("categoryName", searchKey)
                            .withString("keyword", searchKey)
                            .withBoolean("INTENT_FROM_CATEGORY", true).withString("merchantCategoryId","2").navigation();
                }
            });
            if (!hasInit) {
                RecyclerViewItemSpace space = new RecyclerViewItemSpace((int) mContext.getResources().getDimension(R.dimen.dp_4));
                rvPopular.addItemDecoration(space);
                hasInit = true;
            }
            rvPopular.setAdapter(adapter);
        }
    }

    private class GoodsViewHolder extends RecyclerView.ViewHolder {


        RecyclerView rvGoods;
        ImageView ivTitle;
        ProgressBar pBar;
        /**
         * Same role as in PopularViewHolder: it keeps a rebind from adding a second spacing
         * decoration.
         */
        private boolean hasInit;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            rvGoods = ((RecyclerView) itemView.findViewById(R.id.rv_item_goods));
            ivTitle = (ImageView) itemView.findViewById(R.id.iv_item_goods_title);
            pBar = (ProgressBar) itemView.findViewById(R.id.pb_goods_loading);
        }

        public void initGoodsView(final int position) {
            // The row collapses when hasDate is -1 or 0, or when recommend_list is empty; setting
            // both GONE and a height of 0 keeps the hidden item from taking up space in the list.
            if (mData.get(position).getGoodsList().hasDate == -1
                    || mData.get(position).getGoodsList().hasDate == 0) {
                //该位置无内容

                itemView.setVisibility(View.GONE);
                itemView.getLayoutParams().height = 0;
                return;
            } else if (mData.get(position).getGoodsList().getData().getRecommend_list().size()==0) {
                //该位置无内容

                itemView.setVisibility(View.GONE);
                itemView.getLayoutParams().height = 0;
                return;
            } else {
                //该位置有内容
                itemView.getLayoutParams().height=ViewGroup.LayoutParams.WRAP_CONTENT;
                // Once data is present the goods grid is shown and the loading bar is hidden.
                rvGoods.setVisibility(View.VISIBLE);
                pBar.setVisibility(View.GONE);
                itemView.setVisibility(View.VISIBLE);
                GlideUtil.setImageSizeWithFileCache(mContext,
                        mData.get(position).getGoodsList().getData().getImage_path(),
                        ivTitle,
                        ApplicationForModule.getWidth(),
                        mContext.getResources().getDimension(R.dimen.dp_25));
                rvGoods.setLayoutManager(new GridLayoutManager(mContext, 2));
                // A new adapter is built on each bind over the goods bean that setShopList
                // attached.
                ShopGoodsAdapter adapter = new ShopGoodsAdapter(mContext, mData.get(position).getGoodsList());
                adapter.setIc(new ItemClickListener() {
                    @Override
                    public void click(int i, View view) {
                        // i indexes recommend_list, read from mData at click time.
                        ARouter.getInstance().build("/huyaobang/goods/goodsDetail").withString("merchantItemId",
                                mData.get(position).getGoodsList().getData().
                                        getRecommend_list().get(i).getMerchant_item_id()).navigation();
                    }
                });
                if (!hasInit) {
                    RecyclerViewItemSpace space = new RecyclerViewItemSpace((int) mContext.getResources().getDimension(R.dimen.dp_4));
                    rvGoods.addItemDecoration(space);
                    hasInit = true;
                }
                rvGoods.setAdapter(adapter);
            }
        }
    }
}
