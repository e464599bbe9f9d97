package com.garneno.huyaobang.ui.main;

import android.content.Context;
import android.widget.ImageView;

import com.garneno.hybbase.glide.GlideUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner page from an image path relative to the image host.
 */
public class MainHomeAdapterImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideUtil.initMainImageWithFileCache(context, String.valueOf(path), imageView);
    }
}
