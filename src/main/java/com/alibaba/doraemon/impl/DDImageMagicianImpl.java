/*
 * Routes each image call of the DDImageMagician interface to one of two pipelines: the legacy
 * ImageMagician artifact, or the ImageRequestManager path, with Glide used for cache clearing and
 * trimming. A switch read once in the constructor chooses between them. Most overloads only fill
 * in defaults and funnel into a few core methods that branch on that flag; in the new mode many
 * legacy-only operations become no-ops or return 0, null or true. Some methods reach
 * ImageRequestManager or RequestEventManager whatever the flag, among them downloadImage,
 * cloneImage2Cache, the url-keyed fillImage2Cache and the ImageRequestOptions or resource-id
 * setters. Two nested listeners relay request callbacks, either back to a caller or into
 * RequestEventManager.
 */
package com.alibaba.doraemon.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.dingtalk.magicmedia.MagicMediaSwitchManager;
import com.alibaba.dingtalk.magicmedia.image.data.ImageEventObject;
import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty.CacheType;
import com.alibaba.dingtalk.magicmedia.image.model.ImageSizeStrategy;
import com.alibaba.dingtalk.magicmedia.image.request.BaseImageRequestOptions;
import com.alibaba.dingtalk.magicmedia.image.request.ImageRequestOptions;
import com.alibaba.dingtalk.magicmedia.image.request.RequestEventManager;
import com.alibaba.dingtalk.magicmedia.utils.MagicMediaLog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.DDImageMagician;
import com.alibaba.doraemon.image.ImageDecoder;
import com.alibaba.doraemon.image.ImageDrawableRequest;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.ImageMemoryStatus;
import com.alibaba.doraemon.image.UrlParser;
import com.alibaba.doraemon.impl.image.ImageInputStreamImpl;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.utils.CommonUtils;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.Map;

import unnamed.ImageEventListener2;
import unnamed.ImageRequestManager;

public class DDImageMagicianImpl implements DDImageMagician {
    private static final String TAG = "DDImageMagicianImpl";

    /**
     * Held only so that Glide.get can be called when caches are cleared or trimmed in the new
     * mode.
     */
    private Context mContext;
    /**
     * Legacy pipeline, fetched from Doraemon under the "IMAGE" key and cast. Only clearDiskCache
     * and the two clearMemoryCache methods null-check it; every other legacy branch calls it
     * directly and so assumes it is present.
     */
    private ImageMagician mImageMagician;
    //是否使用新图片组件的优化: 基于Glide模式做图片组件的优化
    private boolean isImageMagicianOptEnable = false;


    public DDImageMagicianImpl(Context context) {
        this.mContext = context;
        this.mImageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        // Resets the size strategy on the object returned by ImageRequestManager.getInstance() to
        // DEFAULT, so building another instance overrides any strategy set earlier through
        // setImageSizeStrategy.
        setImageSizeStrategy(ImageSizeStrategy.DEFAULT);
        // Read once here, so the mode stays fixed for this instance's lifetime even if the switch
        // changes later; every branching method below tests this field.
        this.isImageMagicianOptEnable = MagicMediaSwitchManager.getInstance().isEnabled();

    }

    @Override
    public DDImageMagician cancelDownloadImage(String url) {
        // Runs whatever the flag, and removes only the entry kept by ImageRequestManager under
        // this url; the legacy pipeline is not told.
        ImageRequestManager.getInstance().removeCached(url);
        return this;
    }

    @Override
    public void cancelPreDownloadImage(View loaderView, String url, boolean hugePic) {
        // In the new mode the view and hugePic are ignored and cancellation is by url alone
        // through cancelDownloadImage.
        if(isImageMagicianOptEnable){
            cancelDownloadImage(url);
        }else {
            mImageMagician.cancelPreDownloadImage(loaderView, url, hugePic);
        }
    }

    @Override
    public void cancelPreDownloadImage(String url, boolean hugePic) {
        // Passes a null view, so the legacy pipeline receives no view for this cancel.
        cancelPreDownloadImage(null, url, hugePic);
    }

    @Override
    public boolean clearDiskCache() {
        // When both pipelines exist and the flag is on, both disk caches are cleared, legacy
        // first.
        if(mImageMagician!= null) {
            mImageMagician.clearDiskCache();
        }
        if(isImageMagicianOptEnable) {
            // Glide requires its disk cache to be cleared off the main thread, so in the new mode
            // this method carries that precondition for callers.
            Glide.get(mContext).clearDiskCache();
        }
        // The result is false in both modes, whether or not anything was cleared.
        return false;
    }

    /**
     * Only the new pipeline branches on percent. Values above 0.2 up to 0.5 trim with level 20, and
     * values at or below 0.2 trim with level 40. Values above 0.5 do nothing in that mode. The
     * legacy path receives the raw percent.
     */
    @Override
    public void clearMemoryCache(float percent) {
        if(isImageMagicianOptEnable){
            // A NaN percent fails both comparisons, so nothing is trimmed. For example, 0.35 takes
            // the first branch and 0.1 takes the second.
            if(percent <= 0.5f && percent > 0.2){
                //已经接近低内存，可以考虑去刷新下当前正在显示的图片
                Glide.get(mContext).trimMemory(20);
            }else if(percent <= 0.2){
                //TODO 已经非常接近低内存，可以考虑适当的，全部刷新ListView/GridView的可见列表
                Glide.get(mContext).trimMemory(40);
            }
        }else {
            if(mImageMagician!= null) {
                mImageMagician.clearMemoryCache(percent);
            }
        }
    }

    @Override
    public void clearMemoryCache(long memorySize) {
        // Size-based trimming exists only in the legacy pipeline; in the new mode this call does
        // nothing.
        if(!isImageMagicianOptEnable){
            if(mImageMagician!= null) {
                mImageMagician.clearMemoryCache(memorySize);
            }
        }
    }

    @Deprecated
    @Override
    public void cloneBitmpaInCache(String targetUrl, View loaderView,
            String cloneUrl, View width, int bindIndex) {
        // In the new mode this does nothing. The View-typed width argument is passed on unchanged.
        if(!isImageMagicianOptEnable){
            mImageMagician.cloneBitmpaInCache(targetUrl, loaderView, cloneUrl, width, bindIndex);
        }
    }

    @Deprecated
    @Override
    public void cloneBitmpaInCache(String targetUrl, View loaderView,String cloneUrl, View width) {
        // Defaults bindIndex to 0.
        cloneBitmpaInCache(targetUrl, loaderView, cloneUrl, width, 0);
    }

    @Deprecated
    @Override
    public void cloneBitmpaInCache(String targetUrl, String cloneUrl, int bindIndex) {
        // Passes null for both views.
        cloneBitmpaInCache(targetUrl, null, cloneUrl, null, bindIndex);
    }

    @Deprecated
    @Override
    public void cloneBitmpaInCache(String targetUrl, String cloneUrl) {
        // Both views become null and bindIndex 0 through the overload chain.
        cloneBitmpaInCache(targetUrl, null, cloneUrl, null);
    }

    @Override
    public DDImageMagician cloneImage2Cache(String targetUrl,String cloneUrl) {
        // Runs whatever the flag, and does nothing when either url is null or empty.
        if(!TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty(cloneUrl)){
            ImageRequestManager.getInstance().preload(targetUrl,cloneUrl);
        }
        return this;
    }

    @Override
    public DDImageMagician downloadImage(String url, ImageRequestOptions options, ImageEventListener2 requestListener) {
        // A DownloadRequestEventListener already builds its own event object and reports through
        // RequestEventManager, so it is passed unchanged. Any other listener, including null, is
        // wrapped so its callbacks receive an ImageEventObject built from this url and options as
        // sender; a null listener then drops every event.
        if(requestListener instanceof DownloadRequestEventListener){
            //已经转换好了，就不需要转换
            ImageRequestManager.getInstance().loadAndCache(url,options,requestListener);
        }else{
            //转换
            ImageRequestManager.getInstance().loadAndCache(url,options,new DownloadRequestEventListenerWrapper(url,options,requestListener));
        }
        return this;
    }

    @Override
    public DDImageMagician downloadImage(String url, ImageEventListener2 listener) {
        // Null options are forwarded, and the caller's listener is wrapped by the three-argument
        // overload.
        return downloadImage(url,null,listener);
    }

    @Override
    public DDImageMagician downloadImage(String url, ImageRequestOptions requestParams) {
        // Uses a listener with no view, so progress, state, error and success events only go to
        // RequestEventManager subscribers.
        return downloadImage(url,requestParams,new DownloadRequestEventListener(url,requestParams));
    }

    @Override
    public ImageMemoryStatus dumpImageMemory() {
        if(!isImageMagicianOptEnable){
            // In the new mode there is no memory report and the result is null.
            return mImageMagician.dumpImageMemory();
        }
        return null;
    }

    @Deprecated
    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] data, int length, View loaderView, String url, int bindIndex) {
        if(isImageMagicianOptEnable){
            // The new path caches the whole data array with CacheType.ALL; length, the view and
            // bindIndex are not forwarded.
            fillImage2Cache(url,bitmap,data,null, CacheType.ALL);
        }else {
            mImageMagician.fillImage2Cache(bitmap, data, length, loaderView, url, bindIndex);
        }
    }

    @Deprecated
    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] data, View loaderView,String url, int bindIndex) {
        // Length is taken from the array, or 0 for null; a 1024-byte array gives length 1024.
        fillImage2Cache(bitmap, data, data != null ? data.length : 0, loaderView, url, bindIndex);
    }

    @Deprecated
    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] data, View loaderView, String url) {
        // Defaults bindIndex to 0.
        fillImage2Cache(bitmap, data, loaderView, url, 0);
    }

    @Deprecated
    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] data, int length, View loaderView, String url) {
        // Defaults bindIndex to 0.
        fillImage2Cache(bitmap, data, length, loaderView, url, 0);
    }

    @Deprecated
    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] data, int length, String url) {
        // Goes through the overload that adds a null view before reaching the branching method.
        fillImage2Cache(bitmap, data, length, url, 0);
    }

    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] data, String url, int bindIndex) {
        // Feeds the chain that ends at the six-argument branching overload, passing a null view.
        fillImage2Cache(bitmap, data, data != null ? data.length : 0, url, bindIndex);
    }

    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] data, String url) {
        // Defaults bindIndex to 0.
        fillImage2Cache(bitmap, data, url, 0);
    }

    @Override
    public void fillImage2Cache(String path, String url) {
        // The cast is required: a bare null would match both this Map overload and the one taking
        // CacheType.
        fillImage2Cache(path, url, (Map<String, String>) null);
    }

    @Deprecated
    @Override
    public void fillImage2Cache(String path, String url, Map<String, String> properties) {
        // Adds a null view and continues to the five-argument branching overload.
        fillImage2Cache(null, path, url, properties);
    }

    @Deprecated
    @Override
    public void fillImage2Cache(View loaderView, String path, String url) {
        // Null properties are forwarded.
        fillImage2Cache(loaderView, path, url, null);
    }

    @Deprecated
    @Override
    public void fillImage2Cache(View loaderView, String path, String url, Map<String, String> properties) {
        // Defaults bindIndex to 0.
        fillImage2Cache(loaderView, path, url, properties, 0);
    }

    @Deprecated
    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] data, int length, String url, int bindIndex) {
        // Adds a null view and reaches the six-argument branching overload.
        fillImage2Cache(bitmap, data, length, null, url, bindIndex);
    }

    @Deprecated
    @Override
    public void fillImage2Cache(View loaderView, String image, String url, Map<String, String> properties, int bindIndex) {
        // In the new mode properties and bindIndex are not forwarded, and CacheType.ALL is used.
        if(isImageMagicianOptEnable){
            fillImage2Cache(image,null,null,url,CacheType.ALL);
        }else {
            mImageMagician.fillImage2Cache(loaderView, image, url, properties, bindIndex);
        }
    }

    @Override
    public DDImageMagician fillImage2Cache(String url, String cachedFilePath, CacheType cacheType) {
        // Each of these three single-source overloads fills the other two sources with null before
        // reaching the core method.
        return fillImage2Cache(url,null , null, cachedFilePath, cacheType);
    }

    @Override
    public DDImageMagician fillImage2Cache(String url, Bitmap bitmap, CacheType cacheType) {
        return fillImage2Cache(url,bitmap , null, null, cacheType);
    }

    @Override
    public DDImageMagician fillImage2Cache(String url, byte[] bytes, CacheType cacheType) {
        return fillImage2Cache(url,null , bytes, null, cacheType);
    }

    @Override
    public DDImageMagician fillImage2Cache(String url, Bitmap bitmap, byte[] bytes, String cachedFilePath,  CacheType cacheType) {
        // Runs whatever the flag; every url-keyed fillImage2Cache overload ends here.
        ImageRequestManager.getInstance().cacheImage(url,bitmap,bytes,cachedFilePath,cacheType);
        return this;
    }

    @Override
    public DDImageMagician fillImage2Cache(String[] urls, Bitmap bitmap, byte[] bytes, String cachedFilePath, CacheType cacheType) {
        // A null or empty array is a no-op; null or empty entries are skipped, and a url that
        // appears twice is cached twice with the same sources.
        if(urls != null && urls.length > 0){
            for(String url : urls){
                if(TextUtils.isEmpty(url)){
                    continue;
                }
                fillImage2Cache(url,bitmap,bytes,cachedFilePath,cacheType);
            }
        }
        return this;
    }

    @Override
    public void fillImage2CacheInMainThread(Bitmap bitmap, byte[] data, String url) {
        // Supplies a null view.
        fillImage2CacheInMainThread(null, bitmap, data, url);
    }

    @Override
    public void fillImage2CacheInMainThread(View loaderView, Bitmap bitmap,byte[] data, String url) {
        // Length is derived from the array, 0 when it is null, and bindIndex defaults to 0.
        fillImage2CacheInMainThread(null,bitmap,data, data != null ? data.length : 0, url, 0);
    }

    @Override
    public void fillImage2CacheInMainThread(Bitmap bitmap, byte[] data, int length, String url, int bindIndex) {
        // Supplies a null view.
        fillImage2CacheInMainThread(null, bitmap, data, length, url, bindIndex);
    }

    @Override
    public void fillImage2CacheInMainThread(View loaderView, Bitmap bitmap, byte[] data, int length, String url, int bindIndex) {
        // In the new mode the caching call runs on the calling thread through the url-keyed core
        // method with CacheType.ALL; length, view and bindIndex are dropped.
        if(isImageMagicianOptEnable){
            //TODO 要注意这里在主线程,需要处理下。
            fillImage2Cache(url,bitmap,data,null, CacheType.ALL);
        }else {
            mImageMagician.fillImage2CacheInMainThread(loaderView, bitmap, data, length, url, bindIndex);
        }
    }

    @Deprecated
    @Override
    public void fillImage2MemoryCache(Bitmap bitmap, byte[] data, int length, String url, int bindIndex) {
        // Supplies a null view.
        fillImage2MemoryCache(null, bitmap, data, length, url, bindIndex);
    }

    @Deprecated
    @Override
    public void fillImage2MemoryCache(View loaderView, Bitmap bitmap, byte[] data, int length, String url, int bindIndex) {
        // In the new mode this takes the overload chain fillImage2Cache(bitmap, data, url,
        // bindIndex), which ends in the url-keyed core method with CacheType.ALL.
        if(isImageMagicianOptEnable){
            //TODO 只缓存在内存中
            fillImage2Cache(bitmap, data, url, bindIndex);
        }else {
            mImageMagician.fillImage2MemoryCache(loaderView, bitmap, data, length, url, bindIndex);
        }
    }

    @Override
    public long getDiskCacheSize() {
        if(isImageMagicianOptEnable){
            // The new pipeline reports no disk size here, so callers see 0.
            return 0l;
        }else {
            return mImageMagician.getDiskCacheSize();
        }
    }

    @Override
    public long getImageBitmapMemorySize() {
        // Memory figures come only from the legacy pipeline; the new mode reports 0.
        if(!isImageMagicianOptEnable) {
            return mImageMagician.getImageBitmapMemorySize();
        }
        return 0l;
    }

    @Override
    public ImageInputStream getImageCache(String url) {
        // Supplies a null view.
        return getImageCache(null, url);
    }

    @Override
    public ImageInputStream getImageCache(View loaderView, String url) {
        // The legacy branch may run on any thread the legacy pipeline allows; the new branch below
        // throws on the main thread.
        if(!isImageMagicianOptEnable){
            return mImageMagician.getImageCache(loaderView, url);
        }else{
            //TODO 就不能在主线程中运行
            CommonUtils.throwExceptionIfInMainThread();
            // The stream may block, which is why the main-thread check precedes it.
            RequestInputStream requestInputStream = ImageRequestManager.getInstance().loadImageStream(url);
            if(requestInputStream != null){
                // The stream's own length becomes the reported length; a null stream falls through
                // to return null.
                return new ImageInputStreamImpl(requestInputStream,requestInputStream.length());
            }
        }
        return null;
    }

    @Deprecated
    @Override
    public Map<String, String> getImageDescription(String url) {
        // Supplies a null view.
        return getImageDescription(null, url);
    }

    @Deprecated
    @Override
    public Map<String, String> getImageDescription(View loaderView, String url) {
        if(!isImageMagicianOptEnable){
            // Descriptions exist only in the legacy pipeline; the new mode returns null.
            return mImageMagician.getImageDescription(loaderView, url);
        }
        return null;
    }

    @Override
    public long getImageMaxMemSize() {
        if(!isImageMagicianOptEnable) {
            // The new mode reports 0 for the maximum.
            return mImageMagician.getImageMaxMemSize();
        }
        return 0l;
    }

    @Override
    public long getImageMemorySize() {
        if(!isImageMagicianOptEnable) {
            // The new mode reports 0.
            return mImageMagician.getImageMemorySize();
        }
       return 0;
    }

    @Override
    public boolean hasImageCache(String url) {
        // Supplies a null view.
        return hasImageCache(null, url);
    }

    @Override
    public boolean hasImageCache(View loaderView, String url) {
        if(isImageMagicianOptEnable){
           // In the new mode this answers true for any url without a cache lookup.
           return true;
        }else {
            return mImageMagician.hasImageCache(loaderView, url);
        }
    }

    @Override
    public void loadImageDrawable(String url, int urlRule, boolean hugePic,Map<String, String> properties, Map<String, String> headerProperties, final ImageMagician.DrawableLoadCallback callback) {
        if(isImageMagicianOptEnable){
            // urlRule becomes the display mode, properties become extras, and override is given
            // Integer.MIN_VALUE, the same value the view setters pass.
            ImageRequestOptions requestParams = (ImageRequestOptions) ImageRequestOptions.withUseWebp(true).setHugePic(hugePic).setDisplayMode(urlRule).setExtras(properties)
                    .setHeaders(headerProperties).override(Integer.MIN_VALUE);
            // This anonymous listener is not a DownloadRequestEventListener, so downloadImage
            // wraps it and its callbacks receive the event object as sender.
            downloadImage(url, requestParams, new ImageEventListener2(){

                @Override
                public void onProcessState(Object sender, int state) {
                }

                @Override
                public void onProgress(Object sender, int process) {
                }

                @Override
                public void onSuccess(Object sender, Drawable drawable) {
                    // The callback may be null, in which case a successful load is silently
                    // dropped.
                    if (callback != null) {
                        callback.onSuccess(drawable);
                    }
                }

                @Override
                public void onError(Object sender, int state, String message) {
                    if (callback != null) {
                        // The numeric state is passed as text, so a state of 3 reaches onException
                        // as "3".
                        callback.onException(String.valueOf(state), message);
                    }
                }
            });
        }else {
            // The legacy pipeline receives the original arguments, including a possibly null
            // callback.
            mImageMagician.loadImageDrawable(url, urlRule, hugePic, properties, headerProperties, callback);
        }
    }

    @Override
    public void preDownloadImage(String url, boolean hugePic, Map<String, String> properties) {
        // Supplies a null tag.
        preDownloadImage(url, null, hugePic, properties);
    }

    @Override
    public void preDownloadImage(String url, String tag, boolean hugePic, Map<String, String> properties) {
        // Supplies null headers.
        preDownloadImage(url, tag, hugePic, properties, null);
    }

    @Override
    public void preDownloadImage(View loaderView, String url, boolean hugePic, Map<String, String> properties) {
        // Supplies a null tag.
        preDownloadImage(loaderView, url, null, hugePic, properties);
    }

    @Override
    public void preDownloadImage(String url, String tag, boolean hugePic, Map<String, String> properties, Map<String, String> headers) {
        // Supplies a null view.
        preDownloadImage(null, url, tag, hugePic, properties, headers);
    }

    @Override
    public void preDownloadImage(final View loaderView, String url, String tag, boolean hugePic, Map<String, String> properties) {
        // Supplies null headers.
        preDownloadImage(loaderView, url, tag, hugePic, properties, null);
    }

    @Override
    public void preDownloadImage(View loaderView, String url, String tag, boolean hugePic,Map<String, String> properties, Map<String, String> headers) {
        if(isImageMagicianOptEnable){
            // The tag becomes the perf tag; no display mode or override is set here, unlike the
            // view setters.
            ImageRequestOptions requestParams = ImageRequestOptions.withUseWebp(true).setHugePic(hugePic).setExtras(properties).setHeaders(headers).setPerfTag(tag);
            // The view is not used in the new mode; events go only to RequestEventManager
            // subscribers.
            downloadImage(url,requestParams);
        }else {
            mImageMagician.preDownloadImage(loaderView,url,tag,hugePic,properties,headers);
        }
    }

    @Override
    public void registerEventListener(ImageEventListener listener) {
        if(isImageMagicianOptEnable){
            // Legacy-typed listeners go through addListener, while ImageEventListener2 listeners
            // use addCallback in the overload near the end.
            RequestEventManager.getInstance().addListener(listener);
        }else {
            mImageMagician.registerEventListener(listener);
        }
    }

    @Override
    public void removeImageCache(String url) {
        // Supplies a null view.
        removeImageCache(null, url);
    }

    @Override
    public void removeImageCache(View loaderView, String url) {
        if(!isImageMagicianOptEnable){
            // Removal happens only in the legacy pipeline; the new mode does nothing.
            mImageMagician.removeImageCache(loaderView, url);
        }
    }

    @Override
    public void removeImageCacheAsync(String url) {
        // Supplies a null view.
        removeImageCacheAsync(null, url);
    }

    @Override
    public void removeImageCacheAsync(View loaderView, String url) {
        if(!isImageMagicianOptEnable){
            // Asynchronous removal also exists only in the legacy pipeline.
            mImageMagician.removeImageCacheAsync(loaderView, url);
        }
    }

    @Override
    public void setDecoder(ImageDecoder decoder) {
        if(!isImageMagicianOptEnable) {
            // Decoders apply only to the legacy pipeline.
            mImageMagician.setDecoder(decoder);
        }
    }

    @Override
    public void setFastScrollEnabled(AbsListView listView, boolean isFastScroll) {
        if(!isImageMagicianOptEnable) {
            // Fast-scroll handling exists only in the legacy pipeline.
            mImageMagician.setFastScrollEnabled(listView, isFastScroll);
        }
    }

    @Override
    public void setImageBackground(View loaderView, String url, AbsListView listView) {
        // Supplies null params and headers.
        setImageBackground(loaderView, url, listView, null, null);
    }

    @Override
    public void setImageBackground(View loaderView, String url, AbsListView listView, Map<String, String> params, Map<String, String> headers) {
        // Defaults: urlRule 0, clearDrawable true, hugePic false.
        setImageBackground(loaderView, url, listView, 0, true, false, params, headers);
    }

    @Override
    public void setImageBackground(View loaderView, String url, AbsListView listView, int urlRule, boolean clearDrawable, boolean hugePic, Map<String, String> properties) {
        // Supplies null headers.
        setImageBackground(loaderView, url, listView, urlRule, clearDrawable, hugePic, properties, null);
    }

    @Override
    public void setImageBackground(View loaderView, String url, AbsListView listView, int urlRule, boolean clearDrawable, boolean hugePic, Map<String, String> properties, Map<String, String> headerProperties) {
        // Defaults canCutImage to false.
        setImageBackground(loaderView, url, listView, urlRule, clearDrawable, hugePic, false, properties, headerProperties);
    }

    @Override
    public void setImageBackground(View loaderView, String url, AbsListView listView, int urlRule, boolean clearDrawable,
                                   boolean hugePic, boolean canCutImage, Map<String, String> properties, Map<String, String> headerProperties) {
        // The list view travels inside the request object; justFromLocal is false because this is
        // the network-capable entry.
        ImageDrawableRequest requestProperties = new ImageDrawableRequest(url, urlRule, listView);
        requestProperties.setClearDrawable(clearDrawable);
        requestProperties.setJustFromLocal(false);
        requestProperties.setHugePic(hugePic);
        requestProperties.setCanCutImage(canCutImage);
        requestProperties.setRequestParams(properties);
        requestProperties.setRequestHeaders(headerProperties);
        // Both modes then branch in the request-based overload below.
        setImageBackground(loaderView, requestProperties);
    }


    @Override
    public void setImageBackground(View loaderView, ImageDrawableRequest requestProperties) {
        // A null view or request is ignored in the new mode but still handed to the legacy
        // pipeline otherwise.
        if(isImageMagicianOptEnable){
            if(requestProperties != null && loaderView != null) {
                // Auto-play is on only when the display mode equals 2. The perf tag is the simple
                // class name of the view's context, so a view inside an activity class named
                // HomeActivity gets the tag "HomeActivity".
                ImageRequestOptions requestOptions = ((ImageRequestOptions) ImageRequestOptions.withUseWebp(true).setClearDrawable(requestProperties.isClearDrawable()).setHugePic(requestProperties.isHugePic()).setJustCutImage(requestProperties.isCanCutImage()).
                        setExtras(requestProperties.getRequestParams()).setHeaders(requestProperties.getRequestHeaders()).setDisplayMode(requestProperties.getDisplayMode()).setAnimateAutoPlay(requestProperties.getDisplayMode() == 2)
                        .override(Integer.MIN_VALUE)).setPerfTag(loaderView.getContext().getClass().getSimpleName());
                // The options-based overload adds the main-thread and activity checks.
                setImageBackground(loaderView,requestProperties.getUrl(),requestOptions);
            }
        }else {
            mImageMagician.setImageBackground(loaderView, requestProperties);
        }
    }

    @Override
    public void setImageDrawable(ImageView loaderView, String url, AbsListView listView) {
        // Supplies null params and headers.
        setImageDrawable(loaderView, url, listView, null, null);
    }

    @Override
    public void setImageDrawable(ImageView loaderView, String url, AbsListView listView, Map<String, String> params, Map<String, String> headers) {
        // Defaults: urlRule 0, clearDrawable true, hugePic false.
        setImageDrawable(loaderView, url, listView, 0, true, false, params, headers);
    }

    @Override
    public void setImageDrawable(ImageView loaderView, String url, AbsListView listView, int urlRule, boolean clearDrawable, boolean hugePic, Map<String, String> properties) {
        // Supplies null headers.
        setImageDrawable(loaderView, url, listView, urlRule, clearDrawable, hugePic, properties, null);
    }

    /**
     * Forwards the given clearDrawable and hugePic, with the cut-image flag off.
     */
    @Override
    public void setImageDrawable(ImageView loaderView, String url, AbsListView listView, int urlRule, boolean clearDrawable, boolean hugePic, Map<String, String> params, Map<String, String> headers) {
        setImageDrawable(loaderView, url, listView, urlRule, clearDrawable, hugePic, false, params, headers);
    }

    @Override
    public void setImageDrawable(ImageView loaderView, String url, AbsListView listView, int urlRule, boolean clearDrawable, boolean hugePic, boolean bigImg, Map<String, String> params, Map<String, String> headers) {
        // The bigImg argument becomes the request's cut-image flag.
        ImageDrawableRequest requestProperties = new ImageDrawableRequest(url, urlRule, listView);
        requestProperties.setClearDrawable(clearDrawable);
        requestProperties.setJustFromLocal(false);
        requestProperties.setHugePic(hugePic);
        requestProperties.setCanCutImage(bigImg);
        requestProperties.setRequestParams(params);
        requestProperties.setRequestHeaders(headers);
        // Both modes then branch in the request-based overload below.
        setImageDrawable(loaderView, requestProperties);
    }

    @Override
    public void setImageDrawable(ImageView loaderView, ImageDrawableRequest requestProperties) {
        // A null view or request is ignored in the new mode but still handed to the legacy
        // pipeline otherwise.
        if(isImageMagicianOptEnable){
            if(requestProperties != null && loaderView != null) {
                // Built the same way as in setImageBackground: auto-play only for display mode 2,
                // and the perf tag taken from the simple class name of the view's context.
                ImageRequestOptions requestOptions = ((ImageRequestOptions) ImageRequestOptions.withUseWebp(true).setClearDrawable(requestProperties.isClearDrawable()).setHugePic(requestProperties.isHugePic()).setJustCutImage(requestProperties.isCanCutImage())
                        .setExtras(requestProperties.getRequestParams()).setHeaders(requestProperties.getRequestHeaders()).setDisplayMode(requestProperties.getDisplayMode()).setAnimateAutoPlay(requestProperties.getDisplayMode() == 2)
                        .override(Integer.MIN_VALUE)).setPerfTag(loaderView.getContext().getClass().getSimpleName());
                // The options-based overload adds the main-thread and activity checks.
                setImageDrawable(loaderView,requestProperties.getUrl(),requestOptions);
            }
        }else {
            mImageMagician.setImageDrawable(loaderView, requestProperties);
        }
    }


    @Override
    public DDImageMagician setImageSizeStrategy(ImageSizeStrategy strategy) {
        // Runs whatever the flag and returns this for chaining.
        ImageRequestManager.getInstance().setSizeStrategy(strategy);
        return this;
    }

    @Override
    public void setLocalImageBackground(View loaderView, String url, AbsListView listView, int urlRule, boolean clearDrawable) {
        // Marks the request local-only, with hugePic and cut-image off, and no params or headers.
        ImageDrawableRequest requestProperties = new ImageDrawableRequest(url, urlRule, listView);
        requestProperties.setClearDrawable(clearDrawable);
        requestProperties.setJustFromLocal(true);
        requestProperties.setHugePic(false);
        requestProperties.setCanCutImage(false);
        // The request then takes the same branch as any other background request.
        setImageBackground(loaderView, requestProperties);
    }


    @Override
    public void setLocalImageDrawalbe(ImageView loaderView, String url, AbsListView listView, int urlRule, boolean clearDrawable) {
        // Same local-only setup as setLocalImageBackground, routed to the drawable overload.
        ImageDrawableRequest requestProperties = new ImageDrawableRequest(url, urlRule, listView);
        requestProperties.setClearDrawable(clearDrawable);
        requestProperties.setHugePic(false);
        requestProperties.setJustFromLocal(true);
        requestProperties.setCanCutImage(false);
        setImageDrawable(loaderView, requestProperties);
    }

    @Override
    public void setUrlParser(Context context, UrlParser parser) {
        if(!isImageMagicianOptEnable) {
            // URL parsers apply only to the legacy pipeline.
            mImageMagician.setUrlParser(context, parser);
        }
    }

    @Override
    public void unBindViews(Activity activity) {
        if(!isImageMagicianOptEnable) {
            // View unbinding exists only in the legacy pipeline; the new mode does nothing.
            mImageMagician.unBindViews(activity);
        }
    }

    @Override
    public void unregisterEventListener(ImageEventListener listener) {
        if(isImageMagicianOptEnable){
            // Must mirror registerEventListener, since each mode keeps its own listener set.
            RequestEventManager.getInstance().removeListener(listener);
        }else {
            mImageMagician.unregisterEventListener(listener);
        }
    }

    @Override
    public DDImageMagician setImageBackground(View loaderView, String url) {
        // The cast is required: a bare null would match both this overload and the one taking
        // AbsListView.
        return setImageBackground(loaderView,url,(ImageRequestOptions)null);
    }

    @Override
    public DDImageMagician setImageBackground(View loaderView, String url, ImageRequestOptions options) {
        // A null view makes the call a no-op, skipping even the thread check.
        if(loaderView != null){
            // Throws unless called on the main thread, before any view state is read.
            CommonUtils.throwExceptionNotMainThread();
            Context vcontext = loaderView.getContext();
            // Only Activity contexts are checked; views with any other context load without this
            // guard.
            if(vcontext instanceof Activity){
                Activity activity = (Activity)vcontext;
                if(!CommonUtils.isActivityActive(activity)){
                    MagicMediaLog.logError(TAG,"View Context" + activity.getClass().getName() + " is destroyed or finished !!!");
                    // Loading into a destroyed or finishing activity is skipped after logging, and
                    // the instance is still returned for chaining.
                    return this;
                }
            }
            // The true flag is the only difference from setImageDrawable's call; the listener
            // keeps the view weakly and reports through RequestEventManager.
            ImageRequestManager.getInstance().showImageWithListener(loaderView,url,options,true,new DownloadRequestEventListener(url,loaderView,options));
        }
        return this;
    }

    @Override
    public DDImageMagician setImageBackground(View loaderView, int resourceId, ImageRequestOptions options) {
        // Same null, thread and activity guards as the url-based setter.
        if(loaderView != null){
            CommonUtils.throwExceptionNotMainThread();
            Context vcontext = loaderView.getContext();
            if(vcontext instanceof Activity){
                Activity activity = (Activity)vcontext;
                if(!CommonUtils.isActivityActive(activity)){
                    MagicMediaLog.logError(TAG,"View Context" + activity.getClass().getName() + " is destroyed or finished !!!");
                    return this;
                }
            }
            // Resource loads pass no listener, so they raise no RequestEventManager events from
            // this class.
            ImageRequestManager.getInstance().loadResourceIntoView(loaderView,resourceId,options,true);
        }

        return this;
    }

    @Override
    public DDImageMagician setImageBackground(View loaderView, int resourceId) {
        // Supplies null options.
        return setImageBackground(loaderView, resourceId, null);
    }

    @Override
    public DDImageMagician setImageDrawable(ImageView loaderView, String url) {
       // The cast is required: a bare null would match both this overload and the one taking
       // AbsListView.
       return setImageDrawable(loaderView,url,(ImageRequestOptions)null);
    }

    @Override
    public DDImageMagician setImageDrawable(ImageView loaderView, String url, ImageRequestOptions options) {
        // A null view makes the call a no-op, skipping even the thread check.
        if(loaderView != null){
            // Throws unless called on the main thread.
            CommonUtils.throwExceptionNotMainThread();
            Context vcontext = loaderView.getContext();
            if(vcontext instanceof Activity){
                Activity activity = (Activity)vcontext;
                // A destroyed or finishing activity stops the load after logging.
                if(!CommonUtils.isActivityActive(activity)){
                    MagicMediaLog.logError(TAG,"View Context" + activity.getClass().getName() + " is destroyed or finished !!!");
                    return this;
                }
            }
            // Passes false here, whereas setImageBackground passes true to the same manager call.
            ImageRequestManager.getInstance().showImageWithListener(loaderView,url,options,false,new DownloadRequestEventListener(url,loaderView,options));
        }
        return this;
    }

    @Override
    public DDImageMagician setImageDrawable(ImageView loaderView, int resourceId, ImageRequestOptions options) {
        // Same null, thread and activity guards as the url-based setter.
        if(loaderView != null){
            CommonUtils.throwExceptionNotMainThread();
            Context vcontext = loaderView.getContext();
            if(vcontext instanceof Activity){
                Activity activity = (Activity)vcontext;
                if(!CommonUtils.isActivityActive(activity)){
                    MagicMediaLog.logError(TAG,"View Context" + activity.getClass().getName() + " is destroyed or finished !!!");
                    return this;
                }
            }
            // Passes false here, whereas the background resource setter passes true.
            ImageRequestManager.getInstance().loadResourceIntoView(loaderView,resourceId,options,false);
        }

        return this;
    }

    @Override
    public DDImageMagician setImageDrawable(ImageView loaderView, int resourceId) {
        // Supplies null options.
        return setImageDrawable(loaderView,resourceId,null);
    }

    @Override
    public DDImageMagician registerEventListener(ImageEventListener2 requestListener) {
        // Runs whatever the flag, unlike the ImageEventListener overload, which branches.
        RequestEventManager.getInstance().addCallback(requestListener);
        return this;
    }

    @Override
    public DDImageMagician unregisterEventListener(ImageEventListener2 requestListener) {
        // Counterpart of the ImageEventListener2 registration above.
        RequestEventManager.getInstance().removeCallback(requestListener);
        return this;
    }

    /**
     * ImageEventListener2的封装
     */
    public static class DownloadRequestEventListenerWrapper implements ImageEventListener2{

        /**
         * Built once per request, so every callback reports this same object as sender, whatever
         * object the manager passes in.
         */
        private ImageEventObject mEventObj;
        /**
         * May be null, in which case every callback is dropped.
         */
        private ImageEventListener2 mEventListener;

        public DownloadRequestEventListenerWrapper(String requestUri,BaseImageRequestOptions options,ImageEventListener2 listener){
            this.mEventObj = new ImageEventObject(requestUri,options);
            this.mEventListener = listener;
        }

        @Override
        public void onProgress(Object image,int progress) {
            if(mEventListener != null){
                // Each forwarding method swaps the incoming sender for mEventObj and keeps the
                // other arguments.
                mEventListener.onProgress(mEventObj,progress);
            }
        }

        @Override
        public void onProcessState(Object image,int state) {
            if(mEventListener != null){
                mEventListener.onProcessState(mEventObj,state);
            }
        }

        @Override
        public void onError(Object image,int errorType, String errorMessage) {
            if(mEventListener != null){
                mEventListener.onError(mEventObj,errorType,errorMessage);
            }
        }

        @Override
        public void onSuccess(Object image,Drawable drawable) {
            if(mEventListener != null){
                mEventListener.onSuccess(mEventObj,drawable);
            }
        }
    }

    /**
     * 事件监听
     */
    public static class DownloadRequestEventListener implements ImageEventListener2 {

        /**
         * A weak reference, so a pending request does not keep the view alive; it holds null when
         * no view was given.
         */
        private WeakReference<View> mImageView;
        private ImageEventObject mEventObj;


        public DownloadRequestEventListener(String requestUri,BaseImageRequestOptions options){
            // A null view yields a reference whose get returns null, so events report no view.
            this(requestUri,null,options);
        }

        public DownloadRequestEventListener(String requestUri,View imageView,BaseImageRequestOptions options){
            this.mImageView = new WeakReference<View>(imageView);
            // The event object pairs the url with its options for every later notification.
            this.mEventObj = new ImageEventObject(requestUri,options);
        }

        @Override
        public void onProgress(Object image,int progress) {
            // The view may have been collected by now, in which case null is sent.
            View imageView = mImageView != null ? mImageView.get():null;
            RequestEventManager.getInstance().notifyProgress(mEventObj,imageView,progress);
        }

        @Override
        public void onProcessState(Object image,int state) {
            View imageView = mImageView != null ? mImageView.get():null;
            // Resolves the view the same way as onProgress.
            RequestEventManager.getInstance().notifyProcessState(mEventObj,imageView,state);
        }

        @Override
        public void onError(Object image,int errorType, String errorMessage) {
            View imageView = mImageView != null ? mImageView.get():null;
            // Resolves the view the same way as onProgress.
            RequestEventManager.getInstance().notifyError(mEventObj,imageView,errorType,errorMessage);
        }

        @Override
        public void onSuccess(Object image,Drawable drawable) {
            // Success notifications carry only the event object and drawable, not the view.
            RequestEventManager.getInstance().notifySuccess(mEventObj,drawable);
        }
    }

}
