/*
 * Lets Glide load images from data already held in a cache model instead of fetching them again.
 * Glide asks handles whether a model has a cache key, then buildLoadData keys the request on the
 * model itself and asks the factory for a fetcher: the InputStream factory turns a CacheEntry's
 * bitmap, bytes or local URL into a stream, and the Drawable factory hands over the entry's
 * drawable. Models that are not CacheEntry, or carry none of that data, fail with code -9.
 */
package com.alibaba.dingtalk.magicmedia.image.glide.load;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.dingtalk.magicmedia.image.glide.MagicMediaException;
import com.alibaba.dingtalk.magicmedia.image.glide.load.model.BaseCacheParamModel;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.CacheEntry;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import android.annotation.NonNull;
import android.annotation.Nullable;
import com.bumptech.glide.signature.ObjectKey;

/**
 * 包装一层加载框架
 * 从缓存数据中加载图片
 *
 * */
public class CacheFillLoader<T> implements ModelLoader<BaseCacheParamModel, T> {

    /**
     * Each concrete factory both builds the loader for Glide and creates the fetcher that loader
     * hands out for each request.
     */
    public static abstract class CacheFactory<T> implements ModelLoaderFactory<BaseCacheParamModel , T>{

        public abstract DataFetcher<T> buildDataFetcher(BaseCacheParamModel model);

    }

    /**
     * The context is kept only to obtain a ContentResolver for each fetcher.
     */
    public static class CacheDataFactory extends CacheFactory<InputStream>{
        private Context mContext;

        public CacheDataFactory(Context context) {
            mContext = context;
        }

        @Override
        public DataFetcher<InputStream> buildDataFetcher(BaseCacheParamModel model) {
            return new InputStreamCacheFetcher(mContext , model);
        }

        @NonNull
        @Override
        public ModelLoader<BaseCacheParamModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new CacheFillLoader<InputStream>(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public static class DrawableCacheDataFactory extends CacheFactory<Drawable> {
        @NonNull
        @Override
        public ModelLoader<BaseCacheParamModel, Drawable> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new CacheFillLoader<Drawable>(this);
        }

        @Override
        public DataFetcher<Drawable> buildDataFetcher(BaseCacheParamModel model) {
            return new DrawableCacheFetcher(model);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public static class DrawableCacheFetcher implements DataFetcher<Drawable>{

        public final BaseCacheParamModel model;

        public DrawableCacheFetcher(BaseCacheParamModel model) {
            this.model = model;
        }

        /**
         * Delivers the entry's stored drawable as is; no decoding happens here.
         */
        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Drawable> callback) {
            if (model instanceof CacheEntry) {
                CacheEntry entry = (CacheEntry) model;
                if (entry.getDrawable() != null) {
                    callback.onDataReady(entry.getDrawable());
                    return;
                }
            }
            callback.onLoadFailed(new MagicMediaException(-9, "Result is null"));
        }

        @Override
        public void cancel() {

        }

        @Override
        public void cleanup() {

        }

        @NonNull
        @Override
        public Class<Drawable> getDataClass() {
            return Drawable.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

    }

    /**
     * One instance serves one request: stream and networkFetcher hold what loadData opened so that
     * cleanup can release it.
     */
    public static class InputStreamCacheFetcher implements DataFetcher<InputStream>{

        public final BaseCacheParamModel model;
        public StreamLocalUriFetcher networkFetcher;
        public ContentResolver contentResolver;
        public InputStream stream;


        public InputStreamCacheFetcher(Context context , BaseCacheParamModel model) {
            this.model = model;
            this.contentResolver = context.getContentResolver();
        }

        @Override
        public void loadData(@NonNull Priority priority,
                             @NonNull DataFetcher.DataCallback<? super InputStream> callback) {

            if (model instanceof CacheEntry) {
                CacheEntry entry = (CacheEntry) model;

                // Sources are tried in a fixed order: a live bitmap, then non-empty bytes, then a
                // URL. The bitmap is encoded to JPEG at quality 100 into memory so Glide can
                // decode it again as a stream.
                if (entry.getBitmap() != null && !entry.getBitmap().isRecycled()) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    entry.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, os);
                    stream = new ByteArrayInputStream(os.toByteArray());

                    try {
                        os.close();
                    } catch (Exception e) {
                    }
                }else if (entry.getBytes() != null && entry.getBytes().length > 0) {
                    stream = new ByteArrayInputStream(entry.getBytes());
                }else if(!TextUtils.isEmpty(entry.getUrl())){
                    Uri uri = parseUri(entry.getUrl());
                    if (uri != null) {
                        networkFetcher = new StreamLocalUriFetcher(contentResolver, uri);
                        // The local URI fetcher opens the Uri through the ContentResolver and
                        // reports to the callback itself, so this method returns before the checks
                        // below.
                        networkFetcher.loadData(priority, callback);
                        return;
                    }
                }

            }

            // stream is still null here when the model is not a CacheEntry or offers no bitmap,
            // bytes or URL.
            if (stream != null) {
                callback.onDataReady(stream);
            } else {
                callback.onLoadFailed(new MagicMediaException(-9, "Result is null"));
            }

        }

        @Override
        public void cancel() {

        }

        @Override
        public void cleanup() {
            // The entry's bitmap is recycled, so the same CacheEntry cannot supply it again; a
            // later load skips it through the isRecycled check and falls back to bytes or URL.
            if (model instanceof CacheEntry) {
                CacheEntry entry = (CacheEntry) model;
                if (entry.getBitmap() != null && !entry.getBitmap().isRecycled()) {
                    entry.getBitmap().recycle();
                }
            }

            try {
                if (stream != null) {
                    stream.close();
                    stream = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // When the URL path was used, the delegate closes its own stream.
            if (networkFetcher != null) {
                networkFetcher.cleanup();
                networkFetcher = null;
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

    }

    public CacheFactory<T> factory;

    public CacheFillLoader(CacheFactory<T> factory) {
        this.factory = factory;
    }

    public static Uri toUri(String path) {
        return parseUri(path);
    }

    @Nullable
    @Override
    public LoadData<T> buildLoadData(@NonNull BaseCacheParamModel model, int width, int height, @NonNull Options options) {

        // ObjectKey relies on the model's equals and hashCode, so those decide when Glide reuses a
        // cached result.
        return new LoadData<>(new ObjectKey(model), factory.buildDataFetcher(model));
    }

    @Override
    public boolean handles(@NonNull BaseCacheParamModel model) {
        // Models whose cache key is null or empty are declined.
        return !TextUtils.isEmpty(model.getCacheKey());
    }

    @Nullable
    public static Uri parseUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else if (path.charAt(0) == '/') {
            return toFileUri(path);
        } else {
            Uri uri = Uri.parse(path);
            return uri.getScheme() == null ? toFileUri(path) : uri;
        }
    }

    public static Uri toFileUri(String path) {
        return Uri.fromFile(new File(path));
    }


}
