/*
 * Adapter that turns a list of health-feed items into rows of four kinds: a hot-news block of up
 * to four cards, an image banner, a grid of category buttons, and a category floor with up to two
 * articles. getItemViewType reads each item's own type, onCreateViewHolder picks a holder for it,
 * and onBindViewHolder fills it with instanceof checks. All rows read the shared mData list, which
 * clearData and setData change in place. Taps open the route "/huyaobang/healthDetails" with four
 * news strings, or "/huyaobang/healthList" with a category id.
 */
package com.garneno.huyaobang.ui.health;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.main.MainHomeAdapterImageLoader;
import com.garneno.hybbase.base.BaseAdapter;
import com.garneno.hybbase.bean.MainHealthBean;
import com.garneno.hybbase.bean.MainHomeHealthAdapterBean;
import com.garneno.hybbase.bean.MainHomeHealthBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.ToastUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The four constants must match the values that getType() returns on the items, because
 * getItemViewType passes that value straight to onCreateViewHolder.
 */
public class HealthFrgAdapter extends BaseAdapter<RecyclerView.ViewHolder, MainHomeHealthBean> {
    private static final int MAIN_HOT = 0;
    private static final int MAIN_BANNER = 1;
    private static final int MAIN_BUTTON = 2;
    private static final int MAIN_HEALTH = 3;

    /**
     * Keeps the list returned by bean.getData() rather than building a new one. clearData and
     * setData later call clear and addAll on it, so that list has to be modifiable, or those calls
     * throw UnsupportedOperationException.
     */
    HealthFrgAdapter(Context context, MainHomeHealthAdapterBean bean) {
        this.mContext = context;
        this.mData = bean.getData();
    }

    /**
     * Only empties the list and does not notify the RecyclerView, so the caller has to refresh the
     * view afterwards.
     */
    public void clearData() {
        mData.clear();
    }

    /**
     * Appends to the current rows instead of replacing them. A full reload calls clearData first,
     * then this, then a notify on the adapter.
     */
    public void setData(MainHomeHealthAdapterBean bean) {
        mData.addAll(bean.getData());
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0, 2 or 3 falls to the default branch below and gets a banner
        // holder.
        return mData.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case MAIN_HOT:
                return new HomeHotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_health_frg_recommend, parent, false));
            case MAIN_HEALTH:
                return new HealthListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_health_frg_article, parent, false));
            case MAIN_BUTTON:
                return new HomeButtonViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_button, parent, false));
            case MAIN_BANNER:
            default:
                return new HomeBannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Bindings that carry payloads are passed to the superclass unchanged, with no partial
        // update here.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeHotViewHolder) {
            // Each of the four card slots shows only if a news item exists for it. INVISIBLE still
            // keeps the slot's space, so with two news items cards 1 and 2 are filled and cards 3
            // and 4 leave blank gaps.
            int newsSize = mData.get(position).getNews().size();
            ((HomeHotViewHolder) holder).rlItem1.setVisibility(newsSize > 0 ? View.VISIBLE : View.INVISIBLE);
            ((HomeHotViewHolder) holder).rlItem2.setVisibility(newsSize > 1 ? View.VISIBLE : View.INVISIBLE);
            ((HomeHotViewHolder) holder).rlItem3.setVisibility(newsSize > 2 ? View.VISIBLE : View.INVISIBLE);
            ((HomeHotViewHolder) holder).rlItem4.setVisibility(newsSize > 3 ? View.VISIBLE : View.INVISIBLE);

            // An empty news list collapses the whole row to zero height. The else branch restores
            // WRAP_CONTENT because holders are recycled, and a holder once collapsed would
            // otherwise stay at zero for a later row that has news.
            if (newsSize == 0) {
                holder.itemView.getLayoutParams().height = 0;
            } else {
                holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Only indexes 0 to 3 are bound; any news item past the fourth reaches the default
            // branch and is ignored.
            for (int i = 0; newsSize > i; i++) {
                switch (i) {
                    case 0:
                        // TextUtils.isEmpty treats null like an empty string, so the tag line is
                        // hidden for a missing or empty key name.
                        GlideUtil.initHealthImageWithFileCache(mContext, mData.get(position).getNews().get(i).getTitle_img(), ((HomeHotViewHolder) holder).iv1);
                        ((HomeHotViewHolder) holder).title1.setText(mData.get(position).getNews().get(i).getTitle());
                        ((HomeHotViewHolder) holder).titleSecond1.setText("" + mData.get(position).getNews().get(i).getKey_name());
                        ((HomeHotViewHolder) holder).titleSecond1.setVisibility(TextUtils.isEmpty(mData.get(position).getNews().get(i).getKey_name()) ? View.INVISIBLE : View.VISIBLE);
                        ((HomeHotViewHolder) holder).rlItem1.setOnClickListener(new hotClick(mData.get(position).getNews().get(i).getNews_id(), mData.get(position).getNews().get(i).getTitle(), mData.get(position).getNews().get(i).getTitle_img(), mData.get(position).getNews().get(i).getKey_name()));
                        break;
                    case 1:
                        GlideUtil.initHealthImageWithFileCache(mContext, mData.get(position).getNews().get(i).getTitle_img(), ((HomeHotViewHolder) holder).iv2);
                        ((HomeHotViewHolder) holder).title2.setText(mData.get(position).getNews().get(i).getTitle());
                        ((HomeHotViewHolder) holder).titleSecond2.setText("" + mData.get(position).getNews().get(i).getKey_name());
                        ((HomeHotViewHolder) holder).titleSecond2.setVisibility(TextUtils.isEmpty(mData.get(position).getNews().get(i).getKey_name()) ? View.INVISIBLE : View.VISIBLE);
                        ((HomeHotViewHolder) holder).rlItem2.setOnClickListener(new hotClick(mData.get(position).getNews().get(i).getNews_id(), mData.get(position).getNews().get(i).getTitle(), mData.get(position).getNews().get(i).getTitle_img(), mData.get(position).getNews().get(i).getKey_name()));
                        break;
                    case 2:
                        GlideUtil.initHealthImageWithFileCache(mContext, mData.get(position).getNews().get(i).getTitle_img(), ((HomeHotViewHolder) holder).iv3);
                        ((HomeHotViewHolder) holder).rlItem3.setOnClickListener(new hotClick(mData.get(position).getNews().get(i).getNews_id(), mData.get(position).getNews().get(i).getTitle(), mData.get(position).getNews().get(i).getTitle_img(), mData.get(position).getNews().get(i).getKey_name()));
                        ((HomeHotViewHolder) holder).title3.setText(mData.get(position).getNews().get(i).getTitle());
                        ((HomeHotViewHolder) holder).titleSecond3.setText("" + mData.get(position).getNews().get(i).getKey_name());
                        ((HomeHotViewHolder) holder).titleSecond3.setVisibility(TextUtils.isEmpty(mData.get(position).getNews().get(i).getKey_name()) ? View.INVISIBLE : View.VISIBLE);
                        break;
                    case 3:
                        GlideUtil.initHealthImageWithFileCache(mContext, mData.get(position).getNews().get(i).getTitle_img(), ((HomeHotViewHolder) holder).iv4);
                        ((HomeHotViewHolder) holder).title4.setText(mData.get(position).getNews().get(i).getTitle());
                        ((HomeHotViewHolder) holder).titleSecond4.setText("" + mData.get(position).getNews().get(i).getKey_name());
                        ((HomeHotViewHolder) holder).titleSecond4.setVisibility(TextUtils.isEmpty(mData.get(position).getNews().get(i).getKey_name()) ? View.INVISIBLE : View.VISIBLE);
                        ((HomeHotViewHolder) holder).rlItem4.setOnClickListener(new hotClick(mData.get(position).getNews().get(i).getNews_id(), mData.get(position).getNews().get(i).getTitle(), mData.get(position).getNews().get(i).getTitle_img(), mData.get(position).getNews().get(i).getKey_name()));
                        break;

                    default:
                        break;
                }
            }

        }
        if (holder instanceof HomeBannerViewHolder) {
            ((HomeBannerViewHolder) holder).ivBanner.getLayoutParams().height = rowWidth(holder.itemView) * 6 / 25;
            ((HomeBannerViewHolder) holder).ivBanner.setImageLoader(new MainHomeAdapterImageLoader());
            for (int i = 0; i < mData.get(position).getBanner_list().size(); i++) {
                ((HomeBannerViewHolder) holder).ivBanner.setImages(getBannerImageList(position));
            }
            ((HomeBannerViewHolder) holder).ivBanner.setOnBannerListener(position2 -> {
                try {
                    ARouter.getInstance().build("/huyaobang/healthDetails")
                            .withString("newsId", mData.get(position).getBanner_list().get(position2).getNews_id())
                            .withString("newsTitle", mData.get(position).getBanner_list().get(position2).getTitle())
                            .withString("newsThumb", mData.get(position).getBanner_list().get(position2).getTitle_img())
                            .withString("newsDes", mData.get(position).getBanner_list().get(position2).getKey_name())
                            .navigation();
                } catch (NullPointerException e) {
                    ToastUtils.showShort("无效的链接地址");
                }
            });
            ((HomeBannerViewHolder) holder).ivBanner.start();
        }
        if (holder instanceof HomeButtonViewHolder) {
            // The row's own position: null sections are skipped, so the category row is not always at 2.
            ((HomeButtonViewHolder) holder).initButton(((HomeButtonViewHolder) holder).buttonGroup, position);
        }
        // The category name is prefixed with "" before setText, so the floor title is always set
        // from the text of getCategory_name() as it is.
        if (holder instanceof HealthListViewHolder) {
            ((HealthListViewHolder) holder).tvCTitle.setText("" + mData.get(position).getModule().getCategory_name());
            // Floor colours cycle every four rows, counting from adapter position 3: 3 blue, 4
            // yellow, 5 green, 6 red, 7 blue again. Positions below 3 continue the same cycle
            // backwards, so 2 is red.
            switch (((position - 3) % 4 + 4) % 4) {
                case 0:
                    ((HealthListViewHolder) holder).bottom.setBackgroundResource(R.color.health_blue);
                    break;
                case 1:
                    ((HealthListViewHolder) holder).bottom.setBackgroundResource(R.color.health_yellow);
                    break;
                case 2:
                    ((HealthListViewHolder) holder).bottom.setBackgroundResource(R.color.health_green);
                    break;
                case 3:
                    ((HealthListViewHolder) holder).bottom.setBackgroundResource(R.color.health_red);
                    break;
                // The double modulo always gives a value from 0 to 3, so this default branch never
                // runs.
                default:
                    break;
            }
            ((HealthListViewHolder) holder).tvMore.setOnClickListener(view ->
                    ARouter.getInstance().build("/huyaobang/healthList")
                            .withString("category_id", mData.get(position).getModule().getCategory_id())
                            .navigation());
            // masVis is true when the floor has no articles; then both article cards are hidden.
            boolean masVis = mData.get(position).getModule().getNews_list().size() == 0;
            ((HealthListViewHolder) holder).rlDown.setVisibility(masVis ? View.GONE : View.VISIBLE);
            ((HealthListViewHolder) holder).rlUp.setVisibility(masVis ? View.GONE : View.VISIBLE);
            // With exactly one article, rlUp stays visible and isEnough hides rlDown. With two or
            // more articles, both are shown and any extra articles are not displayed.
            if (!masVis) {
                GlideUtil.initHealthImageWithFileCache(mContext, mData.get(position).getModule().getNews_list().get(0).getTitle_img(), ((HealthListViewHolder) holder).iv1);
                ((HealthListViewHolder) holder).tvName1.setText(mData.get(position).getModule().getNews_list().get(0).getTitle());
                ((HealthListViewHolder) holder).tvNum1.setText(String.format(Locale.CHINA, "阅读量 %d", mData.get(position).getModule().getNews_list().get(0).getRead_count()));
                boolean isEnough = mData.get(position).getModule().getNews_list().size() > 1;
                ((HealthListViewHolder) holder).rlDown.setVisibility(isEnough ? View.VISIBLE : View.GONE);
                // When there is only one article, the second card keeps the image and text from an
                // earlier binding. It stays hidden because rlDown is GONE.
                if (isEnough) {
                    GlideUtil.initHealthImageWithFileCache(mContext, mData.get(position).getModule().getNews_list().get(1).getTitle_img(), ((HealthListViewHolder) holder).iv2);
                    ((HealthListViewHolder) holder).tvName2.setText(mData.get(position).getModule().getNews_list().get(1).getTitle());
                    ((HealthListViewHolder) holder).tvNum2.setText(String.format(Locale.CHINA, "阅读量 %d", mData.get(position).getModule().getNews_list().get(1).getRead_count()));
                }
                ((HealthListViewHolder) holder).rlUp.setOnClickListener(view ->
                        ARouter.getInstance().build("/huyaobang/healthDetails")
                                .withString("newsId", mData.get(position).getModule().getNews_list().get(0).getNews_id())
                                .withString("newsTitle", mData.get(position).getModule().getNews_list().get(0).getTitle())
                                .withString("newsThumb", mData.get(position).getModule().getNews_list().get(0).getTitle_img())
                                .withString("newsDes", mData.get(position).getModule().getNews_list().get(0).getKey_name())
                                .navigation()
                );
                ((HealthListViewHolder) holder).rlDown.setOnClickListener(view ->
                        ARouter.getInstance().build("/huyaobang/healthDetails")
                                .withString("newsId", mData.get(position).getModule().getNews_list().get(1).getNews_id())
                                .withString("newsTitle", mData.get(position).getModule().getNews_list().get(1).getTitle())
                                .withString("newsThumb", mData.get(position).getModule().getNews_list().get(1).getTitle_img())
                                .withString("newsDes", mData.get(position).getModule().getNews_list().get(1).getKey_name())
                                .navigation()
                );
            }
        }
    }

    /**
     * Builds the list of banner image paths in list order. If any call throws, such as a null
     * banner_list or a null entry, the paths collected so far are returned, which may be an empty
     * list.
     */
    public List<String> getBannerImageList(int pos) {
        List<String> list = new ArrayList<>();
        try {
            for (int i = 0; i < mData.get(pos).getBanner_list().size(); i++) {
                list.add(mData.get(pos).getBanner_list().get(i).getImage_path());
            }
        } catch (Exception e) {
            // Returns the partial list here instead of passing the exception on, so the banner
            // still gets a list to show.
            return list;
        }
        return list;
    }

    /**
     * Holder for the banner row. The Banner view inside is set up again on every bind.
     */
    static class HomeBannerViewHolder extends RecyclerView.ViewHolder {
        Banner ivBanner;

        HomeBannerViewHolder(View itemView) {
            super(itemView);
            ivBanner = itemView.findViewById(R.id.iv_item_banner);
        }
    }

    /**
     * A non-static inner class, because initButton reads the adapter's mData and mContext.
     */
    class HomeButtonViewHolder extends RecyclerView.ViewHolder {
        GridLayout buttonGroup;

        HomeButtonViewHolder(View itemView) {
            super(itemView);
            buttonGroup = itemView.findViewById(R.id.gl_item_button);
        }

        /**
         * The buttonGroup parameter hides the field with the same name; onBindViewHolder passes
         * the holder's own field.
         */
        public void initButton(GridLayout buttonGroup, int position) {
            // Sets WRAP_CONTENT again on each bind, so the row's height always comes from its
            // buttons.
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Clears the old buttons first. Without this, a recycled holder would add a new set of
            // buttons after the ones it already has.
            buttonGroup.removeAllViews();
            for (int i = 0; i < mData.get(position).getCategory().size(); i++) {
                MainHealthBean.DataBean.CategoryListBean category = mData.get(position).getCategory().get(i);
                // Inflating with a null parent means the root layout params from the XML are not
                // used. The params passed to addView below set the size instead.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_in_main_button, null);
                ImageView icon = view.findViewById(R.id.iv_item_button);
                TextView title = view.findViewById(R.id.tv_item_button);
                GlideUtil.initHealthImageWithFileCache(mContext, category.getImg_path(), icon);
                title.setText(category.getName());
                // Each lambda captures the category from its own loop pass, so each button opens
                // its own category id.
                view.setOnClickListener(v -> ARouter.getInstance().build("/huyaobang/healthList").withString("category_id", category.getCategory_id()).navigation());
                // Each cell gets a quarter of the row width, so four buttons fit on a line. For
                // example, 1080 / 4 = 270 px. The width and its division are integers, so
                // Math.round cannot add back any part that was cut off.
                buttonGroup.addView(view, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(Math.round(rowWidth(itemView) / 4), ViewGroup.LayoutParams.WRAP_CONTENT)));
            }
        }
    }

    /**
     * Holds the views of the four hot-news cards. The cards are matched by number in the bind
     * switch, card N to news index N-1.
     */
    static class HomeHotViewHolder extends RecyclerView.ViewHolder {
        ImageView iv1;
        ImageView iv2;
        ImageView iv3;
        ImageView iv4;
        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;
        TextView titleSecond1;
        TextView titleSecond2;
        TextView titleSecond3;
        TextView titleSecond4;
        RelativeLayout rlItem1;
        RelativeLayout rlItem2;
        RelativeLayout rlItem3;
        RelativeLayout rlItem4;

        HomeHotViewHolder(View itemView) {
            super(itemView);
            iv1 = itemView.findViewById(R.id.iv_health_item_icon_1);
            iv2 = itemView.findViewById(R.id.iv_health_item_icon_2);
            iv3 = itemView.findViewById(R.id.iv_health_item_icon_3);
            // The fourth card's views use ids without a numeric suffix.
            iv4 = itemView.findViewById(R.id.iv_health_item_icon);
            title1 = itemView.findViewById(R.id.tv_health_item_title_1);
            title2 = itemView.findViewById(R.id.tv_health_item_title_2);
            title3 = itemView.findViewById(R.id.tv_health_item_title_3);
            title4 = itemView.findViewById(R.id.tv_health_item_title);
            titleSecond1 = itemView.findViewById(R.id.tv_health_item_tag_1);
            titleSecond2 = itemView.findViewById(R.id.tv_health_item_tag_2);
            titleSecond3 = itemView.findViewById(R.id.tv_health_item_tag_3);
            titleSecond4 = itemView.findViewById(R.id.tv_health_item_tag);
            rlItem1 = itemView.findViewById(R.id.rl_health_item_1);
            rlItem2 = itemView.findViewById(R.id.rl_health_item_2);
            rlItem3 = itemView.findViewById(R.id.rl_health_item_3);
            rlItem4 = itemView.findViewById(R.id.rl_health_item_4);
        }
    }

    /**
     * A click listener that keeps a copy of one news item's id, title, image and key name. Unlike
     * the banner and floor lambdas, it does not read mData again when the card is tapped.
     */
    private class hotClick implements View.OnClickListener {

        private String newsId;
        private String newsTitle;
        private String newsThumb;
        private String newsDes;

        hotClick(String newsId, String newsTitle, String newsThumb, String newsDes) {
            this.newsId = newsId;
            this.newsTitle = newsTitle;
            this.newsThumb = newsThumb;
            this.newsDes = newsDes;
        }

        @Override
        public void onClick(View v) {
            // These four extras use the same keys as the banner and floor taps on the details
            // route, so any new field must be added in all three places.
            ARouter.getInstance().build("/huyaobang/healthDetails").withString("newsId", newsId).withString("newsTitle", newsTitle).withString("newsThumb", newsThumb).withString("newsDes", newsDes).navigation();
        }
    }


    /**
     * Holder for one category floor, with a title, a "more" link, two article cards and a colour
     * bar. Its private fields are still reachable from the outer adapter, as Java allows for
     * nested classes.
     */
    class HealthListViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCTitle;
        private ImageView iv1;
        private ImageView iv2;
        private TextView tvName1;
        private TextView tvName2;
        private TextView tvNum1;
        private TextView tvNum2;
        private TextView tvMore;
        private RelativeLayout rlUp;
        private RelativeLayout rlDown;
        private View bottom;

        public HealthListViewHolder(View itemView) {
            super(itemView);
            tvCTitle = itemView.findViewById(R.id.tv_health_article_category);
            iv1 = itemView.findViewById(R.id.iv_health_article);
            iv2 = itemView.findViewById(R.id.iv_health_article_2);
            tvName1 = itemView.findViewById(R.id.tv_health_article_title);
            tvName2 = itemView.findViewById(R.id.tv_health_article_title_2);
            tvNum1 = itemView.findViewById(R.id.tv_health_article_tag);
            tvNum2 = itemView.findViewById(R.id.tv_health_article_tag_2);
            tvMore = itemView.findViewById(R.id.tv_health_article_more);
            rlUp = itemView.findViewById(R.id.rl_health_article1);
            rlDown = itemView.findViewById(R.id.rl_health_article2);
            // The bar whose background colour onBindViewHolder picks from the four-step cycle.
            bottom = itemView.findViewById(R.id.v_health_article_ca_bottom);
        }
    }


}
