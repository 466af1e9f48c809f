package com.alibaba.doraemon.impl.image;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.AlternateKeyCacheSupport;
import com.alibaba.doraemon.image.ImageDrawableRequest;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.SaveToCacheSupport;
import com.alibaba.doraemon.image.UrlParser;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.impl.image.track.AbsTimeOutTrace;
import com.alibaba.doraemon.impl.image.track.DoraemonTrack;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.DDExceptionHelper;

/**
 * Image loading entry point: binds URLs to views, resolves cache keys through UrlParsers, fills
 * the memory and file caches, and reports load statistics per view.
 */
public class ImageMagicianImpl extends ActivityLifecycleCallbacksCompat implements ImageMagician, APPStateListener,
        AbsTimeOutTrace.OnTimeOutListener, AlternateKeyCacheSupport, SaveToCacheSupport {
    private Resources mRes;

    private Handler mMainHandler;

    private MemoryCacheClientWrap mMemoryCache;

    private ImageCache mImageFileCache;

    /**
     * App-wide parser, used when no Activity-specific parser is registered for a view's context.
     */
    private UrlParser mAppUrlParser = new UrlWithDataParser();
    /**
     * Keyed by activity2String of the Activity passed to setUrlParser.
     */
    private Map<String, UrlParser> mContextUrlparser = new HashMap<String, UrlParser>();

    /**
     * One entry of a view's request map, keyed by the request's cache key.
     */
    public class ImageRequestTask {
        public ImageDrawableRequest mDrawableRequest;
        public StatModel mStatModel;
        public Request mTaskRequest;
    }

    /**
     * mUrlKey is compared against the cache key bound to the target view before any statistics are
     * recorded.
     */
    public class DownloadResult {
        public int mStatusCode;
        public String mErrorDescription;
        public int mErrorCode;
        public PooledByteBuffer mByteBuffer;
        public SparseArray<BitmapDrawable> mBitmapDrawables;
        public String mUrlKey;
        public String mImageUrl;
        public StatModel mStatisticModel;
        public boolean noAlarm;
    }

    /**
     * Plain ArrayList. Unregistering enforces the main thread.
     */
    private final ArrayList<ImageEventListener> mEventListeners = new ArrayList<ImageEventListener>();

    /**
     * Attributes one finished download to the request bound to view v. The request map is read
     * first from the drawable tag and then from the background tag. A result is counted only when
     * its mUrlKey is still a key of that map and equals the key of the task's request, so results
     * for a view that has since been rebound are ignored.
     */
    public void trackSuccessOptEnable(View v, DownloadResult result) throws Throwable {
        Object requestMapTag = null;
        if (v != null && null != result) {
            // kind 1: request map bound for the image drawable, 0: for the background
            int kind = 0;
            requestMapTag = v.getTag(427951656);

            if(null != requestMapTag) {
                kind = 1;
            } else {
                kind = 0;
                requestMapTag = v.getTag(428216581);
            }

            if (null == requestMapTag || !(requestMapTag instanceof HashMap)) {
                return;
            }

            HashMap<String, ImageRequestTask> requestMap
                    = (HashMap<String, ImageRequestTask>) requestMapTag;
            if (!requestMap.containsKey(result.mUrlKey)) {
                return;
            }

            ImageRequestTask requestTask = requestMap.get(result.mUrlKey);
            if (requestTask == null) {
                return;
            }

            Request taskRequest = requestTask.mTaskRequest;
            if (null == taskRequest) {
                return;
            }

            // The map entry and its Request can diverge when an entry is reused for another load.
            // Only the request whose cache key matches this result is tracked.
            if (!TextUtils.equals(result.mUrlKey, taskRequest.getCacheKey())) {
                return;
            }

            StatModel requestTaskModel = requestTask.mStatModel;
            if (requestTaskModel != null && result.mStatisticModel != null) {
                StatModelHelper.copyProfileValue(result.mStatisticModel, requestTaskModel);
            }

            // 执行视图内多次请求
            if (requestMap.size() > 1) {
                if (requestTaskModel != null) {
                    List<String> sencondUrls = requestTaskModel.relatedUrls;
                    ImageRequestTask earlyTask = null;
                    // This task lists no related URLs, so it is treated as the earlier one. The
                    // first other task that lists this task's cache key gets this model as its
                    // relatedStatModel, so that task can report against it later.
                    if (sencondUrls == null || sencondUrls.size() == 0) {
                        Set<Map.Entry<String, ImageRequestTask>> teamSet = requestMap.entrySet();
                        for (Map.Entry<String, ImageRequestTask> entry : teamSet) {
                            if (entry.getValue() != null
                                    && entry.getValue() != requestTask
                                    && entry.getValue().mStatModel != null
                                    && entry.getValue().mStatModel.relatedUrls != null) {
                                Request earlyTaskRequest = requestTask.mTaskRequest;
                                if (earlyTaskRequest != null && !TextUtils.isEmpty(earlyTaskRequest.getCacheKey())
                                        && entry.getValue().mStatModel.relatedUrls
                                        .contains(requestTask.mTaskRequest.getCacheKey())) {
                                    entry.getValue().mStatModel.relatedStatModel = requestTaskModel;
                                    break;
                                }
                            }
                        }
                    }

                    // This task lists related URLs. It is paired with the first one whose task is
                    // still in the map under a matching cache key. If none matches, this branch
                    // records neither success nor error.
                    if (requestTaskModel != null && requestTaskModel.relatedUrls != null
                            && requestTaskModel.relatedUrls.size() > 0) {
                        // 查找关联url的task
                        for (String attachUrl : requestTaskModel.relatedUrls) {
                            if (TextUtils.isEmpty(attachUrl)) {
                                continue;
                            } else {
                                ImageRequestTask relatedTask = requestMap.get(attachUrl);
                                if (null != relatedTask && null != relatedTask.mTaskRequest
                                        && TextUtils.equals(attachUrl, relatedTask.mTaskRequest.getCacheKey())) {
                                    earlyTask = relatedTask;
                                    break;
                                }
                            }
                        }

                        // 找到并找得到
                        if (earlyTask != null) {
                            if (mMemoryCache.hasBitmap(result.mUrlKey, requestTask.mDrawableRequest.getDisplayMode())) {
                                DoraemonTrack.onSuccess(earlyTask.mStatModel, requestTaskModel);
                            } else {
                                requestTaskModel.errorMsg = "no this display drawable";
                                DoraemonTrack.onError(requestTaskModel);
                            }
                            return;
                        }
                    }
                }
            } else {
                // 统计二次模糊
                if (requestTaskModel != null && requestTaskModel.relatedUrls != null
                        && requestTaskModel.relatedUrls.size() > 0) {
                    // relatedStatModel is set only by the pairing pass above, when both requests
                    // shared one map.
                    if (requestTaskModel.relatedStatModel != null) {
                        if (mMemoryCache.hasBitmap(result.mUrlKey, requestTask.mDrawableRequest.getDisplayMode())) {
                            DoraemonTrack.onSuccess(requestTaskModel.relatedStatModel, requestTaskModel);
                        } else {
                            requestTaskModel.errorMsg = "no this display drawable";
                            DoraemonTrack.onError(requestTaskModel);
                        }
                        return;
                    } else {
                        // Without a paired model, the drawable currently bound to the view shows
                        // whether a related, blurred image is already displayed. kind selects the
                        // drawable or the background. With kind 1 and a view that is not an
                        // ImageView, bindDrawable stays null.
                        Drawable bindDrawable = null;
                        if (kind != 0 && v instanceof ImageView) {
                            bindDrawable = ((ImageView) v).getDrawable();
                        } else if (kind == 0) {
                            bindDrawable = v.getBackground();
                        }

                        if (null != bindDrawable && bindDrawable instanceof MagicianDrawable) {
                            MagicianDrawable md = (MagicianDrawable) bindDrawable;
                            for (String attachUrl : requestTaskModel.relatedUrls) {
                                // Only a related URL equal to the MagicianDrawable's bound URL
                                // counts as a blur hit from memory.
                                if (TextUtils.isEmpty(attachUrl) || !TextUtils.equals(attachUrl, md.getBindedUrl())) {
                                    continue;
                                } else {
                                    if (mMemoryCache.hasBitmap(result.mUrlKey, requestTask.mDrawableRequest.getDisplayMode())) {
                                        DoraemonTrack.onBlurHitMemorySuccess(requestTaskModel);
                                    } else {
                                        requestTaskModel.errorMsg = "no this display drawable";
                                        DoraemonTrack.onError(requestTaskModel);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }

                // Plain single-request path: success only if the memory cache holds this key at
                // the requested display mode.
                if (mMemoryCache.hasBitmap(result.mUrlKey, requestTask.mDrawableRequest.getDisplayMode())) {
                    DoraemonTrack.onSuccess(requestTaskModel);
                } else {
                    requestTaskModel.errorMsg = "no this display drawable";
                    DoraemonTrack.onError(requestTaskModel);
                }
            }
        }
    }

    /**
     * Tag-based variant: the view carries its bound cache key, its display mode and its StatModel
     * as separate tags. The first key tag wins, and the second is consulted only when the first is
     * absent. The display mode defaults to 0 when its tag is missing.
     */
    public void trackSuccessOptNotEnable(View v, DownloadResult result) throws Throwable {
        if (v != null && null != result) {
            Object tagKey = v.getTag(425070865);
            int display = 0;
            if (null != tagKey) {
                tagKey = v.getTag(425070865);
                Integer dm = (Integer) v.getTag(538247943);
                if (null != dm) {
                    display = dm.intValue();
                }
            } else {
                if (null != v.getTag(538052376)) {
                    tagKey = v.getTag(538052376);
                    Integer dm = (Integer) v.getTag(538247942);
                    if (null != dm) {
                        display = dm.intValue();
                    }
                }
            }

            // Only a result whose key equals the key still bound to the view is tracked.
            if (null != tagKey && !TextUtils.isEmpty(result.mUrlKey)
                    && result.mUrlKey.equals(tagKey)) {
                StatModel taskModel = (StatModel) v.getTag(806946857);
                if (result.mStatisticModel != null && taskModel != null) {
                    StatModelHelper.copyProfileValue(result.mStatisticModel,
                            taskModel);
                }

                if (mMemoryCache.hasBitmap(result.mUrlKey, display)) {
                    DoraemonTrack.onSuccess(taskModel);
                } else {
                    taskModel.errorMsg = "no this display drawable";
                    DoraemonTrack.onError(taskModel);
                }
            }
        }
    }

    @Override
    public void unBindViews(Activity activity) {
    }

    public void unbindView(View view) {
        resetViewForGone(view);
    }

    @Override
    public void unregisterEventListener(ImageEventListener listener) {
        // Throws when called off the main thread.
        CommonUtils.throwExceptionNotMainThread();
        mEventListeners.remove(listener);
    }

    @Override
    public void clearMemoryCache(float scale) {
        CommonUtils.throwExceptionNotMainThread();
        mMemoryCache.forceGC(scale);
    }

    /**
     * The url goes to forceRemove unchanged, without url2Key mapping, and with no thread check.
     */
    public void clearMemoryCache(String url) {
        mMemoryCache.forceRemove(url);
    }

    /**
     * Only String keys are untraced. Other keys, or a missing tracer, are ignored.
     */
    private void unTimeOutTrace(Object key) {
        AbsTimeOutTrace tracer = getTimeOutTrace();
        if (null != tracer && (key instanceof String)) {
            tracer.unTrace((String) key);
        }
    }

    @Override
    public void setImageBackground(View view, ImageDrawableRequest request) {
        // A null request is ignored.
        if(request != null) {
            setImage(view, request.getUrl(), true, request.getParent(), request.getDisplayMode(),
                    request.isClearDrawable(), request.isJustFromLocal(), request.isHugePic(), request.isCanCutImage(),
                    request.getRequestParams(), request.getRequestHeaders(), request.getRelatedUrls(),
                    request.getPriority(), request.isSyncDecodeCacheBytes());
        }
    }

    @Override
    public void setLocalImageBackground(View view, String localImagePath, AbsListView parent,
            int display,
            boolean clearDrawable) {
        // Local-only load: huge-picture and image-cutting options are always off.
        ImageDrawableRequest request = new ImageDrawableRequest(localImagePath, display, parent);
        request.setClearDrawable(clearDrawable);
        request.setJustFromLocal(true);
        request.setHugePic(false);
        request.setCanCutImage(false);
        setImageBackground(view, request);
    }

    @Override
    public void setLocalImageDrawalbe(ImageView view, String localImagePath, AbsListView parent,
            int display,
            boolean clearDrawable) {
        ImageDrawableRequest request = new ImageDrawableRequest(localImagePath, display, parent);
        request.setClearDrawable(clearDrawable);
        request.setHugePic(false);
        request.setJustFromLocal(true);
        request.setCanCutImage(false);
        setImageDrawable(view, request);
    }

    @Override
    public boolean hasImageCache(String url) {
        return hasImageCache(null, url);
    }

    @Override
    public boolean hasImageCache(View view, String url) {
        String cacheKey = url2Key(view, url);
        // Memory bytes are checked before the file cache. Both use the key derived for this view's
        // parser.
        return (mMemoryCache.getBitmapBytes(cacheKey) != null) || mImageFileCache.hasCache(cacheKey);
    }

    @Override
    public ImageInputStream getImageCache(String url, Collection<String> relatedUrls) {
        // Returns null when neither url nor any related URL resolves to a cached entry.
        String cacheUrl = getRealCacheUrl(url, relatedUrls);
        if (!TextUtils.isEmpty(cacheUrl)) {
            return getImageCache(cacheUrl);
        }
        return null;
    }

    @Override
    public ImageInputStream getImageCache(String url) {
        return getImageCache(null, url);
    }

    @Override
    public Map<String, String> getImageDescription(String key) {
        return getImageDescription(null, key);
    }

    @Override
    public void removeImageCache(String url) {
        removeImageCache(null, url);
    }

    @Override
    public void removeImageCacheAsync(String url) {
        removeImageCacheAsync(null, url);
    }

    @Override
    public void setImageBackground(View v, String url, final AbsListView parent, int displayMode, boolean clearDrawable,
            boolean hugePic, Map<String, String> params) {
        ImageDrawableRequest request = new ImageDrawableRequest(url, displayMode, parent);
        request.setClearDrawable(clearDrawable);
        request.setJustFromLocal(false);
        request.setHugePic(hugePic);
        request.setCanCutImage(false);
        request.setRequestParams(params);
        setImageBackground(v, request);
    }

    @Override
    public void setImageBackground(View v, String url, final AbsListView parent, int displayMode, boolean clearDrawable,
            boolean hugePic, Map<String, String> params, Map<String, String> headers) {
        ImageDrawableRequest request = new ImageDrawableRequest(url, displayMode, parent);
        request.setClearDrawable(clearDrawable);
        request.setJustFromLocal(false);
        request.setHugePic(hugePic);
        request.setCanCutImage(false);
        request.setRequestParams(params);
        request.setRequestHeaders(headers);
        setImageBackground(v, request);
    }

    @Override
    public void setImageBackground(View v, String url, final AbsListView parent, int displayMode, boolean clearDrawable,
            boolean hugePic, boolean canCutImage, Map<String, String> params, Map<String, String> headers) {
        ImageDrawableRequest request = new ImageDrawableRequest(url, displayMode, parent);
        request.setClearDrawable(clearDrawable);
        request.setJustFromLocal(false);
        request.setHugePic(hugePic);
        request.setCanCutImage(canCutImage);
        request.setRequestParams(params);
        request.setRequestHeaders(headers);
        setImageBackground(v, request);
    }

    @Override
    public void setImageBackground(View v, String url, final AbsListView parent, Map<String, String> params,
            Map<String, String> headers) {
        // Defaults: display mode 0, clear the old drawable, network allowed, no huge-picture or
        // cutting.
        ImageDrawableRequest request = new ImageDrawableRequest(url, 0, parent);
        request.setClearDrawable(true);
        request.setJustFromLocal(false);
        request.setHugePic(false);
        request.setCanCutImage(false);
        request.setRequestParams(params);
        request.setRequestHeaders(headers);
        setImageBackground(v, request);
    }

    @Override
    public void setImageBackground(View v, String url, final AbsListView parent) {
        ImageDrawableRequest request = new ImageDrawableRequest(url, 0, parent);
        request.setClearDrawable(true);
        request.setJustFromLocal(false);
        request.setHugePic(false);
        request.setCanCutImage(false);
        setImageBackground(v, request);
    }

    @Override
    public void setImageDrawable(ImageView v, String url, final AbsListView parent, Map<String, String> params,
            Map<String, String> headers) {
        ImageDrawableRequest request = new ImageDrawableRequest(url, 0, parent);
        request.setClearDrawable(true);
        request.setJustFromLocal(false);
        request.setHugePic(false);
        request.setCanCutImage(false);
        request.setRequestParams(params);
        request.setRequestHeaders(headers);
        setImageDrawable(v, request);
    }

    @Override
    public void setImageDrawable(ImageView v, String url, final AbsListView parent, int displayMode,
            boolean clearDrawable,
            boolean hugePic, Map<String, String> params) {
        ImageDrawableRequest request = new ImageDrawableRequest(url, displayMode, parent);
        request.setClearDrawable(clearDrawable);
        request.setJustFromLocal(false);
        request.setHugePic(hugePic);
        request.setCanCutImage(false);
        request.setRequestParams(params);
        setImageDrawable(v, request);
    }

    @Override
    public void setUrlParser(Context context, UrlParser parser) {
        // Null context or parser is ignored.
        if (context != null && parser != null) {
            CommonUtils.throwExceptionNotMainThread();
            context = getRealContext(context);

            // The application context replaces the app-wide parser. An Activity gets its own
            // entry.
            if (context.getApplicationContext() == context) {
                mAppUrlParser = parser;
                return;
            }

            if (context instanceof Activity) {
                String key = activity2String(context);
                mContextUrlparser.put(key, parser);
                return;
            }

            // Other contexts are not stored. The failure is raised unless the running mode is 4.
            if (4 != Doraemon.getRunningMode()) {
                DDExceptionHelper.fail("Warnning: setUrlParser Context is not Activity");
            }
        }

    }

    @Override
    public void cloneBitmpaInCache(String sourceUrl, View sourceView, String destUrl, View destView) {
        cloneBitmpaInCache(sourceUrl, sourceView, destUrl, destView, 0);
    }

    @Override
    public void cloneBitmpaInCache(String sourceUrl, String destUrl, int displayMode) {
        cloneBitmpaInCache(sourceUrl, null, destUrl, null, displayMode);
    }

    @Override
    public void cloneBitmpaInCache(String sourceUrl, String destUrl) {
        cloneBitmpaInCache(sourceUrl, null, destUrl, null);
    }

    @Override
    public void fillImage2MemoryCache(Bitmap bitmap, byte[] bytes, int compressSize, String url,
            int displayMode) {
        fillImage2MemoryCache(null, bitmap, bytes, compressSize, url, displayMode);
    }

    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] bytes, View view, String url) {
        fillImage2Cache(bitmap, bytes, view, url, 0);
    }

    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] bytes, View view, String url, int displayMode) {
        // compressSize is taken from bytes.length, so bytes must be non-null here.
        fillImage2Cache(bitmap, bytes, bytes.length, view, url, displayMode);
    }

    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] bytes, String url, int displayMode) {
        fillImage2Cache(bitmap, bytes, bytes.length, url, displayMode);
    }

    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] bytes, int compressSize, String url) {
        fillImage2Cache(bitmap, bytes, compressSize, url, 0);
    }

    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] bytes, int compressSize, String url, int displayMode) {
        fillImage2Cache(bitmap, bytes, compressSize, null, url, displayMode);
    }

    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] bytes, int compressSize,
            View view,
            String url) {
        fillImage2Cache(bitmap, bytes, compressSize, view, url, 0);
    }

    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] bytes, int compressSize,
            View view,
            String url,
            int displayMode) {
        // An empty url, or one whose key resolves empty, writes nothing.
        if (!TextUtils.isEmpty(url)) {
            // Must run off the main thread: the file cache write below is synchronous. Only the
            // memory-cache fill is posted to the main thread.
            CommonUtils.throwExceptionIfInMainThread();
            final String key = url2Key(view, url);
            if (!TextUtils.isEmpty(key)) {

                // 写到文件
                final byte[] compressBytes = mImageFileCache.fillCache(null, bytes,
                        compressSize, key);

                // 投递到主线程填充到memory cache
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An entry already cached for this key and display mode is kept. Otherwise
                        // a copy of the caller's bitmap is stored, so the cache does not share
                        // that Bitmap instance.
                        if (bitmap != null && !mMemoryCache.hasBitmap(key, displayMode)) {
                            Bitmap.Config config = bitmap.getConfig();
                            // Bitmap.copy needs a config, and getConfig() can return null, so
                            // ARGB_8888 is used then.
                            if (config == null) {
                                config = Bitmap.Config.ARGB_8888;
                            }

                            mMemoryCache.remandBitmap(key, displayMode, new BitmapDrawable(mRes, bitmap.copy(config,
                                    false)));
                        }
                        // The bound is checked on compressSize, not on compressBytes.length. For
                        // example, 512000 is not below 500 * 1024 = 512000, so those bytes stay
                        // out of memory and remain only in the file cache.
                        if (compressBytes != null && compressSize > 0) {
                            // 最大500kb
                            if (compressSize < (500 * 1024)) {
                                PooledByteBuffer buffer = PoolFactory.getInstance().getPooledByteBufferFactory()
                                        .newByteBuffer(compressBytes);
                                if (buffer != null) {
                                    mMemoryCache.fillBytes2Cache(key, buffer, 0L);
                                }
                            }
                        }
                    }
                });

                // Logs whether a bitmap was given and how many compressed bytes the file cache
                // returned.
                if (DoraemonSwitch.isDebugLogEnable()) {
                    String logMessage = StringUtils.getAppendString("fill image(sub): ",
                            url,
                            "<=> bp:",
                            ((bitmap != null) ? "1" : "0"),
                            ",cb:",
                            ((compressBytes != null) ? String.valueOf(compressBytes.length) : "0"));
                    DoraemonLog.outLogError("ImageMagicianImpl", logMessage);
                }
            }
        }
    }

    @Override
    public void fillImage2CacheInMainThread(Bitmap bitmap, byte[] bytes, int compressSize,
            String url,
            int displayMode) {
        fillImage2CacheInMainThread(null, bitmap, bytes, compressSize, url, displayMode);
    }

    @Override
    public void fillImage2CacheInMainThread(View view, Bitmap bitmap, byte[] bytes, String url) {
        // bytes.length serves as the compressed size, so bytes must be non-null.
        fillImage2CacheInMainThread(view, bitmap, bytes, bytes.length, url, 0);
    }

    @Override
    public void cancelPreDownloadImage(String url, boolean preIn2Cache) {
        cancelPreDownloadImage(null, url, preIn2Cache);
    }

    /**
     * Per-activity parsers take precedence over the app-wide parser. A null view always uses the
     * app-wide one. A null key is logged and returned, and callers such as fillImage2Cache then
     * skip the write.
     */
    @Deprecated
    private String url2Key(View view, String url) {
        String cacheKey = null;

        UrlParser contextParser = null;
        if (view != null) {
            Context context = view.getContext();
            context = getRealContext(context);
            String key = activity2String(context);
            contextParser = mContextUrlparser.get(key);
        }

        if (contextParser != null) {
            cacheKey = contextParser.url2Key(view, url);
        } else if (mAppUrlParser != null) {
            cacheKey = mAppUrlParser.url2Key(view, url);
        }

        if (null == cacheKey) {
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
            builder.append("url 2 key result is null,urlparser: ");
            builder.append(contextParser);
            builder.append("|");
            builder.append("appUrlParser:");
            builder.append(mAppUrlParser);
            DoraemonLog.outLogError("ImageMagicianImpl", builder.toString());
        }
        return cacheKey;
    }

}
