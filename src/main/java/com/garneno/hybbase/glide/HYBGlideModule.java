/*
 * Configures Glide once when it initializes; the @GlideModule annotation on this AppGlideModule
 * generates the GlideApp entry point used elsewhere. applyOptions sets an LRU memory cache sized
 * for two screens of bitmaps and a disk cache of 104,857,600 bytes (100 MiB) in the app's internal
 * cache directory.
 */
package com.garneno.hybbase.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.garneno.hybbase.constants.ConstantsValue;

/**
 * glide缓存设置
 */

@GlideModule
public class HYBGlideModule extends AppGlideModule implements ConstantsValue {

    //磁盘缓存大小
    int diskSize = 100 * 1024 * 1024;
    //内存大小
    int memorySize = ((int) Runtime.getRuntime().maxMemory()) / 8;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2)
                .build();
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        //磁盘缓存
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 100 * 1024 * 1024));
    }


    //禁用清单文件中GlideModule的解析
    @Override
    public boolean isManifestParsingEnabled() {
        // Skips scanning the manifest for older-style GlideModule entries.
        return false;
    }
}
