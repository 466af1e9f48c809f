package com.alibaba.doraemon.impl.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.image.AlternateKeyCacheSupport;
import com.alibaba.doraemon.image.DrawableBindListener;
import com.alibaba.doraemon.image.ImageDrawableRequest;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageLoadCallable;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.SaveToCacheSupport;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.doraemon.impl.image.track.AbsTimeOutTrace;
import com.alibaba.doraemon.impl.image.track.RealTimeOutTrace;
import com.alibaba.doraemon.impl.request.statistics.IStatisticsCallback;
import com.alibaba.doraemon.impl.statistics.fileflowsecurity.ChannelType;
import com.alibaba.doraemon.impl.statistics.fileflowsecurity.FileFlowSecurityStatisticsForDownload;
import com.alibaba.doraemon.impl.statistics.unify.CrcStatistics;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.RequestSwitcher;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.multimedia.R;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import unnamed.Nullable;

/**
 * Image loading entry point. It tracks views waiting on each download, maps a main key to its
 * satellite keys, and fans events out to registered listeners.
 */
public class ImageMagicianImpl extends ActivityLifecycleCallbacksCompat implements ImageMagician, APPStateListener,
        AbsTimeOutTrace.OnTimeOutListener, AlternateKeyCacheSupport, SaveToCacheSupport {
    private AbsTimeOutTrace mTimeOutTrace;
    /**
     * Request cache key mapped to the views waiting for that download.
     */
    private Map<String, List<View>> mDownloadingPool = new ConcurrentHashMap<>();
    /**
     * Main download key mapped to the satellite keys that are notified along with it on a
     * satellite network.
     */
    private Map<String, CopyOnWriteArrayList<String>> mSatelliteKeyMap = new ConcurrentHashMap<>();
    /**
     * Plain list; it is always copied before listeners are iterated.
     */
    private final ArrayList<ImageEventListener> mEventListeners = new ArrayList<>();
    private ImageCache mImageFileCache;

    public class ImageRequestTask {
        public ImageDrawableRequest mDrawableRequest;
        public StatModel mStatModel;
        public Request mTaskRequest;
    }

    public class DownloadResult {
        public SparseArray<BitmapDrawable> mBitmapDrawables;
        public PooledByteBuffer mByteBuffer;
        public int mErrorCode;
        public String mErrorDescription;
        public String mImageUrl;
        public boolean noAlarm;
        public StatModel mStatisticModel;
        public int mStatusCode;
        public String mUrlKey;
    }

    /**
     * Stores a resized copy of an already decoded image under its source URL. A later request for
     * that URL can then hit the cache instead of downloading again.
     */
    private void doUrlDegrade(Request request, String key, RequestInputStream inputStream, BitmapDrawable original) {
        boolean success;
        String source = null;
        // Only a String tag is used as the source. Any other tag type leaves source null and the
        // method returns at the next check.
        Object urlObj = request.getTag(806946897);
        if (urlObj instanceof String) {
            source = (String) urlObj;
        }
        // Nothing is rescaled when there is no decoded image, no String source tag, a source that
        // is not the same media id as the key, or a source already cached. This avoids overwriting
        // an existing cache entry for that URL.
        success = original == null || TextUtils.isEmpty(source) || !MediaIdManagerWrapper.isSameMediaId(source, key) || mImageFileCache.hasCache(source);
        // When checkAndSaveGif reports true, the source has been handled as a GIF and no bitmap is
        // scaled.
        if (success || checkAndSaveGif(inputStream, source)) return;
        // The size comes from the last "WxH" group in the URL path first. The OSS resize
        // parameters are tried only when that finds nothing.
        Pair<Integer, Integer> pair = findLastNumberGroups(source);
        if (pair == null) {
            pair = findLastNumberGroupsWithOss(source);
        }
        // Zero or negative sizes are rejected here, for example "0x300" parsed as (0, 300).
        if (pair == null || pair.first < 1 || pair.second < 1) return;
        Bitmap originBitmap = original.getBitmap();
        if (originBitmap == null) return;
        Bitmap scaleBitmap = scaleBitmapProportionally(originBitmap, pair.first, pair.second);
        if (scaleBitmap == null) return;
        // The scaled bitmap is recycled in the finally block whether or not saving throws.
        try {
            saveCompressedBitmap(scaleBitmap, source);
        } finally {
            scaleBitmap.recycle();
        }
    }

    /**
     * Returns the last "digits x digits" pair in the URL before any query string. For example,
     * "a/100x200/b_640x480.jpg?s=1x2" gives (640, 480), and the "1x2" in the query is ignored.
     * Returns null on null or empty input, when no pair is found, or when a number does not fit in
     * an int.
     */
    public static Pair<Integer, Integer> findLastNumberGroups(String url) {
        if (url == null || url.isEmpty()) {
            DoraemonLog.outLogError("ImageMagicianImpl", "Input string is null or empty.");
            return null;
        }
        String img = url;
        int idx = url.indexOf("?");
        // A '?' at index 0 is not treated as a query start, so the whole string is searched.
        if (idx > 0) {
            img = url.substring(0, idx);
        }
        // Only a lowercase 'x' separates the numbers, so "640X480" does not match.
        Pattern pattern = Pattern.compile("(\\d+)x(\\d+)");
        Matcher matcher = pattern.matcher(img);
        String lastWidth = null;
        String lastHeight = null;
        // Every match overwrites the previous one, so only the last pair in the path is kept.
        while (matcher.find()) {
            lastWidth = matcher.group(1);
            lastHeight = matcher.group(2);
        }
        if (lastWidth == null || lastWidth.isEmpty() || lastHeight == null || lastHeight.isEmpty()) {
            DoraemonLog.outLogError("ImageMagicianImpl", "No valid matching groups found, url: " + url);
            return null;
        }
        // The pattern guarantees digits, but a run such as "99999999999" exceeds int range and
        // lands in the catch.
        try {
            int ww = Integer.parseInt(lastWidth);
            int hh = Integer.parseInt(lastHeight);
            return new Pair<>(ww, hh);
        } catch (NumberFormatException e) {
            DoraemonLog.outLogError("ImageMagicianImpl", "Error parsing numbers.");
            return null;
        }
    }

    /**
     * Returns null when the URL carries no OSS resize size.
     */
    public static Pair<Integer, Integer> findLastNumberGroupsWithOss(String url) {
        Size size = OssImageUtils.getOssImageReSize(url);
        if (size != null) {
            return new Pair<>(size.getWidth(), size.getHeight());
        }
        return null;
    }

    /**
     * The notify auth URL is preferred when it is non-empty, otherwise the request URL is used.
     */
    private String getNotifyUrl(final Request request) {
        return TextUtils.isEmpty(request.getNotifyAuthUrl()) ? request.getRequestUrl() : request.getNotifyAuthUrl();
    }

    /**
     * The main URL wins when it is cached. Otherwise the first cached satellite key is used, in
     * collection order. Returns null when nothing is cached.
     */
    private String getRealCacheUrl(String imageUrl, Collection<String> satelliteKeys) {
        String cacheUrl = null;
        if (hasImageCache(imageUrl)) {
            cacheUrl = imageUrl;
        } else if (satelliteKeys != null) {
            for (String satelliteKey : satelliteKeys) {
                if (hasImageCache(satelliteKey)) {
                    cacheUrl = satelliteKey;
                    break;
                }
            }
        }
        return cacheUrl;
    }

    /**
     * Only the first view is consulted. The tag map at 428216581 is checked first, and the map at
     * 427951656 only when the first gives no request. Both maps are expected to map cache keys to
     * ImageRequestTask.
     */
    private Request getRequestFromView(List<View> views, String cacheKey) {
        Request request = null;
        if (views != null && !views.isEmpty() && !TextUtils.isEmpty(cacheKey)) {
            View target = views.get(0);
            if (target != null) {
                Object object = target.getTag(428216581);
                ImageRequestTask requestTask;
                if (object instanceof HashMap) {
                    HashMap<String, ImageRequestTask> requestTaskMap = (HashMap<String, ImageRequestTask>) object;
                    if (requestTaskMap.containsKey(cacheKey)) {
                        requestTask = requestTaskMap.get(cacheKey);
                        if (requestTask != null) {
                            request = requestTask.mTaskRequest;
                        }
                    }
                }

                if (request == null) {
                    if ((object = target.getTag(427951656)) instanceof HashMap) {
                        HashMap<String, ImageRequestTask> requestTaskMap = (HashMap<String, ImageRequestTask>) object;
                        if (requestTaskMap.containsKey(cacheKey)) {
                            requestTask = requestTaskMap.get(cacheKey);
                            if (requestTask != null) {
                                request = requestTask.mTaskRequest;
                            }
                        }
                    }
                }
            }
        }
        return request;
    }

    /**
     * May return null when the time-out trace switch is off.
     */
    private AbsTimeOutTrace getTimeOutTrace() {
        initTimeOutTraceIfNeeded();
        return mTimeOutTrace;
    }

    /**
     * Every call re-registers the "ImageMagicianImpl" group on the shared thread artifact and
     * resets its concurrency to 4.
     */
    private com.alibaba.doraemon.threadpool.Thread getToCacheThread() {
        com.alibaba.doraemon.threadpool.Thread mDefaultThread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");

        mDefaultThread.addThread2Group("ImageMagicianImpl");
        mDefaultThread.setGroupConcurrents(4);

        return mDefaultThread;
    }

    /**
     * Returns the literal "null" for a null view. Otherwise it returns the class name plus '@'
     * plus the hex of hashCode(), which depends on any hashCode override.
     */
    private String getViewId(View view) {
        String idString = "null";
        if (view != null) {
            String className = view.getClass().getName();
            StringBuilder sb = new StringBuilder(className);
            sb.append("@");
            sb.append(Integer.toHexString(view.hashCode()));
            idString = sb.toString();
        }

        return idString;
    }

    /**
     * Returns "0" when there are no resources, the view has no id, or the id has no resource name.
     */
    private static String getViewIdName(View view, Resources resources) {
        if(resources == null){
            return "0";
        }

        int viewId = view.getId();
        String idName;
        if (viewId == View.NO_ID) {
            idName = "0";
        } else {
            try {
                idName = resources.getResourceName(viewId);
            } catch (Resources.NotFoundException e) {
                idName = "0";
            }
        }
        return idName;
    }

    /**
     * Builds a path from the view up to the last ancestor that is a View, for example
     * "ImageView:app:id/avatar|LinearLayout:0". Returns null when the view or the app context is
     * null.
     */
    private static String getViewPath(View view) {
        Context context = Doraemon.getContext();

        if (view == null) {
            return null;
        }

        if (context == null) {
            return null;
        }

        Resources resources = context.getResources();
        StringBuilder pathBuilder = new StringBuilder();
        do {
            pathBuilder.append(view.getClass().getSimpleName());
            pathBuilder.append(":");
            pathBuilder.append(getViewIdName(view, resources));

            // The walk stops when the parent is not a View, such as the root of the window.
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
                pathBuilder.append("|");
            } else {
                break;
            }
        } while (view != null);
        return pathBuilder.toString();
    }

    /**
     * Without a switch provider, the trace stays null and is set up lazily by getTimeOutTrace.
     */
    private void initSwitchers() {
        if (!DoraemonSwitch.isProviderEmpty()) {
            initTimeOutTraceIfNeeded();
        }
    }

    /**
     * The trace is created once and never cleared. While the switch is off the field stays null,
     * and the switch is read again on every later call.
     */
    private void initTimeOutTraceIfNeeded() {
        if (mTimeOutTrace == null) {
            boolean switcher = DoraemonSwitch.isPicTimeOutTraceEnabled();

            mTimeOutTrace = switcher ? new RealTimeOutTrace(this) : null;
        }
    }

    private void injectCallback() {
        RequestEnv.inject(new IStatisticsCallback() {
            @Override public void onCrc64Check(long crc64, boolean success) {
                CrcStatistics.commit(crc64, success);
            }

            @Override
            public void onDownloadFirstSegment(String cacheKey, String bizType) {
                UnifyStatisticsModel model = FullFlowStatisticsManager.getInstance()
                        .start("AllFilDownload", cacheKey)
                        .getFullFlowUnifyStatisticsModel();
                if (model != null) {
                    model.subType = bizType;
                    model.version = "1.0";
                }
                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(cacheKey, "1", "AllFilDownload");
            }

            @Override
            public void onDownloadLastSegment(String cacheKey, String bizType) {
                UnifyStatisticsModel model = FullFlowStatisticsManager.getInstance()
                        .getStatistics("AllFilDownload", cacheKey)
                        .getFullFlowUnifyStatisticsModel();
                if (model != null) {
                    model.subType = bizType;
                }
                FullFlowStatisticsManager.getInstance().endForMultiBizTypes(cacheKey, "AllFilDownload");
            }

            @Override
            public void onDownloadSegmentError(String cacheKey, String bizType, int errorCode) {
                UnifyStatisticsModel model = FullFlowStatisticsManager.getInstance()
                        .getStatistics("AllFilDownload", cacheKey)
                        .getFullFlowUnifyStatisticsModel();
                if (model != null) {
                    model.subType = bizType;
                }
                FullFlowStatisticsManager.getInstance().errorForMultiBizTypes(cacheKey, String.valueOf(errorCode), "", "AllFilDownload");
            }

            @Override public void onDownloadStart(String cacheKey) {
                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(cacheKey, "15", "LoadThumb", "LoadOrigin");

                if (!TextUtils.isEmpty(cacheKey)) {
                    FileFlowSecurityStatisticsForDownload.getInstance().addChannelType(cacheKey, ChannelType.WukongDownload);
                    FileFlowSecurityStatisticsForDownload.getInstance().end(cacheKey);
                }
            }

            @Override public void onDownloadSuccess(String cacheKey, long size) {
                FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", cacheKey)
                        .getFullFlowUnifyStatisticsModel().totalSize = size;
                FullFlowStatisticsManager.getInstance().getStatistics("LoadOrigin", cacheKey)
                        .getFullFlowUnifyStatisticsModel().totalSize = size;
                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(cacheKey, "16", "LoadThumb", "LoadOrigin");
            }

            @Override public void onError(String cacheKey, String errorCode, String description) {
                FullFlowStatisticsManager.getInstance().errorForMultiBizTypes(cacheKey, errorCode, description, "LoadThumb", "LoadOrigin");
            }

            @Override public void onLwpDispatch(String cacheKey) {
                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(cacheKey, "13", "LoadThumb", "LoadOrigin");
            }

            @Override public void onRequestCacheHit(String cacheKey) {
                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(cacheKey, "14", "LoadThumb", "LoadOrigin");
            }

            @Override public void onRequestDuplicate(String cacheKey) {
                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(cacheKey, "10", "LoadThumb", "LoadOrigin");
            }

            @Override public void onRequestLaunch(String cacheKey) {
                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(cacheKey, "12", "LoadThumb", "LoadOrigin");
            }

            @Override public void onRequestTriggered(String cacheKey) {
                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(cacheKey, "11", "LoadThumb", "LoadOrigin");
            }

            @Override
            public void onRequestTriggeredRun(String cacheKey) {
                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(cacheKey, "18", "LoadThumb", "LoadOrigin");
            }

            @Override public void onRequestWait(String cacheKey) {
                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(cacheKey, "3", "LoadThumb", "LoadOrigin");
            }

            @Override
            public void onDownloadSegmentError(String cacheKey, boolean isFirst, String bizType) {
                Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                if (statistics == null) {
                    return;
                }

                // A statistics failure is printed and swallowed so that it does not reach the
                // download path.
                try {
                    statistics.commitRateFail("Doraemon", "downloadSegment", cacheKey, bizType, bizType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        RequestEnv.inject(new RequestSwitcher() {
            @Override
            public boolean isIgnoreHttpErrorRetryWhenCancelFeatureOpen() {
                return DoraemonSwitch.ignoreHttpErrorRetryWhenCancel();
            }

            @Override
            public boolean isImageCacheClient(CacheClient cacheClient) {
                return cacheClient instanceof ImageCache;
            }
        });
    }

    /**
     * True only when the "delivery_from" header is exactly "level2_memory".
     */
    private boolean isFromLevel2Memory(Response response) {
        boolean result = false;
        if (response != null) {
            String header = response.getResponseHeader("delivery_from");
            if (!TextUtils.isEmpty(header) && "level2_memory".equals(header)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * The key is based only on hashCode, so two list views with equal hash codes share it.
     */
    private String listView2String(final AbsListView listView) {
        return String.valueOf(listView.hashCode());
    }

    /**
     * The bind listener runs synchronously on the caller's thread. Event listeners are called
     * later on the UI thread with event code 8.
     */
    private void notifyDrawableBind(final View view, final String cacheUrl) {
        if (view != null) {
            Object object = view.getTag(538313480);
            if (object instanceof DrawableBindListener) {
                DrawableBindListener listener = (DrawableBindListener) object;
                listener.onDrawableBind(view, cacheUrl);
            }
        }

        view.setTag(R.id.apm_view_token, "valid_view");
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Listeners are copied first, so a listener can register or unregister during
                // dispatch without disturbing this loop.
                ArrayList<ImageEventListener> listeners = new ArrayList<>(mEventListeners);
                for (ImageEventListener l : listeners) {
                    if (l == null) {
                        continue;
                    }
                    l.onImageProcessListener(8, (View) view, cacheUrl, 0L);
                }
            }
        });
    }

    private void notifyDrawableLoadCallbackError(final List<View> views, final int errCode, final String errDesc) {
        if (views != null && views.size() > 0) {
            for (View target : views) {
                if (target != null && target instanceof ImageLoadCallable) {
                    ImageLoadCallable callable = (ImageLoadCallable) target;
                    DrawableLoadCallback loadCallback = callable.getDrawableLoadCallback();
                    if (loadCallback != null) {
                        loadCallback.onException(String.valueOf(errCode), errDesc);
                    }
                }
            }
        }
    }

    private void notifyDrawableLoadCallbackSuccess(View target, Drawable drawable) {
        if (target != null && target instanceof ImageLoadCallable) {
            ImageLoadCallable callable = (ImageLoadCallable) target;
            DrawableLoadCallback loadCallback = callable.getDrawableLoadCallback();
            if (loadCallback != null) {
                loadCallback.onSuccess(drawable);
            }
        }
    }

    /**
     * Everything runs on the UI thread in this order: event listeners, then per-view load
     * callbacks, then satellite key failures.
     */
    private void notifyError(final int errCode, final String errDesc, final String cacheKey, final List<View> views, @Nullable String satelliteMainKey) {

        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mEventListeners.size() > 0) {
                    ArrayList<ImageEventListener> listeners = new ArrayList<>(mEventListeners.size());
                    listeners.addAll(mEventListeners);

                    for (ImageEventListener l : listeners) {
                        if (l == null) {
                            continue;
                        }

                        // One onError is sent per waiting view, or a single one with a null view
                        // when none are waiting.
                        if (views != null && views.size() > 0) {
                            for (View v : views) {
                                l.onError(errCode, errDesc, cacheKey, v);
                            }
                        } else {
                            l.onError(errCode, errDesc, cacheKey, null);
                        }
                    }

                    listeners.clear();
                }
                notifyDrawableLoadCallbackError(views, errCode, errDesc);
                notifySatelliteNetworkRequestFail(satelliteMainKey, errCode, errDesc);
            }
        });
    }

    /**
     * Runs on the caller's thread. Views are looked up by the request cache key, but the key
     * passed to listeners is the notify URL.
     */
    private void notifyRequestProgress(final Request request, final int progressCode) {
        String cacheKey = getNotifyUrl(request);

        String processKey = request.getCacheKey();
        List<View> views = mDownloadingPool.get(processKey);
        if (mEventListeners.size() > 0) {
            ArrayList<ImageEventListener> listeners = new ArrayList<>(mEventListeners.size());
            listeners.addAll(mEventListeners);

            for (ImageEventListener l : listeners) {
                if (l == null) {
                    continue;
                }

                if (views != null && views.size() > 0) {
                    for (View v : views) {
                        l.onDownloadProgressListener(v, progressCode, cacheKey);
                    }
                } else {
                    l.onDownloadProgressListener(null, progressCode, cacheKey);
                }
            }

            listeners.clear();
        }
    }

    /**
     * Unlike progress events, state events are dropped entirely when no views are waiting for the
     * cache key.
     */
    private void notifyRequestState(Request request, final int state, final int param) {
        String cacheKey = getNotifyUrl(request);
        List<View> views = mDownloadingPool.get(request.getCacheKey());

        if (views == null || views.size() <= 0) {
            return;
        }
        for (View v : views) {
            if (mEventListeners.size() > 0) {
                ArrayList<ImageEventListener> listeners = new ArrayList<ImageEventListener>(mEventListeners.size());
                listeners.addAll(mEventListeners);

                for (ImageEventListener l : listeners) {
                    if (l == null) {
                        continue;
                    }

                    l.onImageProcessListener(state, (View) v, cacheKey, param);
                }

                listeners.clear();
            }
        }
    }

    private void notifySatelliteNetworkRequestFail(@Nullable String mainKey, final int errCode, final String errDesc) {
        if (!SatelliteNetworkHelper.isSatelliteNetwork()) {
            return;
        }
        // Removing the entry means each satellite key is reported at most once. Off a satellite
        // network the entry is left in the map.
        CopyOnWriteArrayList<String> satelliteKeys = mSatelliteKeyMap.remove(mainKey);
        if (satelliteKeys != null && mEventListeners.size() > 0) {
            ArrayList<ImageEventListener> listeners = new ArrayList<>(mEventListeners.size());
            listeners.addAll(mEventListeners);
            for (ImageEventListener l : listeners) {
                if (l == null) {
                    continue;
                }
                for (String satelliteKey : satelliteKeys) {
                    if (!TextUtils.isEmpty(satelliteKey)) {
                        l.onError(errCode, errDesc, satelliteKey, null);
                    }
                }
            }
        }
    }

    private void notifySatelliteNetworkRequestSuccess(DownloadResult downloadResult) {
        if (!SatelliteNetworkHelper.isSatelliteNetwork()) {
            return;
        }
        if (mEventListeners.size() > 0) {
            ArrayList<ImageEventListener> listeners = new ArrayList<>(mEventListeners.size());
            listeners.addAll(mEventListeners);
            // The mapping is removed only when at least one listener is registered.
            CopyOnWriteArrayList<String> satelliteKeys = mSatelliteKeyMap.remove(downloadResult.mUrlKey);
            if (satelliteKeys != null) {
                Iterator<ImageEventListener> it = listeners.iterator();
                int dataSize = 0;
                // The reported size is 0 when the buffer is missing or already closed.
                if (downloadResult.mByteBuffer != null && !downloadResult.mByteBuffer.isClosed()) {
                    dataSize = downloadResult.mByteBuffer.size();
                }
                while (it.hasNext()) {
                    ImageEventListener l = it.next();
                    if (l == null) {
                        continue;
                    }
                    for (String satelliteKey : satelliteKeys) {
                        if (!TextUtils.isEmpty(satelliteKey)) {
                            // Satellite keys are reported with event code 3 and no view.
                            l.onImageProcessListener(3, null, satelliteKey, dataSize);
                        }
                    }
                }
            }
        }
    }
}
