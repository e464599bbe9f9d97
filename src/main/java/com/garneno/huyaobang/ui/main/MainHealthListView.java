/*
 * Shows up to three health article cards for one category, filled from a network request. A caller
 * passes a category id to setCategoryId, which enqueues the list request. When a response with a
 * body arrives, initLayout rebuilds the children from scratch, one inflated card per slot. Failure
 * and special responses do nothing, so whatever cards were already shown stay on screen.
 */
package com.garneno.huyaobang.ui.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.InfoListItemBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;
import com.garneno.hybbase.utils.DensityUtil;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class MainHealthListView extends LinearLayout {

    public MainHealthListView(@NonNull Context context) {
        this(context, null);
    }

    public MainHealthListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainHealthListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Sets a vertical layout with a divider drawn only between children, never before the first or
     * after the last, with 5dp divider padding.
     */
    private void initView() {
        setOrientation(VERTICAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(getResources().getDrawable(R.drawable.top_news_didiver_line));
        setDividerPadding(DensityUtil.dip2px(5));
    }

    /**
     *@Description: 设置文章栏目ID
     */
    public void setCategoryId(String categoryId) {
        // Each call enqueues a new request without cancelling earlier ones. If calls overlap, the
        // response handled last decides the cards, because initLayout clears the view first. The
        // fixed arguments are passed through unchanged.
        HttpUtils.getInstance()
                .getApi()
                .getListInside("1", categoryId, "3")
                .enqueue(new JztNetCallback<InfoListItemBean>()
                        .setJztNetExecute(new JztNetExecute<InfoListItemBean>() {
                            @Override
                            public void onSuccess(Call<InfoListItemBean> call, Response<InfoListItemBean> response, int whichApi) throws Exception {
                                // Only the body is null-checked here. A null list inside it
                                // reaches initLayout, which then adds three invisible slots.
                                if (response.body() != null) {
                                    initLayout(response.body().getData().getList());
                                }
                            }
                            @Override
                            public void onSpecial(Response<InfoListItemBean> response, int successVersion, int whichApi) {}

                            @Override
                            public void onFailure(Call<InfoListItemBean> call, Throwable t, int whichApi) {}

                        })
                        .setHideToast(true)
                        .build());
    }

    /**
     * Always adds exactly three children, whatever the list size. With a two-item list, slots 0
     * and 1 are filled and slot 2 is inflated but left INVISIBLE, so the view keeps the height of
     * three cards.
     */
    private void initLayout(List<InfoListItemBean.DataBean.ListBean> list) {
        // Clears earlier cards so that a second response replaces them instead of stacking six or
        // more children.
        removeAllViews();
        View  itemView;
        for (int i = 0; i < 3; i++) {
            itemView = View.inflate(getContext(), R.layout.layout_health_list, null);
            ConstraintLayout rlHealthCard = itemView.findViewById(R.id.rl_health_1);
            ImageView       ivHealth      = itemView.findViewById(R.id.iv_1);
            ImageView       iv3           = itemView.findViewById(R.id.iv_3);
            TextView        tvTitle       = itemView.findViewById(R.id.tv_title_1);
            TextView        tvReadCount = itemView.findViewById(R.id.tv_read_count_1);
            if (list != null && list.size() > i) {
                // Held in a final local so that the click lambda below captures this slot's item
                // rather than a later one.
                final InfoListItemBean.DataBean.ListBean listBean = list.get(i);
                GlideUtil.initHealthImageWithFileCache(getContext(), listBean.getTitle_img(), ivHealth);
                tvTitle.setText(listBean.getTitle());
                tvReadCount.setText(String.format(Locale.CHINA, "阅读量 %d", listBean.getRead_count()));
                // Opens the details route with the item's id, title and image, and an empty
                // description string.
                rlHealthCard.setOnClickListener(v -> ARouter.getInstance()
                        .build("/huyaobang/healthDetails")
                        .withString("newsId",    listBean.getNews_id())
                        .withString("newsTitle", listBean.getTitle())
                        .withString("newsThumb", listBean.getTitle_img())
                        .withString("newsDes",   "")
                        .navigation());
            } else {
                // INVISIBLE rather than GONE, so an empty slot still takes up its space in the
                // layout.
                itemView.setVisibility(INVISIBLE);
            }
            // Each card spans the full width, with a 1.5dp margin above and below on top of the
            // divider padding.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin    = DensityUtil.dip2px(1.5F);
            lp.bottomMargin = DensityUtil.dip2px(1.5F);
            addView(itemView, lp);
        }
    }
}
