/*
 * Stand-in for the Doraemon framework's ImageMagician (the maker's in-house Android library, not served):
 * the "IMAGE" artifact: loads, caches and binds images to views. Implemented by\n * com.alibaba.doraemon.impl.image.ImageMagicianImpl; the members are those it overrides.
 */
package com.alibaba.doraemon.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.doraemon.request.CacheClient;

import java.util.Collection;
import java.util.Map;

public interface ImageMagician {

    interface DrawableLoadCallback {
        void onSuccess(Drawable drawable);

        void onException(String errorCode, String localizedMsg);
    }

    void cancelPreDownloadImage(String url, boolean preIn2Cache);
    void cancelPreDownloadImage(View view, String url, boolean b);
    boolean clearDiskCache();
    void clearMemoryCache(float scale);
    void clearMemoryCache(long time);
    void cloneBitmpaInCache(String sourceUrl, String destUrl);
    void cloneBitmpaInCache(String sourceUrl, String destUrl, int displayMode);
    void cloneBitmpaInCache(String sourceUrl, View sourceView, String destUrl, View destView);
    void cloneBitmpaInCache(String newUrl, View newView, String oldUrl, View oldView, int displayMode);
    ImageMemoryStatus dumpImageMemory();
    void fillImage2Cache(Bitmap bitmap, byte[] bytes, String url);
    void fillImage2Cache(Bitmap bitmap, byte[] bytes, String url, int displayMode);
    void fillImage2Cache(Bitmap bitmap, byte[] bytes, View view, String url);
    void fillImage2Cache(Bitmap bitmap, byte[] bytes, View view, String url, int displayMode);
    void fillImage2Cache(Bitmap bitmap, byte[] bytes, int compressSize, String url);
    void fillImage2Cache(Bitmap bitmap, byte[] bytes, int compressSize, String url, int displayMode);
    void fillImage2Cache(Bitmap bitmap, byte[] bytes, int compressSize, View view, String url);
    void fillImage2Cache(Bitmap bitmap, byte[] bytes, int compressSize, View view, String url, int displayMode);
    void fillImage2Cache(String url, String urlKey);
    void fillImage2Cache(String url, String urlKey, Map<String, String> sizeHint);
    void fillImage2Cache(View view, String url, String urlKey);
    void fillImage2Cache(View view, String url, String urlKey, Map<String, String> sizeHint);
    void fillImage2Cache(View view, String url, String oldUrl, Map<String, String> desc, int displayMode);
    void fillImage2CacheInMainThread(Bitmap bitmap, byte[] bytes, String urlKey);
    void fillImage2CacheInMainThread(Bitmap bitmap, byte[] bytes, int compressSize, String url, int displayMode);
    void fillImage2CacheInMainThread(View view, Bitmap bitmap, byte[] bytes, String url);
    void fillImage2CacheInMainThread(View view, Bitmap bitmap, byte[] image, int size, String url, int displayMode);
    void fillImage2MemoryCache(Bitmap bitmap, byte[] bytes, int compressSize, String url, int displayMode);
    void fillImage2MemoryCache(View views, Bitmap bitmap, byte[] image, int size, String url, int displayMode);
    long getDiskCacheSize();
    long getImageBitmapMemorySize();
    ImageInputStream getImageCache(String url);
    ImageInputStream getImageCache(View views, String url);
    Map<String, String> getImageDescription(String key);
    Map<String, String> getImageDescription(View views, String url);
    long getImageMaxMemSize();
    long getImageMemorySize();
    boolean hasImageCache(String url);
    boolean hasImageCache(View view, String url);
    void loadImageDrawable(String url, int displayMode, boolean isHugeImg, Map<String, String> reqParams, Map<String, String> reqHeaders, DrawableLoadCallback callback);
    void preDownloadImage(String url, String urlKey, boolean justFromLocal, Map<String, String> requestParams);
    void preDownloadImage(String url, String urlKey, boolean justFromLocal, Map<String, String> requestParams, Map<String, String> requestHeaders);
    void preDownloadImage(String url, boolean justFromLocal, Map<String, String> requestParams);
    void preDownloadImage(View view, String url, String urlKey, boolean justFromLocal, Map<String, String> requestParams);
    void preDownloadImage(View view, String url, String bizType, boolean isHugeImg, Map<String, String> reqParams, Map<String, String> headers);
    void preDownloadImage(View view, String url, boolean justFromLocal, Map<String, String> requestParams);
    void registerEventListener(ImageEventListener listener);
    void removeImageCache(String url);
    void removeImageCache(View view, String url);
    void removeImageCacheAsync(String url);
    void removeImageCacheAsync(View view, String url);
    void setDecoder(ImageDecoder decoder);
    void setFastScrollEnabled(AbsListView absListView, boolean enabled);
    void setImageBackground(View view, ImageDrawableRequest request);
    void setImageBackground(View v, String url, AbsListView parent);
    void setImageBackground(View v, String url, AbsListView parent, Map<String, String> params, Map<String, String> headers);
    void setImageBackground(View v, String url, AbsListView parent, int displayMode, boolean clearDrawable, boolean hugePic, Map<String, String> params);
    void setImageBackground(View v, String url, AbsListView parent, int displayMode, boolean clearDrawable, boolean hugePic, Map<String, String> params, Map<String, String> headers);
    void setImageBackground(View v, String url, AbsListView parent, int displayMode, boolean clearDrawable, boolean hugePic, boolean canCutImage, Map<String, String> params, Map<String, String> headers);
    void setImageDrawable(ImageView view, ImageDrawableRequest request);
    void setImageDrawable(ImageView view, String url, AbsListView parent);
    void setImageDrawable(ImageView v, String url, AbsListView parent, Map<String, String> params, Map<String, String> headers);
    void setImageDrawable(ImageView v, String url, AbsListView parent, int displayMode, boolean clearDrawable, boolean hugePic, Map<String, String> params);
    void setImageDrawable(ImageView view, String imageUrl, AbsListView parent, int mode, boolean clearDrawable, boolean hugePic, boolean canCutImage, Map<String, String> requestParams, Map<String, String> requestHeaders);
    void setImageDrawable(ImageView imageView, String imageUrl, AbsListView parent, int mode, boolean clearDrawable, boolean hugePic, Map<String, String> requestParams, Map<String, String> requestHeaders);
    void setLocalImageBackground(View view, String localImagePath, AbsListView parent, int display, boolean clearDrawable);
    void setLocalImageDrawalbe(ImageView view, String localImagePath, AbsListView parent, int display, boolean clearDrawable);
    void setUrlParser(Context context, UrlParser parser);
    void unBindViews(Activity activity);
    void unregisterEventListener(ImageEventListener listener);
}
