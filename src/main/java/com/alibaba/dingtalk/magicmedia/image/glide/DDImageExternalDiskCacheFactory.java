/*
 * Supplies Glide's disk LRU cache with a directory that ImageTools.getExternalCacheFile resolves
 * from the context and a directory name; the shorter constructors fall back to the name dd_images
 * and 262144000 bytes. The directory getter runs when Glide builds the disk cache, not when this
 * factory is constructed.
 */
package com.alibaba.dingtalk.magicmedia.image.glide;

import android.content.Context;

import com.alibaba.dingtalk.magicmedia.utils.ImageTools;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public class DDImageExternalDiskCacheFactory extends DiskLruCacheFactory {
    public static final String TAG = "DDImageExternalDiskCacheFactory";

    public static final String DEFAULT_DIR_NAME = "dd_images";

    public DDImageExternalDiskCacheFactory(final Context context) {
        this(context, 262144000L /*250MB*/);
    }

    public DDImageExternalDiskCacheFactory(final Context context, long diskCacheSize) {
        this(context, DEFAULT_DIR_NAME, diskCacheSize);
    }

    public DDImageExternalDiskCacheFactory(final Context context, final String diskCacheName, long diskCacheSize) {
        super(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File cacheDirectory = ImageTools.getExternalCacheFile(context, diskCacheName);
                return cacheDirectory;
            }
        }, diskCacheSize);
    }
}
