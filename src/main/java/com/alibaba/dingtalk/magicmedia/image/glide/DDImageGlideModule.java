/*
 * Configures the app-wide Glide instance: applyOptions sizes the memory cache and bitmap pool as
 * fractions of a screen, records their total, and installs the external disk cache, while
 * registerComponents adds the loaders for the project's LWP, HTTP and cache models. The
 * @GlideModule annotation lets Glide's annotation processor find this class and call both methods
 * while Glide initializes.
 */
package com.alibaba.dingtalk.magicmedia.image.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alibaba.dingtalk.magicmedia.image.glide.load.CacheFillLoader;
import com.alibaba.dingtalk.magicmedia.image.glide.load.HttpImageLoader;
import com.alibaba.dingtalk.magicmedia.image.glide.load.LWPImageLoader;
import com.alibaba.dingtalk.magicmedia.image.glide.load.model.BaseCacheParamModel;
import com.alibaba.dingtalk.magicmedia.image.glide.load.model.HttpRequestParamModel;
import com.alibaba.dingtalk.magicmedia.image.glide.load.model.LwpRequestParamModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import com.bumptech.glide.annotation.GlideModule;
import unnamed.TimestampHolder;

@GlideModule
public class DDImageGlideModule extends AppGlideModule {
    /**
     * 500 * 1024 * 1024 is 524,288,000 and still fits in an int; the trailing 4L makes the product
     * a long of 2,097,152,000 bytes, replacing the factory's 250MB default.
     */
    public static final long MAX_DISK_CACHE_SIZE = 500 * 1024 * 1024 * 4l;
    public static final float BITMAP_POOL_SCALE = 0.15F;
    public static final float MEMORY_CACHE_SCALE = 0.1F;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator.Builder builder1 = new MemorySizeCalculator.Builder(context);
        // A screen is the byte size of one full-screen bitmap, so 0.15 and 0.1 give pools smaller
        // than a single screen.
        builder1.setBitmapPoolScreens(BITMAP_POOL_SCALE);
        builder1.setMemoryCacheScreens(MEMORY_CACHE_SCALE);
        MemorySizeCalculator calculator = builder1.build();
        builder.setMemorySizeCalculator(calculator);

        // Read after the calculator is built; the sum of its three sizes is recorded in
        // TimestampHolder.
        long size = calculator.getMemoryCacheSize() + calculator.getBitmapPoolSize()
                + calculator.getArrayPoolSizeInBytes();
        TimestampHolder.getInstance().setTimestamp(size);

        builder.setDiskCache(new DDImageExternalDiskCacheFactory(context, MAX_DISK_CACHE_SIZE));
    }


    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // append places these after loaders Glide already registered for the same model and data
        // classes; BaseCacheParamModel gets two entries so it can yield either an InputStream or a
        // Drawable.
        registry.append(LwpRequestParamModel.class, InputStream.class, new LWPImageLoader.Factory());
        registry.append(HttpRequestParamModel.class, InputStream.class, new HttpImageLoader.Factory());
        registry.append(BaseCacheParamModel.class, InputStream.class, new CacheFillLoader.CacheDataFactory(context));
        registry.append(BaseCacheParamModel.class, Drawable.class, new CacheFillLoader.DrawableCacheDataFactory());
    }

}
