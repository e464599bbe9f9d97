/*
 * Reads the image list, starting page and image type from the launching intent, then fills a
 * ViewPager with one ImageView per image, loaded through GlideUtil. A page-change listener keeps
 * the "n/total" counter in step with the page shown.
 */
package com.garneno.huyaobang.ui.goodsdetail.photoview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏图片浏览：GOODS_DETAIL_IMG_URL 图片地址列表，GOODS_DETAIL_IMG_POSITION 起始位置，左右翻页，点击关闭；
 * image_type 为1002时地址是证照图片的相对路径，按证照缩略图的方式加载
 */
@Route(path = "/huyaobang/image")
public class GoodsPhotoActivity extends BaseActivity {
    private List<String> urls;
    private int position;
    private int imageType;
    private ViewPager vpPhoto;
    private TextView tvIndex;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_goods_photo;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() throws NullPointerException {
        // 商品详情以Serializable传入，证照图片以StringArrayList传入，两者都是ArrayList<String>
        urls = (List<String>) getIntent().getSerializableExtra("GOODS_DETAIL_IMG_URL");
        // A missing extra becomes an empty list. The pager then has no pages and the counter stays
        // blank.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        position = getIntent().getIntExtra("GOODS_DETAIL_IMG_POSITION", 0);
        imageType = getIntent().getIntExtra("image_type", 0);
    }

    @Override
    protected void initView() {
        vpPhoto = findViewById(R.id.vp_goods_photo);
        tvIndex = findViewById(R.id.tv_goods_photo_index);
        // urls is read here, so initData must have run before this.
        vpPhoto.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page gets a new ImageView, created on demand and removed in destroyItem.
                // Only the pages the ViewPager keeps alive exist at any time.
                ImageView iv = new ImageView(GoodsPhotoActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // 1002 picks the licence loader; any other value uses the plain file-cached
                // loader.
                if (imageType == 1002) {
                    GlideUtil.initLicenceImageWithFileCache(GoodsPhotoActivity.this, urls.get(position), iv);
                } else {
                    GlideUtil.initImageWithFileCache(GoodsPhotoActivity.this, urls.get(position), iv);
                }
                iv.setOnClickListener(v -> finish());
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vpPhoto.setCurrentItem(position, false);
        // The counter is read back from the pager rather than from position, because ViewPager
        // clamps an out-of-range start item. Example: 5 images, start 2 shows "3/5".
        showIndex(vpPhoto.getCurrentItem());
    }

    private void showIndex(int index) {
        // Shows the 1-based page over the total.
        tvIndex.setText(urls.isEmpty() ? "" : (index + 1) + "/" + urls.size());
    }

    @Override
    protected void initListener() {
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public Context getViewSelf() {
        return this;
    }
}
