/*
 * Produces blurred background images for image keys and hands them to a store. It listens to image
 * loader events, and on process state 3 it records the radius and calls loadImage on the main
 * thread. loadImage checks the store's shouldLoad and a process-wide LRU cache, then starts a
 * LoadBlurTask on a background thread. That task blurs the image, caches it under the class lock
 * and posts delivery back to the store.
 */
package com.alibaba.android.dingtalkbase.blur;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.CallbackUtils;

import androidx.annotation.FloatRange;

public class BlurImageManager implements ImageEventListener {

    public static final String LOG_TAG = "BlurImageManager";

    public static final int DEFAULT_CACHE_SIZE = 16;

    /**
     * Shared by every instance and guarded by the class lock. Capacity counts entries, not bytes,
     * because sizeOf is not overridden.
     */
    public static LruCache<String, BlurImage> sCache;

    public final ImageMagician imageMagician;

    /**
     * Read by LoadBlurTask on its background thread. When true, the image is replaced by a 1x1
     * dominant-color bitmap before blurring.
     */
    public boolean blurEnabled;
    @FloatRange(from = 0.0, to = 25.0)
    public float radius;

    public final BlurImageStore cacheStore;

    public interface BlurImageStore {
        void putImage(String imageKey, BlurImage bitmap);

        boolean shouldLoad(String imageKey);
    }

    public BlurImageManager(BlurImageStore blurImageStore) {
        this(blurImageStore, DEFAULT_CACHE_SIZE);
    }

    public BlurImageManager(BlurImageStore blurImageStore, int cacheSize) {
        cacheStore = blurImageStore;
        initCache(cacheSize);
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

    }

    /**
     * Only grows the cache. The first call creates it, with a size of 0 or less becoming 16; later
     * calls resize it up if the new size is larger, never down. Example: managers built with 16
     * and then 32 leave a capacity of 32, and a later 8 keeps 32.
     */
    public static void initCache(int cacheSize) {
        synchronized (BlurImageManager.class) {
            if (null == sCache) {
                if (cacheSize <= 0) {
                    cacheSize = DEFAULT_CACHE_SIZE;
                }
                sCache = new LruCache<String, BlurImage>(cacheSize);
            }

            if (cacheSize > sCache.maxSize()) {
                sCache.resize(cacheSize);
            }
        }
    }

    public void setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
    }

    public void register() {
        imageMagician.registerEventListener(this);
    }

    public void unregister() {
        imageMagician.unregisterEventListener(this);
    }

    @Override
    public void onError(int errorCode, String url, String message, View view) {
    }

    @Override
    public void onDownloadProgressListener(View view, int progress, String imageUrl) {
    }

    @Override
    public void onImageProcessListener(int state, View view, String imageUrl, long extraMsg) {
        // only image process state 3 triggers the blur
        if (state == 3) {
            setRadiusAndLoad(imageUrl, radius);
        }
    }

    @Override
    public void onMemoryOverflow(long i, long i1, String[] strings) {
    }

    public void setRadiusAndLoad(final String imageKey,  @FloatRange(from = 0.0, to = 25.0) float radius) {
        // Stored before the post, so a load task uses whichever radius was set last, not
        // necessarily the one from this call.
        this.radius = radius;
        CallbackUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadImage(imageKey);
            }
        });
    }

    public BlurImage getCachedImage(String imageKey) {
        if (TextUtils.isEmpty(imageKey)) {
            return null;
        }
        synchronized (BlurImageManager.class) {
            return sCache.get(imageKey);
        }
    }

    public final void loadImage(final String imageKey) {
        if (TextUtils.isEmpty(imageKey)) {
            return;
        }
        if (null == cacheStore || !cacheStore.shouldLoad(imageKey)) {
            return;
        }

        // Skips keys that are already blurred. LoadBlurTask repeats this check, because two loads
        // for one key may start before either has cached a result.
        if (null != getCachedImage(imageKey)) {
            return;
        }

        AndTools.getThread("BlurImageManager").start(new LoadBlurTask(BlurImageManager.this, imageKey));
    }

    public static class BlurImage {
        public Bitmap bitmap;
        public boolean isDark;
    }
}
