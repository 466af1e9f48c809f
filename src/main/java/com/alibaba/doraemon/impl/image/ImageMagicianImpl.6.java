package com.alibaba.doraemon.impl.image;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.image.AlternateKeyCacheSupport;
import com.alibaba.doraemon.image.ImageDecoder;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.SaveToCacheSupport;
import com.alibaba.doraemon.image.UrlParser;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.impl.RequestUtils;
import com.alibaba.doraemon.impl.image.track.AbsTimeOutTrace;
import com.alibaba.doraemon.impl.request.RequestFactory;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Errors;
import unnamed.NonNull;

/**
 * Images follow the activity lifecycle. Request groups named by activity and list-view tags are
 * paused on stop, resumed on resume and cancelled on destroy. Drawable loads are merged per url.
 */
public class ImageMagicianImpl extends ActivityLifecycleCallbacksCompat implements ImageMagician,
        APPStateListener, AbsTimeOutTrace.OnTimeOutListener, AlternateKeyCacheSupport, SaveToCacheSupport {
    private MemoryCacheClientWrap mMemoryCache;
    private List<String> mSyncDecodeListViews = new LinkedList<>();
    private Activity mForegroundActivity;
    private Map<String, UrlParser> mContextUrlparser = new HashMap<>();
    private ImageDecoder mAppImageDecoder = new DefaultImageDecoder();
    private Handler mMainHandler;
    private Map<String, List<String>> mListPool = new HashMap<>();
    private Map<String, List<View>> mViewPool = new HashMap<>();
    private Map<String, List<View>> mDownloadingPool = new ConcurrentHashMap<>();
    private Map<String, Request> mPreDownloadingRequests = new ConcurrentHashMap<>();
    private Map<String, CopyOnWriteArrayList<String>> mSatelliteKeyMap = new ConcurrentHashMap<>();
    private ImageCache mImageFileCache;
    private ImageRequestReceiver mResponseReceiver;
    /**
     * Scheduled by onEnterBackground and cancelled by onEnterForeground.
     */
    private Runnable mEnterBackgourndTask = new Runnable() {
        @Override
        public void run() {
            mMemoryCache.forceGC(0L);
        }
    };
    private final ArrayList<ImageEventListener> mEventListeners = new ArrayList<>();
    private final boolean mEnableRegImageEventOpt = DoraemonSwitch.enableRegImageEventOpt();
    private final Map<String, DrawableDownloadingRequest> mDrawableDownloadingPool =
            new HashMap<String, DrawableDownloadingRequest>();
    private ViewPoolManager mViewPoolManager = new ViewPoolManager(this);

    @Override
    public void loadImageDrawable(final String url, final int displayMode, boolean isHugeImg,
                                  Map<String, String> reqParams, Map<String, String> reqHeaders,
                                  final DrawableLoadCallback callback) {
        if (callback == null) {
            return;
        }

        CommonUtils.throwExceptionNotMainThread();

        if (TextUtils.isEmpty(url)) {
            callback.onException(null, "url is empty");
            return;
        }

        if (mAppImageDecoder == null) {
            callback.onException(null, "mAppImageDecoder is empty");
            return;
        }

        /**
         * 判断是否在内存中已经存在
         */
        if (mMemoryCache.hasBitmapBytes(url)) {
            final ImageMemoryCache.ImageBytes bytes = mMemoryCache.getBitmapBytes(url);
            // Missing bytes or a buffer the cache has already closed skip decoding and fall
            // through to the network path below.
            if (bytes != null && bytes.mByteBuffer != null && !bytes.mByteBuffer.isClosed()) {
                ImageInputStreamImpl osi = null;
                PooledByteBuffer buffer;
                try {
                    // The cached bytes are read through a stream into a new pooled buffer. The
                    // decoder consumes that new buffer, and it is the one closed in the finally
                    // block; the cache's own buffer is never closed here.
                    buffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(new PooledByteBufferInputStream(bytes.mByteBuffer));
                    if (buffer != null) {
                        osi = new ImageInputStreamImpl(buffer);

                        BitmapDrawable drawable = mAppImageDecoder.decode(osi, url, displayMode);
                        // A null drawable, like an IOException, does not end the call: control
                        // drops to the download path, so the callback is still answered once.
                        if (drawable != null) {
                            callback.onSuccess(drawable);
                            return;
                        }
                    }
                } catch (OutOfMemoryError t) {
                    notifyError(-1, "Decode OutOfMemoryError\t url: " + url + "\t displayMode: " + displayMode, url, null, null);
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clearMemoryCache(0.5f);
                        }
                    });
                    callback.onException(null, "OOM!");
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every exit, including the early return after onSuccess, so the
                    // decoded stream is always released.
                    if (osi != null) {
                        try {
                            osi.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // One download per url at a time. A repeat call for a url already in the pool only appends
        // its callback and display mode and starts no new request. The two lists grow in step, so
        // displayModes index i belongs to callbacks index i.
        synchronized (mDrawableDownloadingPool) {
            DrawableDownloadingRequest drawableDownloadingRequest = mDrawableDownloadingPool.get(url);
            if (drawableDownloadingRequest != null) {
                drawableDownloadingRequest.callbacks.add(callback);
                drawableDownloadingRequest.displayModes.add(displayMode);
            } else {
                // 用于指定使用哪种网络库
                String name = RequestUtils.getReqArtifactName(reqParams);
                Request request = RequestUtils.getRequest(name);
                // Returning before the put leaves no pool entry, so later callers for this url
                // will not attach to a request that never started.
                if (request == null) {
                    callback.onException(null, "request is empty");
                    return;
                }
                //新建
                final DrawableDownloadingRequest drawableDownloading = new DrawableDownloadingRequest();
                drawableDownloading.request = request;
                drawableDownloading.callbacks = new ArrayList<>();
                drawableDownloading.displayModes = new ArrayList<>();
                // The entry is added and the first callback stored before start(), all under the
                // lock. A response can then only find a complete entry.
                mDrawableDownloadingPool.put(url, drawableDownloading);
                drawableDownloading.callbacks.add(callback);
                drawableDownloading.displayModes.add(displayMode);
                request.setCacheKey(url)
                        .setCacheClient(mImageFileCache)
                        .setRequestUrl(url)
                        .setPriority(Priority.LOW)
                        .setRequestHeaders(reqHeaders)
                        .setResponseReceiver(mDrawableDownloadingResponseReceiver);
                setAlternateKeys(request, url);

                if (reqParams != null) {
                    request.setRequestParams(reqParams);
                }

                if (reqHeaders != null) {
                    request.setRequestHeaders(reqHeaders);
                }

                if (isHugeImg) {
                    request.markHugeDownload();
                }

                request.start();
            }
        }

    }

    @Override
    public void onActivityCreated(Activity arg0, Bundle arg1) {
        if (null != arg0) {
            if (DoraemonSwitch.isDebugLogEnable()) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("onActivityCreated ", arg0.toString()));
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity arg0) {
        // Cleared only when the destroyed activity is still the stored one, so a newer resumed
        // activity is kept.
        if (arg0 == mForegroundActivity) {
            mForegroundActivity = null;
        }
        String s = activity2String(arg0);
        mContextUrlparser.remove(s);
        mViewPoolManager.onActivityDestroyed(s, arg0);
        List<String> list = mListPool.get(s);

        if (null != list) {
            // Each list view registered under this activity gets its own group cancelled. This
            // must happen before mListPool.remove, which drops the list of tags.
            for (String listview : list) {
                Request request = (Request) Doraemon.getArtifact("REQUEST");
                request.addReqest2Group(listview);
                request.cancelGroupRequest(true);
            }
        }
        Request request = (Request) Doraemon.getArtifact("REQUEST");
        request.addReqest2Group(s);
        request.cancelGroupRequest(true);
        //remove all data
        mListPool.remove(s);
        mViewPool.remove(s);
        // After the request groups are cancelled, the remaining per-activity entries are dropped.
        checkAndRemoveDownloadPools(arg0);
        if (null != arg0) {
            if (DoraemonSwitch.isDebugLogEnable()) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("onActivityDestroyed ", arg0.toString()));
            }
        }
    }

    @Override
    public void onActivityPaused(Activity arg0) {

    }

    @Override
    public final void onActivityResumed(Activity arg0) {
        this.mForegroundActivity = arg0;
        String tag = this.activity2String(arg0);
        mViewPoolManager.onActivityResumed(tag, arg0);
        // Resume order mirrors stop: every list-view group of the activity first, then the
        // activity's own group.
        List<String> list = mListPool.get(tag);
        if (null != list) {
            for (String listview : list) {
                Request request = (Request) Doraemon.getArtifact("REQUEST");
                request.addReqest2Group(listview);
                request.resumeGroupRequest();
                if (DoraemonSwitch.isDebugLogEnable()) {
                    DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("resume gr", listview));
                }
            }
        }

        Request request = (Request) Doraemon.getArtifact("REQUEST");
        if (null != request) {
            request.addReqest2Group(tag);
            request.resumeGroupRequest();
        }

        if (DoraemonSwitch.isDebugLogEnable()) {
            DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("resume gr", tag));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {
    }

    @Override
    public void onActivityStarted(Activity arg0) {
    }

    @Override
    public final void onActivityStopped(Activity arg0) {
        String str = activity2String(arg0);
        mViewPoolManager.onActivityStopped(str, arg0);
        List<String> list = mListPool.get(str);
        // An empty or missing list skips straight to pausing the activity's own group.
        if (null != list && list.size() > 0) {
            for (String listview : list) {
                Request request = (Request) Doraemon.getArtifact("REQUEST");
                if (request != null) {
                    request.addReqest2Group(listview);
                    request.pauseGroupRequset();
                    if (DoraemonSwitch.isDebugLogEnable()) {
                        DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("pause gr", listview));
                    }
                }

            }
        }

        Request request = (Request) Doraemon.getArtifact("REQUEST");
        if (request != null) {
            request.addReqest2Group(str);
            request.pauseGroupRequset();
        }

        if (DoraemonSwitch.isDebugLogEnable()) {
            DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("pause gr", str));
        }
    }

    /**
     * 设置快速滚动
     */
    @Override
    public void setFastScrollEnabled(AbsListView absListView, boolean enabled) {
        if (absListView != null) {
            String listview = listView2String(absListView);
            List<String> list = mSyncDecodeListViews;
            // Disabling fast scroll puts the list view into mSyncDecodeListViews; enabling takes
            // it out. The contains checks keep each tag at most once.
            if (enabled) {
                if (list.contains(listview)) {
                    list.remove(listview);
                }
            } else {
                if (!list.contains(listview)) {
                    list.add(listview);
                }
            }
        }
    }

    @Override
    public void onEnterBackground() {
        // The memory cache is forced down only if the app stays in the background for 10000 ms.
        // Returning sooner removes the pending task in onEnterForeground.
        mMainHandler.postDelayed(mEnterBackgourndTask, 10000);

    }

    @Override
    public void onEnterForeground() {
        mMainHandler.removeCallbacks(mEnterBackgourndTask);

    }

    @Override
    public boolean onSaveData(String url, InputStream stream, long length, byte[] fileBuffer) {
        // An empty url or null stream saves nothing and returns false. The fresh request only
        // carries the url to the file cache.
        if (!TextUtils.isEmpty(url) && stream != null) {
            Request request = RequestFactory.getRequest();
            request.setRequestUrl(url);
            return mImageFileCache.onSaveData(request, stream, length, fileBuffer);
        }
        return false;
    }

    @Override
    public void onTimeOut(@NonNull List<Pair<String, Object>> timeOutItems) {
        boolean logd = Log.isLoggable("ImageMagicianImpl", Log.DEBUG);
        try {
            for (Pair<String, Object> pair : timeOutItems) {
                if (logd) {
                    Log.d("ImageMagicianImpl", pair.first + ", view = " + pair.second);
                }

                // Only timed-out items whose second value is a View reach the listeners; others
                // are just logged.
                if (pair.second instanceof View) {
                    for (ImageEventListener l : mEventListeners) {
                        if (l != null) {
                            l.onError(-1, "Picture Showing Timeout", pair.first, (View) pair.second);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            if (1 == Doraemon.getRunningMode()) {
                Errors.rethrow(e);
            }
        }
    }

    @Override
    public void preDownloadImage(final View view, final String url, final String bizType, final boolean isHugeImg, Map<String, String> reqParams, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            DoraemonLog.e("ImageMagicianImpl", "preDownloadImage: url should not be null !");
            return;
        }

        CommonUtils.throwExceptionNotMainThread();
        String key = url2Key(view, url);
        if (!TextUtils.isEmpty(key)) {

            String fakeKey = key;
            String fakeUrl = url;
            boolean hugePic = isHugeImg;
            // On a satellite network, several original keys can share one alternate key. The
            // download runs under the alternate key and transformed url. Each original key is
            // recorded in mSatelliteKeyMap under the alternate key, and huge-image download is
            // turned off.
            if (SatelliteNetworkHelper.isSatelliteNetwork()) {//卫星网络下使用转换后的缓存键和请求地址
                String alternatKey = SatelliteNetworkHelper.getCacheKey(key);
                if (!TextUtils.isEmpty(alternatKey) && !TextUtils.equals(alternatKey, key)) {
                    fakeKey = alternatKey;
                    fakeUrl = SatelliteNetworkHelper.getTransformRequestUrl(url);
                    CopyOnWriteArrayList<String> allKeys = mSatelliteKeyMap.get(fakeKey);
                    if (allKeys == null) {
                        allKeys = new CopyOnWriteArrayList<String>();
                        mSatelliteKeyMap.put(fakeKey, allKeys);
                    }
                    allKeys.add(key);
                    hugePic = false;//卫星网络下不做大图下载
                }
            }

            boolean isDebugMode = DoraemonSwitch.isDebugLogEnable();

            if (isDebugMode) {
                DoraemonLog.outLogError("ImageMagicianImpl", "Next pre download list");
            }

            // Preloading is skipped when a preload or a normal download for the same effective key
            // is already in flight.
            Request request = mPreDownloadingRequests.get(fakeKey);
            if (request != null) {
                return;
            }

            if (isDebugMode) {
                DoraemonLog.outLogError("ImageMagicianImpl", "Next download list");
            }

            List<View> viewList = mDownloadingPool.get(fakeKey);
            if (viewList != null) {
                return;
            }

            if (isDebugMode) {
                DoraemonLog.outLogError("ImageMagicianImpl", "Next pre rq start");
            }

            String name = RequestUtils.getReqArtifactName(reqParams);
            Request disRequest = RequestUtils.getRequest(name);

            // 请求类型 加上type
            if (headers == null) {
                headers = new HashMap<>();
            }
            // A caller-supplied headers map is modified in place to carry the preload marker.
            headers.put("actionType", "preload");
            disRequest.setRequestHeaders(headers);
            // Registered before start() so a repeat call for the same key sees it and returns
            // early.
            mPreDownloadingRequests.put(fakeKey, disRequest);
            disRequest.setCacheKey(fakeKey)
                    .setCacheClient(mImageFileCache)
                    .setRequestUrl(fakeUrl)
                    .setPriority(Priority.LOW)
                    .setPerfTag(bizType)
                    .setResponseReceiver(mResponseReceiver);

            if (hugePic) {
                disRequest.markHugeDownload();
            }

            if (reqParams != null) {
                disRequest.setRequestParams(reqParams);
            }
            disRequest.setRequestHeaders(headers);
            StatModel stat = new StatModel();
            // The stat records the url as passed in, even when the request goes to a transformed
            // satellite url.
            stat.url = url;
            stat.startTimeStamp = System.currentTimeMillis();
            stat.LoadType = 2;
            disRequest.setTag(806946857, stat);
            statMediaV2ParamsValid(url, stat, reqParams);

            // Alternate keys come from the original key, not from fakeKey.
            setAlternateKeys(disRequest, key);
            SatelliteNetworkHelper.setBizEntity(disRequest, reqParams);
            disRequest.start();
        }
    }

    @Override
    public void registerEventListener(ImageEventListener listener) {
        CommonUtils.throwExceptionNotMainThread();
        // Duplicates are rejected only when the switch is on. Otherwise the same listener can be
        // added twice and is then notified twice.
        if (mEnableRegImageEventOpt && mEventListeners.contains(listener)) {
            return;
        }
        mEventListeners.add(listener);
    }

    public void releaseDrawable(String url, int displayMode, BitmapDrawable bitmapDrawable) {
        // The drawable is handed back only when the cache holds an entry for this url and display
        // mode.
        if (mMemoryCache.hasBitmap(url, displayMode)) {
            mMemoryCache.remandBitmap(url, displayMode, bitmapDrawable);
        }
    }

    @Override
    public void removeImageCache(View view, String url) {
        if (TextUtils.isEmpty(url)) {
            DoraemonLog.e("ImageMagicianImpl", "removeImageCache: url should not be null !");
            return;
        }

        // Unlike the async variant, this removal must not run on the main thread.
        CommonUtils.throwExceptionIfInMainThread();
        String key = url2Key(view, url);
        if (!TextUtils.isEmpty(key)) {
            Cache cache = (Cache) Doraemon.getArtifact("IMAGECACHE");
            cache.remove(key);
            if (DoraemonSwitch.isDebugLogEnable()) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("remove img cache ", url));
            }
        }
    }

    @Override
    public void removeImageCacheAsync(View view, final String url) {
        if (TextUtils.isEmpty(url)) {
            DoraemonLog.e("ImageMagicianImpl", "removeImageCache: url should not be null !");
            return;
        }
        final String key = url2Key(view, url);
        if (!TextUtils.isEmpty(key)) {
            // The cache entry is removed later on the cache thread. This method itself makes no
            // thread check.
            getToCacheThread().start(new Runnable() {
                @Override
                public void run() {
                    Cache cache = (Cache) Doraemon.getArtifact("IMAGECACHE");
                    cache.remove(key);
                }
            });
            if (DoraemonSwitch.isDebugLogEnable()) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("remove img cache async ", url));
            }
        }
    }

    public String[] reportStates() {
        return mViewPoolManager.reportStates();
    }

    @Override
    public void setDecoder(ImageDecoder decoder) {
        CommonUtils.throwExceptionNotMainThread();
        mAppImageDecoder = decoder;
    }

    /**
     * Only this class creates instances. callbacks and displayModes are parallel lists filled
     * together.
     */
    public static class DrawableDownloadingRequest {
        public Request request;
        List<DrawableLoadCallback> callbacks;
        List<Integer> displayModes;

        private DrawableDownloadingRequest() {
        }
    }
}
