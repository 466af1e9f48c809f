package com.alibaba.doraemon.impl.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.image.AlternateKeyCacheSupport;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.ImageMemoryStatus;
import com.alibaba.doraemon.image.SaveToCacheSupport;
import com.alibaba.doraemon.image.UrlParser;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.impl.image.track.AbsTimeOutTrace;
import com.alibaba.doraemon.impl.image.track.DoraemonTrack;
import com.alibaba.doraemon.impl.request.RequestResponse;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import unnamed.MapHelper;

/**
 * Binds image urls to views through a memory cache and a file cache.
 */
public class ImageMagicianImpl extends ActivityLifecycleCallbacksCompat implements ImageMagician, APPStateListener, AbsTimeOutTrace.OnTimeOutListener, AlternateKeyCacheSupport, SaveToCacheSupport {
    private Resources mRes;
    private Handler mMainHandler;
    /* 维护外部传入的urlparser */
    private UrlParser mAppUrlParser = new UrlWithDataParser();
    /**
     * Keyed by activity2String of the activity that registered the parser.
     */
    private Map<String, UrlParser> mContextUrlparser = new HashMap<String, UrlParser>();
    /* 维护这个view的内容，需要被正确处理 */
    private Map<String, List<View>> mViewPool = new HashMap<String, List<View>>();
    /**
     * Cache key to the views waiting on that download. A key with no views left has its request
     * cancelled.
     */
    private Map<String, List<View>> mDownloadingPool = new ConcurrentHashMap<String, List<View>>();
    /**
     * Pre-download requests keyed by url key, so cancelPreDownloadImage can find them.
     */
    private Map<String, Request> mPreDownloadingRequests = new ConcurrentHashMap<String, Request>();
    private MemoryCacheClientWrap mMemoryCache;
    private ImageCache mImageFileCache;
    private Activity mForegroundActivity;

    /**
     * mUrlKey is compared with a view's url tag to decide whether the result still applies to that
     * view.
     */
    public class DownloadResult {
        public int mStatusCode;
        public int mErrorCode;
        public String mErrorDescription;
        public String mUrlKey;
        public String mImageUrl;
        public PooledByteBuffer mByteBuffer;
        public SparseArray<BitmapDrawable> mBitmapDrawables;
        public boolean noAlarm;
        public StatModel mStatisticModel;
    }

    /**
     * The foreground url tag wins over the background one. The failure is reported only when the
     * result's key still equals the view's current url tag, so a view already rebound to another
     * url is not reported.
     */
    private void trackFailOptNotEnable(View view, DownloadResult downloadResult) throws Throwable {
        Object tag = null;
        Integer displayMode = 0;
        if (view.getTag(R.id.doraemon_img_url) != null) {
            tag = view.getTag(R.id.doraemon_img_url);
            displayMode = (Integer) view.getTag(R.id.doraemon_img_display_mode);
        } else if (view.getTag(R.id.doraemon_img_background_url) != null) {
            tag = view.getTag(R.id.doraemon_img_background_url);
            displayMode = (Integer) view.getTag(R.id.doraemon_img_background_display_mode);
        }
        if (tag != null) {
            if (!TextUtils.isEmpty(downloadResult.mUrlKey) && downloadResult.mUrlKey.equals(tag)) {
                StatModel statModel = (StatModel) view.getTag(R.id.doraemon_statistic_model);
                StatModel resultModel = downloadResult.mStatisticModel;
                if (resultModel != null && statModel != null) {
                    // The result's profile values are copied into the view's model before
                    // reporting.
                    StatModelHelper.copyProfileValue(resultModel, statModel);
                    /** 统计关键指标 */
                    DoraemonTrack.onError(statModel);
                }
            }
        }
    }

    /**
     * Reports only failed RequestResponse instances that carry an exception. An empty stack trace
     * reports nothing.
     */
    private void trackFailUT(final String url, final Response response) {
        if (null != response && (!response.isSuccess()) && (response instanceof RequestResponse)) {
            RequestResponse requestResponse = (RequestResponse) response;
            if (null != requestResponse.getException()) {
                final String stackInfo = Log.getStackTraceString(requestResponse.getException());

                if (TextUtils.isEmpty(stackInfo)) {
                    return;
                }

                final Map<String, String> args = MapHelper.singletonMap("stack", stackInfo);
                if (!TextUtils.isEmpty(url)) {
                    args.put("url", url);
                }
                // A failure to send the event must not escape to the caller.
                try {
                    DoraemonUT.customEvent("", "IMAGE_DOWNLOAD_ERR", args);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Ends the traces for both the foreground and the background url of the view. A null view is
     * ignored.
     */
    private void unTimeOutTrace(View view) {

        if (view == null) {
            return;
        }
        Object url = view.getTag(R.id.doraemon_img_url);
        unTimeOutTrace(url);
        url = view.getTag(R.id.doraemon_img_background_url);
        unTimeOutTrace(url);
    }

    private void unbindImage(View view, boolean isBackground) {
        Object url = null;
        Object url1 = null;

        // Request tags are read before the tags are cleared, so those requests can still be
        // cancelled below.
        if (isBackground) {
            url = view.getTag(R.id.doraemon_bg_request);
            Object pendingUrl = view.getTag(R.id.doraemon_pending_bg_request);
            Object oldUrl = view.getTag(R.id.doraemon_img_background_url);

            view.setTag(R.id.doraemon_img_background_url, null);
            view.setTag(R.id.doraemon_bg_request, null);
            view.setTag(R.id.doraemon_bg_byte_pool, null);
            view.setTag(R.id.doraemon_img_background_display_mode, null);
            view.setTag(R.id.doraemon_img_background_display_mode_rounded, null);
            view.setTag(R.id.doraemon_pending_bg_request, null);
            // The trace is ended with the background url read before clearing.
            unTimeOutTrace(oldUrl);

            if ((view.getTag(R.id.doraemon_origin_bmp_obj) instanceof Drawable)) {
                setBackgroundDrawable(view, (Drawable) view.getTag(R.id.doraemon_gif_frames));
            }
            // Both the active and the pending background request are released for this view.
            cancelBinded(url, view);
            cancelBinded(pendingUrl, view);
        } else {
            url = view.getTag(R.id.doraemon_request_tag);
            url1 = view.getTag(R.id.doraemon_request_tag_2);
            view.setTag(R.id.doraemon_request_tag, null);
            view.setTag(R.id.doraemon_request_2_bytes_pool, null);
            view.setTag(R.id.doraemon_img_url, null);
            view.setTag(R.id.doraemon_img_display_mode, null);
            view.setTag(R.id.doraemon_img_rounded_px, null);
            view.setTag(R.id.doraemon_request_tag_2, null);

            // Puts back the drawable the ImageView held before binding, if one was saved.
            if (view instanceof ImageView && (view.getTag(R.id.doraemon_origin_bmp_obj) instanceof Drawable)) {
                setImageDrawable(null, (ImageView) view, (Drawable) view.getTag(R.id.doraemon_origin_bmp_obj));
            }
            // Both bound foreground requests are released for this view.
            cancelBinded(url, view);
            cancelBinded(url1, view);
        }

        if (DoraemonSwitch.isDebugLogEnable()) {
            DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("unbind img from view"));
        }
    }

    /**
     * A parser registered for the view's activity takes precedence over the app-wide parser. A
     * null view always uses the app-wide parser. When neither yields a key, the empty or null key
     * is returned as is and callers must bail out on it.
     */
    private String url2Key(View view, String url, String arg) {
        UrlParser urlparser;
        String urlKey = null;

        if (view == null) {
            urlparser = null;
        } else {
            Context ctx = view.getContext();
            Context realCtx = getRealContext(ctx);
            String activityName = activity2String(realCtx);
            urlparser = mContextUrlparser.get(activityName);
        }

        if (urlparser != null) {
            /* 先检查activity 注册的urlparser */
            urlKey = urlparser.url2Key(view, url);
        } else if (mAppUrlParser != null) {
            urlKey = mAppUrlParser.url2Key(view, url);
        }

        String result = urlKey;
        if (!TextUtils.isEmpty(urlKey)) {
            result = urlKeyAppendBiz(urlKey, arg);
        } else {
            DDStringBuilder appendString = DDStringBuilderProxy.getDDStringBuilder();
            appendString.append("url 2 key result is null,urlparser: ");
            appendString.append(urlparser);
            appendString.append("|");
            appendString.append("appUrlParser:");
            appendString.append(mAppUrlParser);
            DoraemonLog.outLogError("ImageMagicianImpl", appendString.toString());
        }

        return result;
    }

    public static void urlDegradeCountOpt() {
        ZeroUsability.reportCount("general", "url_degrade_count_opt_android");
    }

    /**
     * Only the "avatar" arg changes the key. For example, key "k" becomes
     * "k?type_image_biz=avatar", so avatar images are cached apart from the same url used
     * elsewhere.
     */
    private String urlKeyAppendBiz(String url2key, String arg) {
        if (TextUtils.equals(arg, "avatar")) {
            return DDStringBuilderProxy.getDDStringBuilder().append(url2key).append("?type_image_biz=avatar").toString();
        }
        return url2key;
    }

    /**
     * Class name plus identity hash code, so two live instances of the same Activity class get
     * different keys. This string is the key into mContextUrlparser.
     */
    public String activity2String(Context ctx){
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        sb.append(ctx.getClass().getName());
        sb.append(ctx.hashCode());
        return sb.toString();
    }

    /**
     * The request is cancelled only when the last view waiting on its cache key is removed. Other
     * views bound to the same download keep it alive.
     */
    public void cancelBindedRequest(Request request, View view) {
        if (request == null) {
            return;
        }
        if (view == null) {
            return;
        }

        if (mDownloadingPool.isEmpty()) {
            return;
        }

        String key = request.getCacheKey();
        List<View> views = mDownloadingPool.get(key);

        if (views != null) {
            views.remove(view);

            /* 当bind view 为空时，可以取消bind */
            if (views.size() == 0) {
                if (DoraemonSwitch.isPrintMoreDoraemonLog()) {
                    DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("cancelBindedRequest:", key));
                }
                // The key is dropped from the pool before cancelling, so the pool no longer holds
                // a request that is being cancelled.
                mDownloadingPool.remove(key);
                // Only huge downloads pass true to cancel.
                if (request.isHugeDownload()) {
                    request.cancel(true);
                } else {
                    request.cancel(false);
                }
                FullFlowStatisticsManager.getInstance().cancel("LoadThumb", key);

                AbsTimeOutTrace timeOutTrace = getTimeOutTrace();
                if (timeOutTrace != null) {
                    timeOutTrace.endTrace(request.getRequestUrl());
                }
            }
        }
    }

    @Override
    public void cancelPreDownloadImage(View view, String url, boolean b) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Main thread only. The cancel flag is passed through unchanged, and the entry is removed
        // once cancelled.
        CommonUtils.throwExceptionNotMainThread();
        String key = url2Key(view, url);

        if (TextUtils.isEmpty(key)) {
            return;
        }

        Request request = mPreDownloadingRequests.get(key);
        if (request != null) {
            request.cancel(b);
            mPreDownloadingRequests.remove(key);
        }

        if (DoraemonSwitch.isDebugLogEnable()) {
            DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("cancel pre download ", url));
        }
    }

    @Override
    public boolean clearDiskCache() {
        Cache cache = (Cache) Doraemon.getArtifact("IMAGECACHE");
        return cache.clear();
    }

    @Override
    public void clearMemoryCache(long time) {
        CommonUtils.throwExceptionNotMainThread();
        // Main thread only.
        mMemoryCache.forceGC(time);
    }

    @Override
    public void cloneBitmpaInCache(String newUrl, View newView, String oldUrl, View oldView, int displayMode) {
        if (TextUtils.isEmpty(newUrl) || TextUtils.isEmpty(oldUrl)) {
            return;
        }
        CommonUtils.throwExceptionNotMainThread();
        String newKey = url2Key(newView, newUrl);

        if (TextUtils.isEmpty(newKey)) {
            return;
        }

        String oldKey = url2Key(oldView, oldUrl);
        if (TextUtils.isEmpty(oldKey)) {
            return;
        }

        mMemoryCache.cloneBitmap(newKey, oldKey, displayMode);

        if (DoraemonSwitch.isDebugLogEnable()) {
            DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("clone bp: ", newUrl, "<=> ", oldUrl));
        }
    }

    @Override
    public ImageMemoryStatus dumpImageMemory() {
        ImageMemoryStatus memoryStatus = mMemoryCache.dumpMemoryInfo();
        Map<String, ImageMemoryStatus.BitmapStatus> map = new HashMap<String, ImageMemoryStatus.BitmapStatus>();

        // Memory entries are indexed by url plus display mode, concatenated. For example, url
        // "a.png" with mode 2 gives "a.png2". View tags below are combined the same way so they
        // can be matched.
        for (ImageMemoryStatus.BitmapStatus status : memoryStatus.mBitmapStatus) {
            StringBuilder sb = new StringBuilder(String.valueOf(status.mUrl));
            sb.append(status.mDisplayMode);
            String key = sb.toString();
            map.put(key, status);
        }

        // mViewPool keys are treated as activity names. Each view is matched once by its
        // background url and once by its foreground url.
        for (Map.Entry<String, List<View>> v : mViewPool.entrySet()) {

            List<View> views = v.getValue();
            String activity = v.getKey();

            for (View view : views) {

                {
                    String background = (String) view.getTag(R.id.doraemon_img_background_url);
                    Integer displayModeInteger = (Integer) view.getTag(R.id.doraemon_img_background_display_mode);
                    // A view with no display mode tag counts as mode 0.
                    int displayMode = displayModeInteger == null ? 0 : displayModeInteger;
                    if (background != null) {
                        StringBuilder sb = new StringBuilder(background);
                        sb.append(displayMode);
                        ImageMemoryStatus.BitmapStatus status = map.get(sb.toString());
                        if (status != null) {
                            List<View> viewList = status.mViews;

                            if (viewList == null) {
                                viewList = new ArrayList<View>();
                                status.mViews = viewList;
                            }
                            viewList.add(view);

                            List<String> activityList = status.mActivitys;

                            if (activityList == null) {
                                activityList = new ArrayList<String>();
                                status.mActivitys = activityList;
                            }

                            // Each activity is listed once per bitmap, however many of its views
                            // show it.
                            if (!activityList.contains(activity)) {
                                status.mActivitys.add(activity);
                            }
                        }
                    }
                }

                {
                    String url = (String) view.getTag(R.id.doraemon_img_url);
                    Integer displayModeInteger = (Integer) view.getTag(R.id.doraemon_img_display_mode);
                    int displayMode = 0;
                    if (displayModeInteger != null) {
                        displayMode = displayModeInteger;
                    }

                    if (url != null) {
                        StringBuilder sb = new StringBuilder(url);
                        sb.append(displayMode);
                        ImageMemoryStatus.BitmapStatus status = map.get(sb.toString());
                        if (status != null) {
                            List<View> viewList = status.mViews;

                            if (viewList == null) {
                                viewList = new ArrayList<View>();
                                status.mViews = viewList;
                            }
                            viewList.add(view);

                            List<String> activityList = status.mActivitys;

                            if (activityList == null) {
                                activityList = new ArrayList<String>();
                                status.mActivitys = activityList;
                            }

                            if (!activityList.contains(activity)) {
                                status.mActivitys.add(activity);
                            }
                        }
                    }
                }
            }
        }
        return memoryStatus;
    }

    @Override
    public void fillImage2Cache(final View view, final String url, final String oldUrl, Map<String, String> desc, final int displayMode) {
        // Acts only when oldUrl is a local source, meaning it starts with "file" or is an absolute
        // path. Any other oldUrl is silently ignored.
        if (!TextUtils.isEmpty(oldUrl) && (oldUrl.startsWith("file") || oldUrl.startsWith("/"))) {
            // The file-cache copy below runs synchronously, so this must be called off the main
            // thread.
            CommonUtils.throwExceptionIfInMainThread();
            String key = url2Key(view, url);

            if (TextUtils.isEmpty(key)) {
                return;
            }

            String oldKey = url2Key(view, oldUrl);
            if (TextUtils.isEmpty(oldKey)) {
                return;
            }
            final String newUrlKey = key;
            final String oldUrlKey = oldKey;
            // A null desc stores no description. Otherwise the map is stored as JSON bytes in the
            // platform default charset, which getImageDescription decodes the same way.
            final byte[] cacheBytes = mImageFileCache.fillCache(oldUrl, null, 0, newUrlKey, desc != null ? CommonUtils.map2JSONString(desc).getBytes() : null);
            // Memory-cache updates are posted to the main thread; the other fill methods require
            // the main thread for them.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mMemoryCache.cloneBitmap(newUrlKey, oldUrlKey, displayMode);

                    // Only buffers of 1 to 511999 bytes (500 * 1024 = 512000, exclusive) are kept
                    // in memory. Larger ones stay on disk only.
                    if (cacheBytes != null && cacheBytes.length > 0 && cacheBytes.length < 500 * 1024) {
                        PooledByteBuffer pooledByteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(cacheBytes);
                        if (pooledByteBuffer != null) {
                            mMemoryCache.fillBytes2Cache(newUrlKey, pooledByteBuffer, 0);
                        }
                    }
                }
            });

            if (DoraemonSwitch.isDebugLogEnable()) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("fill image(url): ", url, "<=> url:", oldUrl, ",cb:", cacheBytes != null ? String.valueOf(cacheBytes.length) : "0"));
            }
        }
    }

    @Override
    public void fillImage2CacheInMainThread(View view, final Bitmap bitmap, final byte[] image, final int size, final String url, final int displayMode) {
        if (!TextUtils.isEmpty(url)) {
            String key = url2Key(view, url);

            if (TextUtils.isEmpty(key)) {
                return;
            }

            final String urlKey = key;

            CommonUtils.throwExceptionNotMainThread();

            if (bitmap != null) {
                // An existing bitmap for this key and display mode is never replaced.
                if (!mMemoryCache.hasBitmap(urlKey, displayMode)) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(mRes, bitmap);
                    mMemoryCache.remandBitmap(urlKey, displayMode, bitmapDrawable);
                }
            }

            if (image != null) {
                // The caller-supplied size is checked, not image.length.
                if (size > 0 && size < 500 * 1024) {
                    PooledByteBuffer pooledByteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(image);
                    if (pooledByteBuffer != null) {
                        mMemoryCache.fillBytes2Cache(urlKey, pooledByteBuffer, 0);
                    }
                }
            }

            // The disk write runs on a background thread. The memory entries above are already
            // visible before it finishes.
            getToCacheThread().start(new Runnable() {
                @Override
                public void run() {
                    mImageFileCache.fillCache(null, image, size, urlKey);
                }
            });

            if (DoraemonSwitch.isDebugLogEnable()) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("fill image(main): ", url, "<=> bp:", bitmap != null ? "1" : "0", ",cb:", image != null ? String.valueOf(image.length) : "0"));
            }
        }
    }

    @Override
    public void fillImage2MemoryCache(View views, final Bitmap bitmap, final byte[] image, final int size, final String url, final int displayMode) {
        if (!TextUtils.isEmpty(url)) {
            CommonUtils.throwExceptionNotMainThread();
            String key = url2Key(views, url);
            if (TextUtils.isEmpty(key)) {
                return;
            }

            if (bitmap != null) {
                if (!mMemoryCache.hasBitmap(key, displayMode)) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(mRes, bitmap);
                    mMemoryCache.remandBitmap(key, displayMode, bitmapDrawable);
                }
            }

            if (image != null) {
                if (size > 0
                        && size < 500 * 1024) {
                    PooledByteBuffer pooledByteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(image);
                    if (pooledByteBuffer != null) {
                        mMemoryCache.fillBytes2Cache(key, pooledByteBuffer, 0);
                    }
                }
            }

            if (DoraemonSwitch.isDebugLogEnable()) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("fill image(mem): ", url, "<=> bp:", bitmap != null ? "1" : "0", ",cb:", image != null ? String.valueOf(image.length) : "0"));
            }
        }
    }

    @Override
    public long getDiskCacheSize() {
        Cache cache = (Cache) Doraemon.getArtifact("IMAGECACHE");
        return cache.getCacheSize();
    }

    public BitmapDrawable getDrawableInMem(String url, int displayMode) {
        return mMemoryCache.hireBitmap(url, displayMode);
    }

    public Activity getForegroundActivity() {
        return mForegroundActivity;
    }

    @Override
    public long getImageBitmapMemorySize() {
        return mMemoryCache.getBitmapMemorySize();
    }

    /**
     * Must run off the main thread. The in-memory bytes are tried first and copied into a fresh
     * pooled buffer. The file cache is the fallback, and null means neither holds the key.
     */
    @Override
    public ImageInputStream getImageCache(View views, String url) {
        CommonUtils.throwExceptionIfInMainThread();
        String key = url2Key(views, url);

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        ImageMemoryCache.ImageBytes imageBytes = mMemoryCache.getBitmapBytes(key);
        if (imageBytes != null) {
            try {
                PooledByteBuffer bufferRef = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(new PooledByteBufferInputStream(imageBytes.mByteBuffer));
                if (bufferRef != null) {
                    return new ImageInputStreamImpl(bufferRef);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        RequestInputStream inputStream = mImageFileCache.getCache(key);
        if (inputStream != null) {
            return new ImageInputStreamImpl(inputStream, inputStream.length());
        }
        return null;
    }

    @Override
    public Map<String, String> getImageDescription(View views, String url) {
        Map<String, String> descriptionMap = null;
        if (!TextUtils.isEmpty(url)) {
            String key = url2Key(views, url);

            if (TextUtils.isEmpty(key)) {
                return null;
            }

            // Descriptions are stored as JSON bytes alongside the cached file. A missing entry or
            // missing description gives null.
            Cache cache = (Cache) Doraemon.getArtifact("IMAGECACHE");
            CacheEntity cacheEntity = cache.read(key);
            if (cacheEntity != null) {
                byte[] descBytes = cacheEntity.getCacheDescription();
                if (descBytes != null) {
                    descriptionMap = CommonUtils.json2Map(new String(descBytes));
                }
            }
        }
        return descriptionMap;
    }

    @Override
    public long getImageMaxMemSize() {
        return mMemoryCache.getMaxMemorySize();
    }

    @Override
    public long getImageMemorySize() {
        return mMemoryCache.getMemorySize();
    }

    public Context getRealContext(Context context) {
        Context result = context;

        // Walks down the ContextWrapper chain until it reaches an Activity. If none is found (null
        // base, or a context that is not a wrapper), the original context is returned rather than
        // the last one unwrapped.
        while (result != null && (!(result instanceof Activity)) && result instanceof ContextWrapper) {
            result = ((ContextWrapper) result).getBaseContext();
        }

        if (result instanceof Activity) {
            return result;
        }

        return context;
    }

    /**
     * The primary url is checked first, then the backups in iteration order, stopping at the first
     * hit. Null backups are allowed.
     */
    @Override
    public boolean hasImageCache(String url, Collection<String> backups) {
        if (hasImageCache(url)) {
            return true;
        }

        if (backups != null) {
            for (String backup : backups) {
                if (hasImageCache(backup)) {
                    return true;
                }
            }
        }

        return false;
    }


}
