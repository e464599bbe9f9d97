/*
 * Static helpers that each start a Glide request through GlideApp and end it with into() on the
 * given ImageView, so loading runs asynchronously and follows the Context's lifecycle. Most prefix
 * the given path with one of the base-URL constants, the only state they share; some pass the url
 * as given. They differ in placeholder and error drawables, disk cache policy, scaling transform,
 * and any fixed size or rounding. dontAnimate, used by most, makes animated sources such as GIFs
 * decode as a still image.
 */
package com.garneno.hybbase.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.garneno.hybbase.R;

/**
 * Glide 图片加载封装类
 */

public class GlideUtil {
    /**
     * Base URLs are joined by plain string concatenation with no separator added, so the caller's
     * path must supply any slash the base lacks, and a null path becomes the text "null".
     */
    private static final String BASE_DOCTOR_URL = "https://www.doctor-images.example/image";
    private static final String BASE_IMAGE_URL = "http://images.example/";
    private static final String BASE_IMAGE_URL_GOODS = "http://goods-images.example/";
    private static final String BASE_TC_URL = "http://admin-images.example/";

    public static void initImageWithFileCache(final Context context, final String url, final ImageView iv) {
        // Loads url exactly as passed; DiskCacheStrategy.ALL keeps both the fetched data and the
        // decoded, transformed result on disk, and centerInside only scales the image down to fit,
        // never up.
        GlideApp.with(context).load(url)
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerInside()
                .into(iv);
    }
    /**
     * 加载医生图片缓存逻辑
     */
    public static void initDoctorImageWithFileCache(final Context context, final String url, final ImageView draweeView) {
        GlideApp.with(context).load(BASE_DOCTOR_URL + url)
                .placeholder(R.drawable.doctor_default)
                .error(R.drawable.doctor_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerInside()
                .into(draweeView);
    }
    /**
     * 加载图片缓存逻辑
     */
    public static void initMainImageWithFileCache(final Context context, final String url, final ImageView draweeView) {
        // fitCenter scales up or down to fit inside the view while keeping the aspect ratio;
        // several loaders below share this exact option set and differ only in base URL and
        // drawables.
        GlideApp.with(context).load(BASE_IMAGE_URL + url)
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()
                .into(draweeView);
    }

    /**
     * 加载图片缓存逻辑
     */
    public static void initMerchantImageWithFileCache(final Context context, final String url, final ImageView draweeView) {
        // No diskCacheStrategy is set here, so Glide's default disk policy applies; the logo
        // loader below differs only in its drawable.
        GlideApp.with(context).load(BASE_IMAGE_URL + url)
                .placeholder(R.drawable.icon_merchant)
                .error(R.drawable.icon_merchant)
                .dontAnimate()
                .fitCenter()
                .into(draweeView);
    }
    /**
     * 加载图片缓存逻辑
     */
    public static void initMerchantLogoImageWithFileCache(final Context context, final String url, final ImageView draweeView) {
        GlideApp.with(context).load(BASE_IMAGE_URL + url)
                .placeholder(R.drawable.logo_merchant)
                .error(R.drawable.logo_merchant)
                .dontAnimate()
                .fitCenter()
                .into(draweeView);
    }

    /**
     * 加载图片缓存逻辑
     */
    public static void initGooodsImageWithFileCache(final Context context, final String url, final ImageView draweeView) {
        GlideApp.with(context).load(BASE_IMAGE_URL_GOODS + url)
               .placeholder(R.drawable.default_goods)
                .error(R.drawable.default_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()
                .into(draweeView);
    }

    /**
     * 加载图片缓存逻辑
     */
    public static void initGooodsImageCornerWithFileCache(final Context context, final String url, final ImageView draweeView,int rid) {
        // rid is passed to RoundedCorners as the corner radius in pixels and applied to the
        // bitmap, so the rounding becomes part of the cached transformed result.
        GlideApp.with(context).load(BASE_IMAGE_URL_GOODS + url)
                .placeholder(R.drawable.default_goods)
                .error(R.drawable.default_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(rid)))
                .into(draweeView);
    }

    /**
     * 加载图片缓存逻辑-加载图片指定大小
     */
    public static void setImageSizeWithFileCache(final Context context, final String url, final ImageView draweeView, final float width, final float height) {
        // The cast truncates the size, e.g. 120.7f by 80.2f decodes at 120 by 80 regardless of the
        // view's own size; only an error drawable is set, no placeholder.
        GlideApp.with(context).load(BASE_IMAGE_URL + url)
                .override((int) width, (int) height)
                .error(R.drawable.image_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(draweeView);
    }
    /**
     * 直接加载图片，跳过内存缓存
     */
    public static void initImageNoCache (final Context context, final String url, final ImageView iv) {
        // Only the memory cache is skipped; nothing sets a disk strategy, so Glide's default disk
        // caching still applies.
        GlideApp.with(context).load(url)
                .error(R.drawable.image_default)
                .skipMemoryCache(true)
                .dontAnimate()
                .centerInside()
                .into(iv);
    }

    /**
     * 加载不需要缓存图片--相同图片不同的版本
     */
    public static void initImageIgnoreSameUrl(final Context context, final String url,final ImageView view,int version) {
        // ObjectKey(version) becomes part of the cache key, so the same url loaded with version 1
        // and then 2 misses the earlier entry and loads again, while a repeated version can be
        // served from disk.
        GlideApp.with(context).load(url)
                .placeholder(R.drawable.image_default)
                .error(R.drawable.image_default)
                .signature(new ObjectKey((version)))  //版本变化
                .skipMemoryCache(true)   //跳过内存缓存
                .dontAnimate()
                .centerInside()
                .into(view);

    }
    /**
     * 清除内存
     */
    public static void clearMemoryCache(final Context context) {
        // Glide requires clearMemory to run on the main thread, so call this from the UI thread.
        GlideApp.get(context).clearMemory();
    }

    /**
     * 清除硬盘
     */
    public static void clearFileCache(final Context context) {
        // clearDiskCache must run off the main thread, so it gets its own thread; this method
        // returns at once, before the disk cache is empty, and reports nothing back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GlideApp.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 加载个人中心banner图片缓存逻辑
     */
    public static void initPersonBanner(final Context context, final String url, final ImageView draweeView,final int width,final int height) {
        // override fixes the decode size at width by height pixels instead of measuring the view.
        GlideApp.with(context).load(BASE_IMAGE_URL + url)
                .placeholder(R.drawable.bg_person_banner)
                .error(R.drawable.bg_person_banner)
                .override(width,height)//设置固定大小
                .dontAnimate()
                .into(draweeView);
    }
    /**
     * 加载个人中心banner图片缓存逻辑
     */
    public static void initPersonBanner(final Context context, final String url, final ImageView draweeView) {
        // Without dontAnimate or a transform, animated sources can play, and into() picks a
        // transform from the view's scaleType; disk caching follows Glide's default.
        GlideApp.with(context).load(BASE_IMAGE_URL + url)
                .placeholder(R.drawable.bg_person_banner)
                .error(R.drawable.bg_person_banner)
                .into(draweeView);
    }
    /**
     * 加载健康图片缓存逻辑
     */
    public static void initHealthImageWithFileCache(final Context context, final String url, final ImageView draweeView) {
        GlideApp.with(context).load(BASE_IMAGE_URL + url)
                .placeholder(R.drawable.icon_health_default)
                .error(R.drawable.icon_health_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()
                .into(draweeView);
    }
    /**
     * 加载健康图片缓存逻辑
     */
    public static void initHealthBannerImageWithFileCache(final Context context, final String url, final ImageView draweeView) {
        GlideApp.with(context).load(BASE_IMAGE_URL + url)
                .placeholder(R.drawable.default_banner)
                .error(R.drawable.default_banner)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()
                .into(draweeView);
    }

    /**
     * 加载头像
     */
    public static void initHead(final Context context, final String url, final ImageView iv) {
        // Takes a relative path and uses Glide's default disk policy; initPersonHead below takes a
        // full url instead.
        GlideApp.with(context).load(BASE_IMAGE_URL+url)
                .placeholder(R.drawable.default_head)
                .error(R.drawable.default_head)
                .dontAnimate()
                .centerInside()
                .into(iv);
    }
    /**
     * 加载图片-网络图片方式#
     */
    public static void initPersonHead(final Context context, final String url, final ImageView iv) {
        GlideApp.with(context).load(url)
                .placeholder(R.drawable.default_head)
                .error(R.drawable.default_head)
                .dontAnimate()
                .centerInside()
                .into(iv);
    }
    /**
     * 加载图片-网络图片方式#
     */
    public static void initMerchantHead(final Context context, final String url, final ImageView iv) {
        GlideApp.with(context).load(BASE_IMAGE_URL + url)
                .placeholder(R.drawable.merchant_default)
                .error(R.drawable.merchant_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()
                .into(iv);
    }
    /**
     * 加载图片-网络图片方式#
     */
    public static void initMessageIcon(final Context context, final String url, final ImageView iv) {
        // No transform is set, so into() derives one from the ImageView's scaleType.
        GlideApp.with(context).load(url)
                .placeholder(R.drawable.icon_msg_sys)
                .error(R.drawable.icon_msg_sys)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(iv);
    }
    /**
     *
     * 加载图片缓存逻辑
     */
    public static void initLicenceImageWithFileCache(final Context context, final String url, final ImageView draweeView) {
        GlideApp.with(context).load(BASE_IMAGE_URL + url)
                .placeholder(R.drawable.default_goods)
                .error(R.drawable.default_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()
                .into(draweeView);
    }
    /**
     *
     * 加载图片缓存逻辑
     */
    public static void initLicenceImageWithFileCache(final Context context, final String url, final ImageView draweeView,int errorImg) {
        // The caller chooses the error drawable while the placeholder stays fixed;
        // optionalFitCenter skips resource types that fitCenter cannot transform instead of
        // failing the load.
        GlideApp.with(context).load(BASE_IMAGE_URL + url)
                .placeholder(R.drawable.default_goods)//占位图
                .error(errorImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .optionalFitCenter() // 设置ScaleType为 FIT_CENTER
                .into(draweeView);
    }
    /**
     * 加载TC图片缓存逻辑
     */
    public static void initTcImageWithFileCache(final Context context, final String url, final ImageView draweeView) {
        // Only the base URL differs from the first licence loader above.
        GlideApp.with(context).load(BASE_TC_URL + url)
                .placeholder(R.drawable.default_goods)
                .error(R.drawable.default_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()
                .into(draweeView);
    }

    /**
     * 加载图片缓存逻辑
     */
    public static void initGoodsImageWithFileCache(final Context context, final String url, final ImageView draweeView) {
        // Unlike initGooodsImageWithFileCache, url is used as passed, and centerInside never
        // scales up.
        GlideApp.with(context).load(url)
                .placeholder(R.drawable.default_goods)
                .error(R.drawable.default_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerInside()
                .into(draweeView);
    }
    /**
     * 加载图片缓存逻辑-带圆角
     */
    public static void initHealthImageCircleWithFileCache(final Context context, final String url, final ImageView draweeView,int rId) {
        // rId is the RoundedCorners radius in pixels; the corners are rounded, and the image is
        // not cropped to a circle.
        GlideApp.with(context).load(BASE_IMAGE_URL + url)
                .placeholder(R.drawable.icon_health_default)
                .error(R.drawable.icon_health_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .fitCenter()
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(rId)))
                .into(draweeView);
    }
}
