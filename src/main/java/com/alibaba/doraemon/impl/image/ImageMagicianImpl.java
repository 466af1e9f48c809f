/*
 * Loads images into Android views and drawable callbacks, sharing one download per cache key among
 * all callers that ask for it. setImage turns a URL into a cache key through a UrlParser and binds
 * straight from the decoded-bitmap memory cache when it can. Otherwise it registers the view in
 * mDownloadingPool and starts or joins a Request, whose ImageRequestReceiver decodes the body on
 * the request thread and posts a DownloadResult to mMainHandler. There ImageDownloadListener fills
 * the memory caches and binds, retries or resets each waiting view. Per-view state (pending task
 * maps, bound MagicianDrawable, priority, display mode, params) lives in View tags. Activity and
 * list-scroll callbacks pause, resume or cancel request groups, and loadImageDrawable runs a
 * separate callback-only path through mDrawableDownloadingPool.
 */
package com.alibaba.doraemon.impl.image;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.AlternateKeyCacheSupport;
import com.alibaba.doraemon.image.ImageDecoder;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.SaveToCacheSupport;
import com.alibaba.doraemon.image.UrlParser;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.google.common.io.ByteStreams;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import unnamed.ImageFormatDetector;
import com.alibaba.doraemon.image.utils.PngUtil;
import com.alibaba.doraemon.image.utils.VideoUriThumbHelper;
import com.alibaba.doraemon.impl.image.track.AbsTimeOutTrace;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.StringUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.util.SparseArray;
import android.widget.ImageView;
import com.alibaba.doraemon.image.ImageDrawableRequest;
import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.utils.CommonUtils;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import android.util.Pair;
import android.util.Size;
import android.view.ViewParent;
import android.widget.AbsListView;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.image.DrawableBindListener;
import com.alibaba.doraemon.image.ImageLoadCallable;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.doraemon.impl.image.track.RealTimeOutTrace;
import com.alibaba.doraemon.impl.request.statistics.IStatisticsCallback;
import com.alibaba.doraemon.impl.statistics.fileflowsecurity.ChannelType;
import com.alibaba.doraemon.impl.statistics.fileflowsecurity.FileFlowSecurityStatisticsForDownload;
import com.alibaba.doraemon.impl.statistics.unify.CrcStatistics;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.RequestSwitcher;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.multimedia.R;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.annotation.Nullable;
import android.net.Uri;
import com.alibaba.doraemon.impl.image.avif.AvifUtil;
import com.alibaba.doraemon.impl.image.downgrade.DownGradeManager;
import com.alibaba.doraemon.impl.image.track.DoraemonTrack;
import com.alibaba.doraemon.request.AlternateKeyRequestSupport;
import com.alibaba.doraemon.track.StatModelHelper;
import com.selrovel.protocol.media.AuthType;
import com.selrovel.protocol.media.MediaIdEncoding;
import java.io.InputStream;
import unnamed.MediaIdInfo;
import android.content.ContextWrapper;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.doraemon.image.ImageMemoryStatus;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.impl.request.RequestResponse;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.usability.ZeroUsability;
import unnamed.MapHelper;
import android.os.Bundle;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.impl.RequestUtils;
import com.alibaba.doraemon.impl.request.RequestFactory;
import unnamed.Errors;
import com.alibaba.doraemon.impl.statistics.unify.StepNames;
import java.util.Objects;
import unnamed.LogTextHelper;
import unnamed.DDExceptionHelper;
import android.os.Message;
import android.os.SystemClock;
import com.alibaba.doraemon.impl.request.RequestThreadFactory;
import com.alibaba.doraemon.impl.request.RequestUtil;
import unnamed.FileUtils3;
import com.alibaba.doraemon.utils.ScrollListenerHooker;


/**
 * image魔法师的实现
 */
public class ImageMagicianImpl extends ActivityLifecycleCallbacksCompat implements ImageMagician,
                                                                            APPStateListener,
                                                                            AbsTimeOutTrace.OnTimeOutListener,
                                                                            AlternateKeyCacheSupport,
                                                                            SaveToCacheSupport{

    private static final String TAG = "ImageMagicianImpl";
    /**
     * Keys for View.setTag and Request.setTag state. Method bodies often use the bare numbers
     * instead of these names; for example getTag(427951656) reads TAG_DRAWABLE_REQ_OBJ and
     * getTag(537920279) reads TAG_BACKGROUND_PRIORITY. A constant and its literal uses must change
     * together, or readers and writers stop seeing the same slot.
     */
    protected static final int TAG_BACKGROUND_KEY = 538052376;
    protected static final int TAG_DRAWABLE_KEY = 425070865;
    protected static final int TAG_PARENT = 425071122;
    private static final int TAG_DRAWABLE = 427951653;
    private static final int TAG_BACKGROUND = 428216579;
    private static final int TAG_DRAWABLE_CACHED = 538183191;
    private static final int TAG_BACKGROUND_CACHED = 537920277;
    private static final int TAG_BACKGROUND_CUT = 537920278;
    private static final int TAG_DRAWABLE_CUT = 538183192;
    private static final int TAG_DRAWABLE_REQ = 427951654;
    private static final int TAG_BACKGROUND_REQ = 428216580;
    /**
     * Foreground task map: a HashMap from cache key to ImageRequestTask, written by setViewTags
     * and read when a download finishes. bindDrawable removes the bound key and every
     * lower-or-equal priority task, and sets the tag to null once the map is empty.
     */
    protected static final int TAG_DRAWABLE_REQ_OBJ = 427951656;
    /**
     * Background counterpart of TAG_DRAWABLE_REQ_OBJ; setViewTags and bindBackground maintain it
     * in the same way.
     */
    protected static final int TAG_BACKGROUND_REQ_OBJ = 428216581;
    /**
     * Request params recorded by bindDrawable for the image now shown; TAG_BACKGROUND_REQ_PARAMS
     * holds the same for the background side.
     */
    protected static final int TAG_DRAWABLE_REQ_PARAMS = 427951657;
    protected static final int TAG_BACKGROUND_REQ_PARAMS = 428216582;
    private static final int TAG_BACKGROUND_PRIORITY = 537920279;
    /**
     * Priority of the currently bound foreground image. checkRequestCanBind rejects a later bind
     * with a lower priority, so a low-priority result that arrives late cannot replace a
     * higher-priority one already shown.
     */
    public static final int TAG_DRAWABLE_PRIORITY = 427951655;
    private static final int TAG_BACKGROUND_PRIMITIVE = 538247940;
    private static final int TAG_DRAWABLE_PRIMITIVE = 538247944;
    /**
     * Request tag holding the List<Integer> of display modes built in setImage.
     * ImageRequestReceiver reads it back by its number, 538182405, and decodes the body once per
     * entry.
     */
    private static final int TAG_DISPLAY_MODE = 538182405;
    private static final int TAG_DISPLAY_MODE_BKG = 538247942;
    private static final int TAG_DISPLAY_MODE_DWB = 538247943;
    /**
     * Request tag that doUrlDegrade reads as the source URL from which it derives a target size.
     * When URL degrade is on, the receiver clears it after each decode.
     */
    public static final int TAG_COMPRESS_URL = 806946897;
    public static final int TAG_RETRY_COUNT = 806946889;

    /**
     * Request tag holding the StatModel created by preDownloadImage; trackSuccessOptNotEnable
     * reads the same key from a view.
     */
    public static final int TAG_REQUEST_STAT = 806946857;
    public static final int TAG_DRAWABLE_BIND_LISTENER = 538313480;
    public static final int TAG_DRAWABLE_URL = 538313481;
    /**
     * View tag holding a Long byte limit: getDisplayModeOfGif forces display mode 0 when a GIF
     * body is longer than this value.
     */
    public static final int TAG_GIF_MAX_SIZE = 538313479;
    /**
     * Handler message codes. 0x1999 is 6553 and 0x2010 is 8208, and the handler and the receiver
     * compare msg.what with those decimal literals.
     */
    protected static final int DOWNLOAD_SUCCESS = 0x1999;
    protected static final int DOWNLOAD_FAILED = 0x2010;
    /**
     * scaleBitmapProportionally treats a requested side equal to this value as unbounded; it tests
     * the literal 10000 rather than this name.
     */
    private static final int TARGET_BITMAP_SCALE = 10000;

    /**
     * Disk cache. It is set as the CacheClient of every request this class starts, and the fill
     * and save methods also write to it directly.
     */
    private ImageCache mImageFileCache;
    /**
     * Two-level memory cache. Level 1 holds decoded BitmapDrawables keyed by (cache key, display
     * mode), taken with hireBitmap and returned with remandBitmap. Level 2 holds raw encoded bytes
     * per cache key, filled with fillBytes2Cache.
     */
    private MemoryCacheClientWrap mMemoryCache;

    /**
     * Receiver shared by setImage and preDownloadImage requests. It decodes off the main thread
     * and hands each result to mMainHandler.
     */
    private ImageRequestReceiver mResponseReceiver;
    /**
     * Set in onActivityResumed and cleared in onActivityDestroyed. bindViewByUrlKeyForSuccess
     * compares a view's activity with it before binding a real bitmap.
     */
    private Activity mForegroundActivity;
    /**
     * Main-looper handler whose callback is ImageDownloadListener, so each DownloadResult message
     * is processed on the UI thread. It also carries posted cache fills and the delayed background
     * task.
     */
    private Handler mMainHandler;
    private AbsTimeOutTrace mTimeOutTrace;		//对耗时保护

    /**
     * IDs from listView2String of lists whose fast scroll was disabled through
     * setFastScrollEnabled. For views hosted in these lists, setImage decodes small cached bytes
     * synchronously.
     */
    private List<String> mSyncDecodeListViews = new LinkedList<String>();
    /**
     * Fallback parser that url2Key uses when the view's activity has no parser of its own in
     * mContextUrlparser.
     */
    private UrlParser mAppUrlParser = new UrlWithDataParser();
    /**
     * Per-activity URL parsers keyed by activity2String. setUrlParser adds them and
     * onActivityDestroyed removes them.
     */
    private Map<String, UrlParser> mContextUrlparser = new HashMap<String, UrlParser>();
    /**
     * Decoder used by every decode path in this class; setDecoder replaces it. When it is null,
     * those paths report an error instead of decoding.
     */
    private ImageDecoder mAppImageDecoder = new DefaultImageDecoder();

    /**
     * Activity key to list-view group names. The lifecycle callbacks pause, resume or cancel each
     * group named here for the activity.
     */
    private Map<String, List<String>> mListPool = new HashMap<String, List<String>>();
    /**
     * Activity key to views. dumpImageMemory reads it and onActivityDestroyed drops the activity's
     * entry.
     */
    private Map<String, List<View>> mViewPool = new HashMap<String, List<View>>();
    /**
     * Cache key to the views waiting for that download. It is concurrent because request threads
     * read it (getDisplayModeOfGif, error notification) while the main thread adds and removes
     * entries. The per-key lists are CopyOnWriteArrayList instances created in setImage.
     */
    private Map<String, List<View>> mDownloadingPool = new ConcurrentHashMap<String, List<View>>();
    /**
     * Pre-download requests by cache key. setImage adopts a matching one instead of starting a
     * duplicate, and the handler removes the entry when a result for the key arrives.
     */
    private Map<String, Request> mPreDownloadingRequests = new ConcurrentHashMap<String, Request>();
    /**
     * On satellite networks, maps a transformed cache key to the original keys mapped onto it. One
     * download can then report success or failure under each original key.
     */
    private Map<String, CopyOnWriteArrayList<String>> mSatelliteKeyMap = new ConcurrentHashMap<String, CopyOnWriteArrayList<String>>();
    /**
     * Read once in the constructor; it enables the error -10 handling in retrySetImage and the
     * scaled re-save in doUrlDegrade.
     */
    private boolean isUrlDegrade;
    /**
     * Read once in the constructor. When true, the bind methods skip views carrying a tag under
     * 1075382312, and a preloader's memory hit is remanded right after binding.
     */
    private boolean mBindDrawableBlockThreadOpt;
    private Resources mRes;
    /**
     * Last progress-notification time per notify URL, used to throttle onProgressChange to one
     * update per 100 ms. The entry is removed when the request finishes.
     */
    private Map<String, Long> mLastUpdateTime;

    // 进入后台时强制回收内存缓存
    private Runnable mEnterBackgourndTask = new Runnable() {

        @Override
        public void run() {
            // Runs only if the app stays in the background for the 10 s delay used by
            // onEnterBackground, because onEnterForeground removes the pending callback.
            mMemoryCache.forceGC(0);
        }
    };

    /**
     * Plain ArrayList that is changed only from methods asserting the main thread. Most notifiers
     * iterate over a copy, so a listener can unregister itself during a callback.
     */
    private final ArrayList<ImageEventListener> mEventListeners = new ArrayList<ImageEventListener>();
    /**
     * When true, registerEventListener ignores a listener that is already in the list.
     */
    private final boolean mEnableRegImageEventOpt = DoraemonSwitch.enableRegImageEventOpt();

    /**
     * 500 * 1024 is 512000 bytes. ImageRequestReceiver tests the same limit as the literal 512000
     * before copying a body into a pooled buffer.
     */
    private static final int LEVEL2_MEMORY_IMAGE_MAX_SIZE = 500 * 1024; //<! 二级内存缓存图片的大小限制

    /**
     * Display mode for animated GIFs. The drawable receiver checks the body's real format before
     * decoding with it.
     */
    private static final int GIF_DISPLAY_MODE = 0x2;

    /**
     * The memory cache, handler, disk cache and receiver are created before this object registers
     * for lifecycle and app-state callbacks, which use them. If the lifecycle monitor is missing,
     * construction is aborted unless the running mode is 4.
     */
    public ImageMagicianImpl(Context ctx) {
        mMemoryCache = new ImageMemoryCacheV2(ctx);
        // Memory-cache events (allocate, release, bytes filled, bytes released, overflow) reach
        // the event listeners through MemoryStateReporter.
        mMemoryCache.setStateListener(new MemoryStateReporter());
        mBindDrawableBlockThreadOpt = DoraemonSwitch.bindDrawableBlockThreadOpt();
        DoraemonLog.outLogError(TAG, "mBindDrawableBlockThreadOpt:" + mBindDrawableBlockThreadOpt);
        mMainHandler = new Handler(Looper.getMainLooper(), new ImageDownloadListener());
        mImageFileCache = new ImageCache();
        // One receiver instance serves every view request and pre-download started by this class.
        mResponseReceiver = new ImageRequestReceiver();
        // Kept to wrap bitmaps handed to the fill methods in BitmapDrawables.
        mRes = ctx.getResources();
        isUrlDegrade = DoraemonSwitch.isUrlDegradeOpt();

        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (null != lifecycleMonitor) {
            lifecycleMonitor.registerActivityLifecycleCallbacks(this);
            lifecycleMonitor.registerAppStateListener(this);
        }else {
            String logMsg = DDStringBuilderProxy.getDDStringBuilder()
                    .append(TAG) .append(" Warnning: lifecycleMonitor is null !!!")
                    .toString();
            DoraemonLog.outLogError(TAG, logMsg);
            if(4 != Doraemon.getRunningMode()){
                ExceptionHelper3.fail(logMsg);
                throw null;
            }
        }

        // Creates the timeout tracer now when a switch provider is set; otherwise getTimeOutTrace
        // creates it on first use.
        initSwitchers();

        mLastUpdateTime = new ConcurrentHashMap<String, Long>();

        // Registers this class's statistics callback and request switcher with RequestEnv.
        injectCallback();

        // With the switch on, removing a video thumbnail's memory entry in VideoUriThumbHelper
        // also force-removes the same key from this memory cache.
        if (DoraemonSwitch.isVideoThumbOpt()) {
            VideoUriThumbHelper.getInstance().setOnRemoveMemoryCallback(new VideoUriThumbHelper.OnRemoveMemoryCallback() {
                @Override
                public void onRemoveMemory(String key) {
                    mMemoryCache.forceRemove(key);
                }
            });
        }

        // Hands this instance to the satellite-network helper.
        SatelliteNetworkHelper.set(this);
    }

    /**
     * One in-flight loadImageDrawable download plus two parallel lists: callbacks.get(i) receives
     * the drawable decoded with displayModes.get(i). Both lists change only while the
     * mDrawableDownloadingPool lock is held.
     */
    public static class DrawableDownloadingRequest{
        public Request request;
        List<DrawableLoadCallback> callbacks;
        List<Integer> displayModes;

        private DrawableDownloadingRequest() {
        }
    }

    /**
     * URL to pending drawable download. Each read and write of this map happens inside
     * synchronized (mDrawableDownloadingPool).
     */
    private final Map<String, DrawableDownloadingRequest> mDrawableDownloadingPool = new HashMap<String, DrawableDownloadingRequest>();
    /**
     * Receiver for loadImageDrawable requests only. It decodes once per waiting callback and posts
     * each result to the main thread.
     */
    private ResponseReceiver mDrawableDownloadingResponseReceiver = new ResponseReceiver() {

        @Override
        public void onRequestStarted(Request request) {

        }

        @Override
        public void onRequestFinsh(final Request request, Response response) {
            // loadImageDrawable uses the raw URL as the cache key, so this key finds the pool
            // entry.
            final String urlKey = request.getCacheKey();
            final String notifyUrl = getNotifyUrl(request);
            List<DrawableLoadCallback> callbacks = null;
            List<Integer> displayModes = null;

            // Removing the entry under the lock means callbacks registered after this point start
            // a new request. The copies let the rest of this method run without holding the lock.
            synchronized (mDrawableDownloadingPool) {
                DrawableDownloadingRequest drawableDownloadingRequest = mDrawableDownloadingPool.remove(urlKey);
                if (null != drawableDownloadingRequest) {
                    callbacks = new ArrayList<DrawableLoadCallback>(drawableDownloadingRequest.callbacks);
                    displayModes = new ArrayList<Integer>(drawableDownloadingRequest.displayModes);
                }
            }

            if (null != response && response.isSuccess()) {
                // The body is rewound and read again for each display mode, which relies on its
                // mark and reset support.
                final RequestInputStream responseBody = response.getResponseBody();
                if (null != responseBody) {
                    // A body that fails the 9-patch check fails every waiting callback.
                    if (!PngUtil.is9patchSafety(responseBody)) {
                        sendExceptionOnce(callbacks, null, "Image decoded error is9patchSafety false!");
                        return;
                    }

                    PooledByteBuffer bytes = null;
                    // Bodies of up to 500 KB are also copied into a pooled buffer for the level-2
                    // byte cache. mark keeps the whole body re-readable, and the finally reset
                    // rewinds it for decoding.
                    if (responseBody.length() <= LEVEL2_MEMORY_IMAGE_MAX_SIZE) {
                        // 填入2级缓存
                        try {
                            // A body served from the level-2 cache (delivery_from header equal to
                            // level2_memory) is not copied back into it, so bytes stays null.
                            if (!isFromLevel2Memory(response)) {
                                responseBody.mark(responseBody.length());
                                PoolFactory factory = PoolFactory.getInstance();
                                bytes = factory.getPooledByteBufferFactory()
                                        .newByteBuffer(responseBody);
                                if (bytes == null) {
                                    sendExceptionOnce(callbacks, null, "ByteBuffer is null !");
                                    return;
                                }
                            }
                        } catch (Throwable e) {
                            if (4 != Doraemon.getRunningMode()) {
                                e.printStackTrace();
                            }
                            if (bytes != null) {
                                bytes.close();
                            }
                            sendExceptionOnce(callbacks, null, "response body is null !");
                            return;
                        } finally {
                            try {
                                responseBody.reset();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Largest width*height among the decoded drawables, handed to the level-2
                    // cache with the bytes. For example, decodes of 100x50 and 200x100 give 20000.
                    int maxPixels = 0;

                    // index ties each decode to the callback at the same position, because
                    // callbacks and displayModes were appended in pairs.
                    if (null != displayModes) {
                        int index = 0;
                        for (int displayMode : displayModes) {


                            // With the switch on, a requested GIF mode is checked against the
                            // body's real format. The reset, detection and decode run inside one
                            // lock on the shared stream.
                            if (DoraemonSwitch.isGrayLoadDrawableGifOpt() && displayMode == GIF_DISPLAY_MODE) {
                                synchronized (responseBody) {
                                    try {
                                        responseBody.reset();
                                    } catch (IOException e1) {

                                    }

                                    //<! 解码GIF图片时，容易出现DisplayMode没有设置的情况，此处兜底
                                    int reCheckDisplayMode = checkDisplayModeOfGif(notifyUrl, responseBody);
                                    // checkDisplayModeOfGif returns 2 for a GIF and -1 otherwise,
                                    // so a body that is not a GIF is decoded with mode 0 instead
                                    // of 2.
                                    if (reCheckDisplayMode < 0) {
                                        DoraemonLog.outLogError(TAG, "checkDisplayModeOfGif:" + notifyUrl + " is not gif format， reset to DisplayMode 0");
                                        displayMode = 0;
                                    } else {
                                        displayMode = reCheckDisplayMode;
                                    }

                                    try {
                                        responseBody.reset();
                                        final Drawable drawable = mAppImageDecoder.decode(new ImageInputStreamImpl(responseBody, responseBody.length()), notifyUrl, displayMode);
                                        if (null != drawable) {
                                            if (drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() > maxPixels) {
                                                maxPixels = drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight();
                                            }
                                            // Drops the disk entry when the decoder returned a
                                            // BitmapDrawable without a bitmap and the body's
                                            // format is unknown.
                                            checkAndRemoveInvalidImage(request, drawable, responseBody);
                                        }

                                        final List<DrawableLoadCallback> callbacks2 = callbacks;
                                        final int finalIndex = index;
                                        // Callbacks run on the main thread; the index check skips
                                        // a position with no callback.
                                        mMainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (null != callbacks2 && finalIndex < callbacks2.size()) {
                                                    DrawableLoadCallback callback = callbacks2.get(finalIndex);
                                                    if (null != callback) {
                                                        callback.onSuccess(drawable);
                                                    }
                                                }
                                            }
                                        });
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                        // A decode error for one display mode posts onException to
                                        // every callback in the list.
                                        sendExceptionOnce(callbacks, null, e.getMessage());
                                    }
                                }
                            } else {
                                try {
                                    responseBody.reset();
                                    Drawable drawable = mAppImageDecoder.decode(new ImageInputStreamImpl(responseBody, responseBody.length()), notifyUrl, displayMode);
                                    if (null != drawable) {
                                        if (drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() > maxPixels) {
                                            maxPixels = drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight();
                                        }
                                        checkAndRemoveInvalidImage(request, drawable, responseBody);
                                    }

                                    final List<DrawableLoadCallback> callbacks2 = callbacks;
                                    final int finalIndex = index;
                                    final Drawable drawable1 = drawable;
                                    mMainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null != callbacks2 && finalIndex < callbacks2.size()) {
                                                DrawableLoadCallback callback = callbacks2.get(finalIndex);
                                                if (null != callback) {
                                                    callback.onSuccess(drawable1);
                                                }
                                            }
                                        }
                                    });
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    sendExceptionOnce(callbacks, null, e.getMessage());
                                }
                            }
                            index++;
                        }

                        // This post goes to the same handler after the per-callback posts, so the
                        // byte fill runs after them. bytes is null when the body was over 500 KB
                        // or came from level-2 memory.
                        final PooledByteBuffer finalByteBuffer = bytes;
                        final int finalMaxPiexls = maxPixels;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 填入2级缓存
                                mMemoryCache.fillBytes2Cache(urlKey, finalByteBuffer, finalMaxPiexls);
                            }
                        });
                    }
                } else {
                    // A success without a body fails every waiting callback.
                    sendExceptionOnce(callbacks, null, "response body is null !");
                }
            } else {
                // Status code to error code: 401→-4, 410→-5, 421→-6, 422→-7, 403→-8, 400→-10 only
                // with the BMP switch, 404→-11 only with the 404 switch, and anything else 0.
                // ImageRequestReceiver applies the same table.
                int errorCode = 0;
                if (response.getStatusCode() == 401) {
                    errorCode = -4;
                }
                else if (response.getStatusCode() == 410) {
                    errorCode = -5;
                }
                else if (response.getStatusCode() == 421) {
                    errorCode = -6;
                }
                else if (response.getStatusCode() == 422) {
                    errorCode = -7;
                }else if (response.getStatusCode() == 403) {
                    errorCode = -8;
                }else if (response.getStatusCode() == 400 &&
                    DoraemonSwitch.isBmpImageOpt()) {
                    errorCode = -10;
                }else if (response.getStatusCode() == 404 &&
                        DoraemonSwitch.isPost404ErrorOpt()) {
                    errorCode = -11;
                }
                // The code is sent as text, for example "-4" for a 401.
                sendExceptionOnce(callbacks, "" + errorCode, response.getErrorDescription());
            }
        }

        // Acts only when the switch is on and the decoder produced a BitmapDrawable with no
        // bitmap. The stream is rewound before and after format detection so later decodes start
        // at byte 0.
        private void checkAndRemoveInvalidImage(@NonNull final Request request, Drawable drawable, RequestInputStream responseBody) {
            if(drawable instanceof BitmapDrawable
                    && ((BitmapDrawable) drawable).getBitmap() == null
                    && DoraemonSwitch.isFilterInvalidImageCache()
                    ) {
                try {
                    try {
                        responseBody.reset();
                        ImageFormat imageFormat = ImageFormatDetector.detectFormatFromStream(responseBody);
                        // Only an unrecognised format counts as invalid. A body in a known format
                        // whose decode failed keeps its cache entry.
                        if (imageFormat == ImageFormat.UNKNOWN) {
                            removeInvalidImageCacheIfNeeded(request, imageFormat);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } finally {
                    if (responseBody != null) {
                        try {
                            responseBody.reset();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Writes two lowercase hex digits per byte, zero-padded: bytes 0x0A and 0xFF give "0aff".
        private String bytesToHex(@NonNull byte[] bytes) {
            String result;

            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : bytes) {
                String hexString = Integer.toHexString(0xFF & b);
                if (hexString.length() == 1) {
                    stringBuilder.append('0');
                }

                stringBuilder.append(hexString);
            }
            result =  stringBuilder.toString();

            return result;
        }

        /**
         * 检测图片是否是GIF图
         *
         * @param url
         * @param body
         * @return 2: GIF; -1: 不是GIF或无法判定
         */
        public int checkDisplayModeOfGif(String url, RequestInputStream body) {
            int result = -1;
            // An empty URL or a null stream returns -1 without touching the stream.
            if(TextUtils.isEmpty(url)) {
                return result;
            }
            if(null == body) {
                return result;
            }
            try {
                ImageFormat imageFormat = null;
                // Outside running mode 4, the first 20 bytes are logged as hex. mark(21) covers
                // the 20 bytes read, so the reset that follows is valid.
                if(Doraemon.getRunningMode() != 4) {
                    //<! 调试时候，记录文件的状态
                    if (body.markSupported()) {
                        try {
                            int kMarker = 21;
                            byte[] buffer = new byte[20];
                            body.mark(kMarker);
                            ByteStreams.read(body, buffer, 0, buffer.length);
                            DoraemonLog.outLogError(TAG, "checkDisplayModeOfGif hex:" + url +
                                    ", bytesToHex:" + bytesToHex(buffer) +
                                    ", size:" + body.length());
                        } catch (Throwable e) {
                            DoraemonLog.outLogError(TAG, "checkDisplayModeOfGif error1:" + url +
                                    ", stack:" + Log.getStackTraceString(e) +
                                    ", size:" + body.length());
                        } finally {
                            body.reset();
                        }
                    }
                }
                // Detection reads from the current position, which the caller and the debug branch
                // leave at the start of the body.
                imageFormat = ImageFormatDetector.detectFormatFromStream(body);
                if (imageFormat == ImageFormat.GIF) {
                    result = GIF_DISPLAY_MODE;
                }
            } catch (Exception e) {
                DoraemonLog.outLogError(TAG, StringUtils.getAppendString("Th:", Thread.currentThread().getName(), ", IS: ", String.valueOf(body.hashCode()), ", exp: ", e.getMessage()));
                DoraemonLog.outLogError(TAG, "checkDisplayModeOfGif error:" + url +
                        ", stack:" + Log.getStackTraceString(e));
            } finally {
                // The finally reset leaves the stream at its start for the caller's decode, even
                // after an exception.
                try {
                    body.reset();
                } catch (IOException ignore) {

                }
            }

            return result;
        }

        @Override
        public void onProgressChange(Request request, long sentLen, long total) {

        }

        // Posts a single Runnable that calls onException on every callback. A null list, which
        // happens when no pool entry was found, notifies nobody.
        private void sendExceptionOnce(final List<DrawableLoadCallback> callbacks, final String code, final String msg) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != callbacks) {
                        for (DrawableLoadCallback callback : callbacks) {
                            callback.onException(code, msg);
                        }
                    }
                }
            });
        }
    };

    /**
     * Tracks views per activity and the drawable each view references; setImage, the bind methods
     * and the lifecycle callbacks keep it up to date.
     */
    private ViewPoolManager mViewPoolManager = new ViewPoolManager(this);

    /**
     * itn is whatever a bind tag held. A MagicianDrawable is recycled, a task map has each of its
     * requests unbound from this view via cancelBindedRequest, and any other value is ignored.
     */
    private void cancelBinded(Object itn, View view) {
        if (null != itn) {
            if (itn instanceof MagicianDrawable) {
                ((MagicianDrawable) itn).recycle();
            } else if (itn instanceof HashMap<?, ?>) {
                // Each task's request loses this view as a waiter, and cancelBindedRequest cancels
                // it once no view waits on it.
                HashMap<String, ImageRequestTask> tempMap = (HashMap<String, ImageRequestTask>) itn;
                Collection<ImageRequestTask> requestTasks = tempMap.values();
                if (null != requestTasks && requestTasks.size() > 0) {
                    Iterator<ImageRequestTask> iterator = requestTasks.iterator();
                    while (iterator.hasNext()) {
                        ImageRequestTask requestTask = iterator.next();
                        if (null != requestTask) {
                            Request request = requestTask.mTaskRequest;
                            if (null != request) {
                                this.cancelBindedRequest(request, view);
                            }
                        }
                    }
                }
            }
        }

        // Runs for every itn value, including null, so the view-pool manager drops its reference
        // for the view in every case.
        mViewPoolManager.updateReference(view, null);
    }

    /**
     * Returns false for a null view or for a priority below the stored one
     * (TAG_BACKGROUND_PRIORITY or TAG_DRAWABLE_PRIORITY, by literal); an equal priority is
     * allowed. With 3 stored, priority 2 is rejected and 3 or 5 accepted; a view with nothing
     * stored compares against 0.
     */
    private boolean checkRequestCanBind(View view, int priority, boolean isBackground) {
        if (null == view) {
            return false;
        }

        int cachePriority = 0;
        // 已绑定请求的优先级（背景 / 前景）
        Integer cachePriObj = (Integer) view.getTag(isBackground ? 537920279 : 427951655);
        if (null != cachePriObj) {
            cachePriority = cachePriObj;
        }

        if (priority < cachePriority) {
            return false;
        }

        return true;
    }

    /**
     * Binds drawable as the view's background, wrapped in a MagicianDrawable, after releasing the
     * previous bind and pruning pending background tasks, then records the bind in view tags.
     * Callers pass a drawable hired from the memory cache, or null for a view whose activity is
     * not in front.
     */
    private void bindBackground(Drawable drawable, View view, String imageUrl, String urlKey, int displayMode, int priority, Map<String, String> handledParams) {
        // View已标记时不再绑定
        if (mBindDrawableBlockThreadOpt && view != null && view.getTag(1075382312) != null) {
            return;
        }

        if (!checkRequestCanBind(view, priority, true)) {
            if (DoraemonSwitch.isDebugLogEnable()) {
                DoraemonLog.outLogError("ImageMagicianImpl", "Lower priority for bview bind and return");
            }
            return;
        }

        // The current background becomes the wrapper's previous drawable, unless it is already a
        // MagicianDrawable, in which case null is passed.
        Drawable old = view.getBackground();
        if (old instanceof MagicianDrawable) {
            old = null;
        }

        boolean cutDrawable = false;
        // TAG_BACKGROUND_CUT is a one-shot flag that is reset to false here, so only the first
        // bind after it is set crops long images.
        Object needCut = view.getTag(537920278);//只cut一次
        if (needCut != null && needCut instanceof Boolean && (Boolean) needCut) {
            cutDrawable = true;
            view.setTag(537920278, false);
        }

        Drawable realDrawable = drawable;
        // Animatable drawables are started and not cropped; static ones are cropped by
        // cutSrcDrawable only when the flag was set.
        if (null != realDrawable && !(realDrawable instanceof Animatable)) {
            //如果不是Gif，则进行长图裁剪
            if (cutDrawable) {
                realDrawable = cutSrcDrawable(realDrawable);
            }
        } else if (realDrawable != null && realDrawable instanceof Animatable) {
            ((Animatable) realDrawable).start();
        }
        // The wrapper carries the real drawable (possibly null), the URL and key, this magician,
        // the previous drawable and the display mode.
        MagicianDrawable magicianDrawable = MagicianDrawable.obtain(realDrawable, imageUrl, urlKey, this, old, view, displayMode);

        //先进行已存在ViewTask的request的AsyncTask的cancel
        Object existedBView = view.getTag(428216579);
        // The previously bound wrapper, stored under TAG_BACKGROUND, is recycled before the new
        // one is installed.
        this.cancelBinded(existedBView, view);

        //进行cancelAndDelete一次
        HashMap<String, ImageRequestTask> tempMap = null;
        // The task for this key is removed and its request unbound. cancelAndDeleteByPriority then
        // drops pending tasks whose priority is at most this one, and higher-priority tasks stay
        // pending.
        Object tempItn = view.getTag(428216581);
        if (null != tempItn && tempItn instanceof HashMap<?, ?>) {
            tempMap = (HashMap<String, ImageRequestTask>) tempItn;
            ImageRequestTask removed = tempMap.remove(urlKey);
            if (null != removed) {
                this.cancelBindedRequest(removed.mTaskRequest, view);
            }
            cancelAndDeleteByPriority(tempMap, view, priority);
        }
        // The wrapper is made visible before it is installed on the view.
        magicianDrawable.setVisible(true, false);
        // Installed after cancelBinded cleared the view-pool manager's reference;
        // setBackgroundDrawable sets that reference to the new wrapper.
        setBackgroundDrawable(view, magicianDrawable);

        // 记录背景绑定信息
        view.setTag(428216579, magicianDrawable);
        view.setTag(538052376, urlKey);
        view.setTag(538247942, displayMode);
        view.setTag(537920279, priority);
        view.setTag(428216582, handledParams);
        // An emptied map is replaced by null so later lookups treat the view as having no pending
        // background tasks.
        if (tempMap == null || tempMap.isEmpty()) {
            view.setTag(428216581, null);
        }

        // Fires the view's bind listener and reports event 8 to the event listeners.
        notifyDrawableBind(view, imageUrl);

        //表明当前已显示，否则就该显示Thumbnail原图了
        FullFlowStatisticsManager.getInstance().endForMultiBizTypes(imageUrl, "LoadOrigin", "LoadThumb");
        if (DoraemonSwitch.isDebugLogEnable()) {
            DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("bind bg to view ", imageUrl, ", hash ", Integer.toHexString(magicianDrawable.hashCode())));
        }
    }

    /**
     * Foreground twin of bindBackground. The view is cast to ImageView without a check. Besides
     * the tags, it ends the timeout trace for the key and fills the LoadThumb total size from the
     * bitmap while it is still zero.
     */
    private void bindDrawable(Drawable drawable, View view, String imageUrl, String urlKey, int displayMode, int priority, Map<String, String> handledParams) {
        // View已标记时不再绑定
        if (mBindDrawableBlockThreadOpt && view != null && view.getTag(1075382312) != null) {
            return;
        }

        if (!checkRequestCanBind(view, priority, false)) {
            if (DoraemonSwitch.isDebugLogEnable()) {
                DoraemonLog.outLogError("ImageMagicianImpl", "Lower priority for fview bind and return");
            }
            return;
        }

        Drawable old = ((ImageView) view).getDrawable();
        if (old instanceof MagicianDrawable) {
            old = null;
        }

        boolean cutDrawable = false;
        // TAG_DRAWABLE_CUT is a one-shot flag, handled the same way as the background one.
        Object needCut = view.getTag(538183192);//只cut一次
        if (needCut != null && needCut instanceof Boolean && (Boolean) needCut) {
            cutDrawable = true;
            view.setTag(538183192, false);
        }

        Drawable realDrawable = drawable;
        if (null != realDrawable && !(realDrawable instanceof Animatable)) {
            //如果不是Gif，则进行长图裁剪
            if (cutDrawable) {
                realDrawable = cutSrcDrawable(realDrawable);
            }
        } else if (realDrawable != null && realDrawable instanceof Animatable) {
            ((Animatable) realDrawable).start();
        }
        MagicianDrawable magicianDrawable = MagicianDrawable.obtain(realDrawable, imageUrl, urlKey, this, old, view, displayMode);

        //先进行已存在ViewTask的request的AsyncTask的cancel
        Object existedFView = view.getTag(427951653);
        this.cancelBinded(existedFView, view);

        //进行cancelAndDelete一次
        HashMap<String, ImageRequestTask> tempMap = null;
        Object tempItn = view.getTag(427951656);
        if (null != tempItn && tempItn instanceof HashMap<?, ?>) {
            tempMap = (HashMap<String, ImageRequestTask>) tempItn;
            ImageRequestTask removed = tempMap.remove(urlKey);
            if (null != removed) {
                this.cancelBindedRequest(removed.mTaskRequest, view);
            }
            cancelAndDeleteByPriority(tempMap, view, priority);
        }
        magicianDrawable.setVisible(true, false);
        // Besides installing the wrapper, setImageDrawable updates the view-pool reference and the
        // statistics recorded for imageUrl.
        setImageDrawable(urlKey, imageUrl, (ImageView) view, magicianDrawable);

        // 记录前景绑定信息
        view.setTag(425070865, urlKey);
        view.setTag(427951653, magicianDrawable);
        view.setTag(538247943, displayMode);
        view.setTag(427951655, priority);
        view.setTag(427951657, handledParams);
        if (tempMap == null || tempMap.isEmpty()) {
            view.setTag(427951656, null);
        }

        notifyDrawableBind(view, imageUrl);

        AbsTimeOutTrace timeOutTrace = getTimeOutTrace();
        if (null != timeOutTrace) {
            timeOutTrace.endTrace(urlKey);
        }

        // If the download callbacks did not record a size, the bitmap's byte count is used; for
        // example, a 100x100 ARGB_8888 bitmap gives 40000.
        UnifyStatisticsModel unifyStatisticsModel = FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", imageUrl).getFullFlowUnifyStatisticsModel();
        if (unifyStatisticsModel.totalSize == 0) {
            Drawable realDrawableTmp = magicianDrawable.mRealDrawable;
            if (realDrawableTmp instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) realDrawableTmp;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null) {
                    unifyStatisticsModel.totalSize = bitmap.getByteCount();
                }
            }
        }

        //表明当前已显示，否则就该显示Thumbnail原图了
        FullFlowStatisticsManager.getInstance().endForMultiBizTypes(imageUrl, "LoadOrigin", "LoadThumb");
        if (DoraemonSwitch.isDebugLogEnable()) {
            DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("bind img to view ", Integer.toHexString(view.hashCode()), imageUrl, " ,MagicianDrawable hash ", Integer.toHexString(magicianDrawable.hashCode()), " ,realDrawable", realDrawable != null ? Integer.toHexString(realDrawable.hashCode()) : "null"));
        }
    }

    /**
     * Runs for each view that waited on a finished download. It looks up the view's task for the
     * result key, first in the foreground map and then in the background map, and takes priority,
     * display mode and params from it. It then binds the cached bitmap, or re-requests through
     * retrySetImage when the bitmap for that display mode is missing.
     */
    private void bindViewByUrlKeyForSuccess(View view, DownloadResult downloadResult) {
        if (null == view || null == downloadResult) {
            return;
        }

        //View不在前台Activity中时不绑定图片
        Context viewContext = getRealContext(view.getContext());
        boolean beForeground = true;
        if (viewContext instanceof Activity) {
            if (viewContext != mForegroundActivity) {
                beForeground = false;
            }
        }
        if (!beForeground) {
            if (DoraemonSwitch.isTrackBindViewNotForeGround()) {
                String beForegroundStr = String.valueOf(beForeground);
                String viewId = Integer.toHexString(view.hashCode());
                String contextStr = viewContext.toString();
                Activity foregroundActivity = mForegroundActivity;
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("beForeground:", beForegroundStr, " ,viewId:", viewId, " ,viewContext:", contextStr, " ,mForegroundActivity:", foregroundActivity == null ? "null" : foregroundActivity.toString()));
                try {
                    Statistics sg = (Statistics) Doraemon.getArtifact("STATISTICS");
                    if (sg != null) {
                        Activity activity = mForegroundActivity;
                        sg.commitCountEvent("Doraemon", "bindView", activity == null ? "isNull" : activity.getClass().getSimpleName(), 1.0);
                    }
                } catch (Throwable throwable) {

                }
            }

            // When the switch for this case is on, an Activity that is still active but is not the
            // recorded foreground counts as foreground again.
            if (viewContext instanceof Activity && DoraemonSwitch.fixTrackBindViewNotForeGround()) {
                beForeground = CommonUtils.isActivityActive((Activity) viewContext);
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("fix not be beForeground isActivityActive:", String.valueOf(beForeground), " ,viewId:", Integer.toHexString(view.hashCode()), " ,viewContext:", viewContext.toString()));
            }
        }

        // Statistics errors must not block binding, so any throwable is swallowed here.
        try {
            this.trackSuccessOptEnable(view, downloadResult);
        } catch (Throwable e) {

        }

        int priority = 0;
        Map<String, String> handledParams = null;
        int displayMode = 0;
        boolean isSameRequest = false;
        Request request = null;
        Object fTempItn = view.getTag(427951656);
        if (null != fTempItn && fTempItn instanceof HashMap<?, ?>) {
            HashMap<String, ImageRequestTask> tempMap = (HashMap<String, ImageRequestTask>) fTempItn;
            // Only the task registered under exactly this result key is used. If its request
            // targets a different key, isSameRequest stays false.
            if (tempMap.containsKey(downloadResult.mUrlKey)) {
                ImageRequestTask imageRequestTask = tempMap.get(downloadResult.mUrlKey);
                if (null != imageRequestTask) {
                    if (imageRequestTask.mTaskRequest != null) {
                        handledParams = imageRequestTask.mTaskRequest.getRequestParams();
                        isSameRequest = TextUtils.equals(downloadResult.mUrlKey, imageRequestTask.mTaskRequest.getCacheKey());
                    }
                    if (imageRequestTask.mDrawableRequest != null) {
                        priority = imageRequestTask.mDrawableRequest.getPriority();
                        displayMode = imageRequestTask.mDrawableRequest.getDisplayMode();
                    }
                    request = imageRequestTask.mTaskRequest;
                }
            }
        }

        // A foreground match binds the hired bitmap, and the view's load callback receives the
        // same drawable.
        if (isSameRequest) {
            if (beForeground) {//绑定到ImageView
                // The bitmap must be cached for the task's own display mode. If the result was
                // decoded only for other modes, the view is re-requested instead.
                if (mMemoryCache.hasBitmap(downloadResult.mUrlKey, displayMode)) {
                    BitmapDrawable hiredDrawable = this.mMemoryCache.hireBitmap(downloadResult.mUrlKey, displayMode, downloadResult.mStatisticModel);
                    this.bindDrawable(hiredDrawable, view, downloadResult.mImageUrl, downloadResult.mUrlKey, displayMode, priority, handledParams);
                    //回调不用管是否是同一个请求
                    notifyDrawableLoadCallbackSuccess(view, hiredDrawable);
                } else {
                    retrySetImage(view, downloadResult, displayMode, request, false);
                }
            } else {
                // A view that is not in front gets a null drawable: tags and priority are updated
                // and pending tasks pruned without holding a bitmap, and its callback receives
                // null.
                bindDrawable(null, view, downloadResult.mImageUrl, downloadResult.mUrlKey, displayMode, priority, handledParams);
                notifyDrawableLoadCallbackSuccess(view, null);
            }
        } else {
            // Otherwise the background map is consulted. The match only supplies priority, display
            // mode, params and logging here, because the bind below runs either way.
            Object bTempItn = view.getTag(428216581);
            if (null != bTempItn && bTempItn instanceof HashMap<?, ?>) {
                HashMap<String, ImageRequestTask> tempMap = (HashMap<String, ImageRequestTask>) bTempItn;
                if (tempMap.containsKey(downloadResult.mUrlKey)) {
                    ImageRequestTask imageRequestTask = tempMap.get(downloadResult.mUrlKey);
                    if (null != imageRequestTask) {
                        if (imageRequestTask.mTaskRequest != null) {
                            handledParams = imageRequestTask.mTaskRequest.getRequestParams();
                            isSameRequest = TextUtils.equals(downloadResult.mUrlKey, imageRequestTask.mTaskRequest.getCacheKey());
                        }
                        if (imageRequestTask.mDrawableRequest != null) {
                            priority = imageRequestTask.mDrawableRequest.getPriority();
                            displayMode = imageRequestTask.mDrawableRequest.getDisplayMode();
                        }
                        request = imageRequestTask.mTaskRequest;
                    }
                }
            }

            if (!isSameRequest && DoraemonSwitch.isDebugLogEnable()) {
                DoraemonLog.outLogError("ImageMagicianImpl", "invalid request and return");
            }

            if (beForeground) {//绑定到背景
                if (mMemoryCache.hasBitmap(downloadResult.mUrlKey, displayMode)) {
                    BitmapDrawable hiredDrawable = this.mMemoryCache.hireBitmap(downloadResult.mUrlKey, displayMode, downloadResult.mStatisticModel);
                    this.bindBackground(hiredDrawable, view, downloadResult.mImageUrl, downloadResult.mUrlKey, displayMode, priority, handledParams);
                    //回调不用管是否是同一个请求
                    notifyDrawableLoadCallbackSuccess(view, hiredDrawable);
                } else {
                    retrySetImage(view, downloadResult, displayMode, request, true);
                }
            } else {
                bindBackground(null, view, downloadResult.mImageUrl, downloadResult.mUrlKey, displayMode, priority, handledParams);
                notifyDrawableLoadCallbackSuccess(view, null);
            }
        }
    }

    /**
     * Cancels and removes pending tasks whose priority is at most priority. With tasks at 1, 3 and
     * 5 and priority 3, the first two are unbound and removed and 5 stays. Entries with an empty
     * key, a null task, a null request or a null drawable request are left in place.
     */
    private void cancelAndDeleteByPriority(HashMap<String, ImageRequestTask> tempMap, View view, int priority) {
        if (null == tempMap || tempMap.isEmpty()) return;

        Iterator<Map.Entry<String, ImageRequestTask>> iterator = tempMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ImageRequestTask> entry = iterator.next();
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            ImageRequestTask requestTask = entry.getValue();
            if (null != requestTask) {
                Request request = requestTask.mTaskRequest;
                if (null == request) {
                    continue;
                }

                if (requestTask.mDrawableRequest != null && requestTask.mDrawableRequest.getPriority() <= priority) {
                    cancelBindedRequest(request, view);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Collects first and removes afterwards, so the pool is not walked while views are taken out
     * of it. Each view of the destroyed activity is reset through resetViewForGone and removed
     * from its waiting list.
     */
    private void checkAndRemoveDownloadPools(Activity activity) {
        if (mDownloadingPool.size() > 0) {
            Set<Map.Entry<String, List<View>>> entrySet = mDownloadingPool.entrySet();
            //收集属于该Activity的View
            HashMap<View, List<View>> removeMap = new HashMap<View, List<View>>();
            for (Map.Entry<String, List<View>> entry : entrySet) {
                List<View> views = entry.getValue();
                if (views != null && views.size() > 0) {
                    for (View view : views) {
                        // Views are matched by their real context, so a view built with a wrapped
                        // activity context still counts as belonging to that activity.
                        if (view != null && getRealContext(view.getContext()) == activity) {
                            removeMap.put(view, views);
                        }
                    }
                }
            }
            if (removeMap.size() > 0) {
                for (Map.Entry<View, List<View>> entry : removeMap.entrySet()) {
                    View view = entry.getKey();
                    List<View> views = entry.getValue();
                    resetViewForGone(view);
                    views.remove(view);
                }
            }
        }
    }

    /******
     * 检查MediaV2参数是否存在合法性
     */
    private boolean checkMediaV2ParamsValid(Map<String, String> handledParams) {
        // Both auth_bizType and auth_bizEntity must be present; a null map is invalid.
        boolean valid = true;
        if (handledParams == null || !handledParams.containsKey("auth_bizType") || !handledParams.containsKey("auth_bizEntity")) {
            valid = false;
        }

        return valid;
    }

    /**
     * If the body is a GIF, it is written raw to the disk cache under url and true is returned,
     * which makes doUrlDegrade stop before scaling. Errors are logged and give false, and the
     * stream is rewound either way.
     */
    private boolean checkAndSaveGif(RequestInputStream requestInputStream, String url) {
        boolean isGif = false;
        try {
            requestInputStream.reset();
            if (ImageFormatDetector.detectFormatFromStream(requestInputStream) == ImageFormat.GIF) {
                isGif = true;
                Request request = (Request) Doraemon.getArtifact("REQUEST");
                request.setCacheKey(url);

                // The saved length is available() on the rewound stream.
                mImageFileCache.onSaveData(request, requestInputStream, requestInputStream.available(), null);
            }
        } catch (Throwable throwable) {
            DoraemonLog.outLogError("doUrlDegrade", "doUrlDegrade error:" + Log.getStackTraceString(throwable));
        } finally {
            try {
                requestInputStream.reset();
            } catch (Throwable throwable) {

            }
        }

        return isGif;
    }

    /**
     * Crops very long or very wide bitmaps; other drawables are returned unchanged and a recycled
     * bitmap yields null. A super-long bitmap keeps its top part, width*16/9 tall, so a
     * 900-pixel-wide image is cut to 900x1600. With the switch on, a super-wide bitmap keeps a
     * centred strip height*getCutRatio() wide.
     */
    private Drawable cutSrcDrawable(Drawable src) {
        if (null == src) {
            return null;
        }

        Drawable realDrawable = src;
        if (realDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) realDrawable;
            Bitmap srcBitmap = bitmapDrawable.getBitmap();
            // A recycled bitmap cannot be cropped or shown, so null is returned and the wrapper
            // gets no real drawable.
            if (srcBitmap.isRecycled()) {
                realDrawable = null;
            } else if (BitmapUtil.isSuperLongImage(srcBitmap.getWidth(), srcBitmap.getHeight())) {
                int mWidth = srcBitmap.getWidth();
                // Integer arithmetic truncates: width 1000 gives 1000*16/9 = 1777.
                int des = (mWidth * 16) / 9;
                Bitmap destImage = Bitmap.createBitmap(srcBitmap, 0, 0, mWidth, des);
                realDrawable = new BitmapDrawable(Doraemon.getContext().getResources(), destImage);
            } else if (DoraemonSwitch.isSupportLargeWidthBitmap() && BitmapUtil.isSuperWidthImage(srcBitmap.getWidth(), srcBitmap.getHeight())) {
                int mWidth = srcBitmap.getWidth();
                int mHeight = srcBitmap.getHeight();
                int destCutWidth = (int) (mHeight * BitmapUtil.getCutRatio());

                // On Android Q and later, a bitmap with no color space is given sRGB before
                // cropping.
                if	(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ColorSpace colorSpace = srcBitmap.getColorSpace();
                    if (colorSpace == null) {
                        colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
                    }
                    if (colorSpace != null) {
                        srcBitmap.setColorSpace(colorSpace);
                    }
                }

                // The x offset (width - strip width) / 2 centres the strip horizontally.
                Bitmap destImage = Bitmap.createBitmap(srcBitmap, (mWidth - destCutWidth) / 2, 0, destCutWidth, mHeight);
                realDrawable = new BitmapDrawable(Doraemon.getContext().getResources(), destImage);
            }
        }
        return realDrawable;
    }

    /**
     * Pending load of one cache key on one view: the started request, the drawable parameters
     * (display mode, priority, related URLs, flags) and its StatModel. Instances are the values of
     * a view's task maps.
     */
    public class ImageRequestTask {

        public Request mTaskRequest;

        public ImageDrawableRequest mDrawableRequest;

        public StatModel mStatModel;
    }

    /**
     * Payload of handler messages from ImageRequestReceiver to ImageDownloadListener. mUrlKey is
     * the cache key that matches pool and task-map keys. mImageUrl is the notify URL, which
     * retrySetImage may rewrite.
     */
    public class DownloadResult {
        /**
         * 主键
         */
        public String mUrlKey;

        /**
         * 原始图片url
         */
        public String mImageUrl;

        /**
         * Raw encoded bytes for the level-2 cache. Null when the body was over 512000 bytes, came
         * from level-2 memory, or the request failed.
         */
        public PooledByteBuffer mByteBuffer;

        public int mStatusCode;

        public String mErrorDescription;

        /**
         * A negative code from the status table or -3 for a decode failure; 0 when none was set.
         */
        public int mErrorCode;

        /**
         * When true, failure notifications to listeners are skipped; it is set for canceled
         * requests and for missing local files.
         */
        public boolean noAlarm;

        /**
         * Display mode to decoded drawable; the handler puts each entry into the bitmap cache.
         */
        public SparseArray<BitmapDrawable> mBitmapDrawables;

        public StatModel mStatisticModel;
    }

    /**
     * After a decode, writes a scaled copy of the bitmap to the disk cache under the URL stored in
     * TAG_COMPRESS_URL. The target size comes from the last WxH group in that URL, or from its OSS
     * resize parameters. A GIF body is stored raw instead.
     */
    private void doUrlDegrade(Request request, String key, RequestInputStream inputStream, BitmapDrawable original) {
        boolean success;
        String source = null;
        Object urlObj = request.getTag(806946897);
        if (urlObj instanceof String) {
            source = (String) urlObj;
        }
        // success here means there is nothing to do. Any one condition skips degrading: no bitmap,
        // no source URL, a source with a different media id than key, or a source that is already
        // cached.
        success = original == null || TextUtils.isEmpty(source) || !MediaIdManagerWrapper.isSameMediaId(source, key) || mImageFileCache.hasCache(source);
        if (success || checkAndSaveGif(inputStream, source)) return;
        Pair<Integer, Integer> pair = findLastNumberGroups(source);
        if (pair == null) {
            pair = findLastNumberGroupsWithOss(source);
        }
        // Both target sides must be at least 1 before scaling.
        if (pair == null || pair.first < 1 || pair.second < 1) return;
        Bitmap originBitmap = original.getBitmap();
        if (originBitmap == null) return;
        Bitmap scaleBitmap = scaleBitmapProportionally(originBitmap, pair.first, pair.second);
        if (scaleBitmap == null) return;
        // A scaled copy is recycled in the finally block whether or not saving throws; the
        // original bitmap is never recycled here.
        try {
            saveCompressedBitmap(scaleBitmap, source);
        } finally {
            if (scaleBitmap != originBitmap) {
                scaleBitmap.recycle();
            }
        }
    }

    /**
     * Strips the query only when '?' is not at index 0, then keeps the last digits-x-digits match.
     * "img_120x80_640x480.jpg?s=10x10" gives (640, 480), and "photo.jpg" gives null. A number too
     * large for int makes parseInt throw, and null is returned.
     */
    public static Pair<Integer, Integer> findLastNumberGroups(String url) {
        if (url == null || url.isEmpty()) {
            DoraemonLog.outLogError("ImageMagicianImpl", "Input string is null or empty.");
            return null;
        }
        String img = url;
        int idx = url.indexOf("?");
        if (idx > 0) {
            img = url.substring(0, idx);
        }
        Matcher matcher = Pattern.compile("(\\d+)x(\\d+)").matcher(img);
        String lastWidth = null;
        String lastHeight = null;
        while (matcher.find()) {
            lastWidth = matcher.group(1);
            lastHeight = matcher.group(2);
        }
        if (lastWidth == null || lastWidth.isEmpty() || lastHeight == null || lastHeight.isEmpty()) {
            DoraemonLog.outLogError("ImageMagicianImpl", "No valid matching groups found, url: " + url);
            return null;
        }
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
     * Returns the OSS resize parameters parsed by OssImageUtils, or null when the URL has none.
     */
    public static Pair<Integer, Integer> findLastNumberGroupsWithOss(String url) {
        Size size = OssImageUtils.getOssImageReSize(url);
        if (size != null) {
            return new Pair<>(size.getWidth(), size.getHeight());
        }
        return null;
    }

    /**
     * Listeners and notifications see the auth notify URL when the request has one, and the
     * request URL otherwise.
     */
    private String getNotifyUrl(final Request request) {
        return TextUtils.isEmpty(request.getNotifyAuthUrl()) ? request.getRequestUrl() : request.getNotifyAuthUrl();
    }

    /**
     * The image URL wins; otherwise the first satellite key with a level-2 or disk entry is
     * returned, or null when none has one.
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
     * Inspects only the first waiting view, background task map before foreground, and returns the
     * request bound there to cacheKey. Empty views, an empty key or no match give null.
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
     * May return null when the timeout-trace switch is off; callers check for that.
     */
    private AbsTimeOutTrace getTimeOutTrace() {
        initTimeOutTraceIfNeeded();
        return mTimeOutTrace;
    }

    /**
     * Gets the THREAD artifact, adds it to the ImageMagicianImpl group and caps that group at 4
     * concurrent tasks; the disk writes and async removals here run on it.
     */
    private com.alibaba.doraemon.threadpool.Thread getToCacheThread() {
        com.alibaba.doraemon.threadpool.Thread mDefaultThread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");

        mDefaultThread.addThread2Group("ImageMagicianImpl");
        mDefaultThread.setGroupConcurrents(4);

        return mDefaultThread;
    }

    /**
     * Produces, for example, "android.widget.ImageView@1a2b3c", or "null" for no view.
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
     * Returns the resource entry name of the view id, or "0" when there are no resources, no id,
     * or the id is not a resource.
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
     * Walks up the parent chain while the parent is a View and joins "ClassName:idName" parts with
     * '|', e.g. "ImageView:0|FrameLayout:0". setImage appends this path to the exception it
     * rethrows.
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
     * Skips eager creation while no switch provider is set.
     */
    private void initSwitchers() {
        if (!DoraemonSwitch.isProviderEmpty()) {
            initTimeOutTraceIfNeeded();
        }
    }

    /**
     * The switch is read only while no tracer exists. A disabled switch leaves the field null, so
     * the switch is read again on the next call.
     */
    private void initTimeOutTraceIfNeeded() {
        if (mTimeOutTrace == null) {
            boolean switcher = DoraemonSwitch.isPicTimeOutTraceEnabled();

            // RealTimeOutTrace reports expired items back to onTimeOut on this instance.
            mTimeOutTrace = switcher ? new RealTimeOutTrace(this) : null;
        }
    }

    /**
     * Hooks request-layer events into full-flow statistics. Most callbacks record a numbered step
     * for both LoadThumb and LoadOrigin under the cache key; the segment callbacks drive the
     * separate AllFilDownload flow.
     */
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
                // Each first segment starts an AllFilDownload flow for the key and tags it with
                // the biz type and version "1.0".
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
                // A non-empty key also records the download channel and ends the file-flow
                // security record for it.
                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(cacheKey, "15", "LoadThumb", "LoadOrigin");

                if (!TextUtils.isEmpty(cacheKey)) {
                    FileFlowSecurityStatisticsForDownload.getInstance().addChannelType(cacheKey, ChannelType.WukongDownload);
                    FileFlowSecurityStatisticsForDownload.getInstance().end(cacheKey);
                }
            }

            // The downloaded size becomes the total size of both flows before the step is
            // recorded.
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

            // Segment errors are also sent as a rate-fail event when the statistics artifact
            // exists; send errors are printed only.
            @Override
            public void onDownloadSegmentError(String cacheKey, boolean isFirst, String bizType) {
                Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                if (statistics == null) {
                    return;
                }

                try {
                    statistics.commitRateFail("Doraemon", "downloadSegment", cacheKey, bizType, bizType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // Lets the request layer read one switch and ask whether a cache client is this class's
        // disk-cache type.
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
     * True when the delivery_from response header equals level2_memory. The receivers then skip
     * copying the body back into the level-2 cache.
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
     * Request group name for a list: its hashCode as decimal text, the same name ListStateListener
     * pauses and resumes.
     */
    private String listView2String(final AbsListView listView) {
        return String.valueOf(listView.hashCode());
    }

    /**
     * Calls the view's DrawableBindListener (tag TAG_DRAWABLE_BIND_LISTENER) synchronously, then
     * reports event 8 to a copy of the listeners on the UI thread.
     */
    private void notifyDrawableBind(final View view, final String cacheUrl) {
        if (view != null) {
            Object object = view.getTag(538313480);
            if (object instanceof DrawableBindListener) {
                DrawableBindListener listener = (DrawableBindListener) object;
                listener.onDrawableBind(view, cacheUrl);
            }
        }

        // Marks the view valid again; setImage sets this tag to "invalid_view" at its start.
        view.setTag(R.id.apm_view_token, "valid_view");
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The copy lets listeners register or unregister while the loop runs.
                ArrayList<ImageEventListener> listeners = new ArrayList<>(mEventListeners);
                for (ImageEventListener l : listeners) {
                    if (l == null) {
                        continue;
                    }
                    l.onImageProcessListener(8, view, cacheUrl, 0L);
                }
            }
        });
    }

    /**
     * Each waiting view that implements ImageLoadCallable gets onException, with the code as text.
     */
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
     * Runs on the UI thread. Each listener receives onError once per waiting view, or once with a
     * null view; then the per-view load callbacks and the satellite alias keys are notified.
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
                // Runs even when no listener is registered.
                notifyDrawableLoadCallbackError(views, errCode, errDesc);
                notifySatelliteNetworkRequestFail(satelliteMainKey, errCode, errDesc);
            }
        });
    }

    /**
     * Reports progress for each waiting view, or once with a null view when none waits.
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
     * Nothing is reported when no view waits on the request.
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

                    l.onImageProcessListener(state, v, cacheKey, param);
                }

                listeners.clear();
            }
        }
    }

    /**
     * The alias list is removed while being read, so satellite aliases are reported at most once
     * per download.
     */
    private void notifySatelliteNetworkRequestFail(@Nullable String mainKey, final int errCode, final String errDesc) {
        if (!SatelliteNetworkHelper.isSatelliteNetwork()) {
            return;
        }
        CopyOnWriteArrayList<String> satelliteKeys = mainKey == null ? null : mSatelliteKeyMap.remove(mainKey);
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

    /**
     * Reports event 3 with the byte count under every original key mapped onto this transformed
     * key. The alias entry is removed only when listeners are registered.
     */
    private void notifySatelliteNetworkRequestSuccess(DownloadResult downloadResult) {
        if (!SatelliteNetworkHelper.isSatelliteNetwork()) {
            return;
        }
        if (mEventListeners.size() > 0) {
            ArrayList<ImageEventListener> listeners = new ArrayList<>(mEventListeners.size());
            listeners.addAll(mEventListeners);
            CopyOnWriteArrayList<String> satelliteKeys = mSatelliteKeyMap.remove(downloadResult.mUrlKey);
            if (satelliteKeys != null) {
                Iterator<ImageEventListener> it = listeners.iterator();
                int dataSize = 0;
                // A missing or closed buffer reports size 0.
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
                            l.onImageProcessListener(3, null, satelliteKey, dataSize);
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the disk entry only when the switch is on and the format is UNKNOWN.
     */
    private void removeInvalidImageCacheIfNeeded(Request request, ImageFormat format) {
        if (DoraemonSwitch.isFilterInvalidImageCache()) {
            if (mImageFileCache != null && format != null && format == ImageFormat.UNKNOWN) {
                mImageFileCache.onRemoveData(request);
            }
        }
    }

    /**
     * Failure handling for one waiting view. If the foreground task map holds a task whose request
     * still targets the key, the view retries; if no retry is possible, the task and the source
     * tags are cleared. Otherwise the background map is handled the same way.
     */
    private void resetViewByUrlKeyForFail(View view, DownloadResult result) {
        if (view == null || result == null || TextUtils.isEmpty(result.mUrlKey)) {
            return;
        }
        ImageRequestTask task;
        int displayMode = 0;
        boolean isValid;
        String rawUrl = result.mUrlKey;
        boolean hasValidSourceUrl = false;
        boolean bgHasValidSourceUrl = false;
        Request request = null;

        try {
            trackFailOptEnable(view, result);
        } catch (Throwable e) {
            // nothing
        }

        // source image
        Object obj = view.getTag(TAG_DRAWABLE_REQ_OBJ);
        if (obj instanceof HashMap<?, ?>) {
            HashMap<String, ImageRequestTask> taskMap = (HashMap<String, ImageRequestTask>) obj;

            //查找url
            if (taskMap.containsKey(rawUrl)) {
                task = taskMap.get(rawUrl);
                if (task != null) {
                    // A task counts only while its request's cache key still equals the failed
                    // key.
                    if (task.mTaskRequest != null && TextUtils.equals(rawUrl, task.mTaskRequest.getCacheKey())) {
                        hasValidSourceUrl = true;
                    }

                    if (task.mDrawableRequest != null) {
                        displayMode = task.mDrawableRequest.getDisplayMode();
                    }
                    request = task.mTaskRequest;
                }
            }

            //重试不成功，置空tag
            if (hasValidSourceUrl) {
                // retrySetImage returns false when no retry is possible, and only then are the
                // task and the source tags cleared.
                isValid = retrySetImage(view, result, displayMode, request, false);
                if (!isValid) {
                    taskMap.remove(rawUrl);
                    if (taskMap.isEmpty()) {
                        view.setTag(TAG_DRAWABLE_REQ_OBJ, null);
                    }
                    view.setTag(R.id.dm_view_image_tag_src, null);
                    view.setTag(R.id.dm_view_image_tag_src_display_mode, null);
                }
            } else {
                // background
                obj = view.getTag(TAG_BACKGROUND_REQ_OBJ);
                if (obj instanceof HashMap<?, ?>) {
                    taskMap = (HashMap<String, ImageRequestTask>) obj;
                    if (taskMap.containsKey(rawUrl)) {
                        task = taskMap.get(rawUrl);
                        if (task != null && task.mTaskRequest != null && TextUtils.equals(rawUrl, task.mTaskRequest.getCacheKey())) {
                            bgHasValidSourceUrl = true;
                        }

                        if (task.mDrawableRequest != null) {
                            displayMode = task.mDrawableRequest.getDisplayMode();
                        }
                        request = task.mTaskRequest;
                    }

                    if (bgHasValidSourceUrl) {
                        isValid = retrySetImage(view, result, displayMode, request, true);
                        if (!isValid) {
                            taskMap.remove(rawUrl);
                            if (taskMap.isEmpty()) {
                                view.setTag(TAG_BACKGROUND_REQ_OBJ, null);
                            }
                            view.setTag(R.id.dm_view_background_image_tag_src, null);
                            view.setTag(R.id.dm_view_background_image_tag_src_display_mode, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Full detach: cancels direct and pending binds for the background and, for an ImageView, the
     * foreground, clears both drawables, then nulls each binding tag so the next setImage starts
     * from scratch.
     */
    private void resetViewForGone(View view) {
        if (view == null) {
            return;
        }
        cancelBinded(view.getTag(R.id.dm_view_background_image_tag_direct), view);
        cancelBinded(view.getTag(TAG_BACKGROUND_REQ_OBJ), view);

        setBackgroundDrawable(view, null);
        if (view instanceof ImageView) {
            cancelBinded(view.getTag(R.id.dm_view_image_tag_direct), view);
            cancelBinded(view.getTag(TAG_DRAWABLE_REQ_OBJ), view);

            setImageDrawable(null, (ImageView) view, null);
        }

        view.setTag(R.id.dm_view_background_image_tag_direct, null);
        view.setTag(R.id.dm_view_image_tag_direct, null);
        view.setTag(TAG_BACKGROUND_REQ_OBJ, null);
        view.setTag(R.id.dm_view_background_image_tag_request, null);
        view.setTag(TAG_DRAWABLE_REQ_OBJ, null);
        view.setTag(R.id.dm_view_image_tag_request, null);
        view.setTag(R.id.dm_view_background_image_tag_direct_url, null);
        view.setTag(R.id.dm_view_image_tag_direct_url, null);
        view.setTag(R.id.dm_view_image_tag_src, null);
        view.setTag(R.id.dm_view_background_image_tag_src, null);
        view.setTag(R.id.dm_view_image_tag_src_display_mode, null);
        view.setTag(R.id.dm_view_background_image_tag_src_display_mode, null);
        view.setTag(R.id.dm_view_default_image_tag_direct, null);
        view.setTag(R.id.dm_view_default_background_tag_direct, null);
        view.setTag(R.id.dm_view_image_tag_direct_url_lifecycle, null);
        view.setTag(R.id.dm_view_image_tag_load_option, null);

        view.setTag(R.id.dm_view_tag_parent_lifecycle, null);
        view.setTag(R.id.dm_view_image_tag_lifecycle_direct, null);
        view.setTag(R.id.dm_view_background_image_tag_lifecycle_direct, null);
    }

    private boolean retrySetImage(View view, DownloadResult result, int displayMode, Request request, boolean isBackground) {
        if (view == null || result == null || view.getTag(R.id.dm_view_image_ping_pong_flag) != null ||
                (result != null && result.mImageUrl.startsWith("file://"))) return false;

        // 条件：开关为true && 返回码为-10 && 有效mediaUrl
        if (isUrlDegrade && result.mErrorCode == -10 && MediaIdEncoding.getInstance() != null && MediaIdEncoding.INSTANCE.isMediaUrl(result.mImageUrl)) {
            String compressUrl = result.mImageUrl;
            // The compressed media URL is replaced by its origin URL; when they differ, the
            // compressed one is kept in dm_view_image_tag_src_origin and counted.
            String originUrl = MediaIdManagerWrapper.getOriginUrl(compressUrl);

            result.mImageUrl = originUrl;
            if (!TextUtils.equals(originUrl, compressUrl)) {
                view.setTag(R.id.dm_view_image_tag_src_origin, compressUrl);

                // 埋点
                urlDegradeCountOpt();

                DoraemonLog.outLogError("ImageMagicianImpl", "urlDegrade: compressUrl: " + compressUrl + " originUrl: " + originUrl);
            }
        } else if (isUrlDegrade && result.mErrorCode == -10 && OssImageUtils.isOssUrl(result.mImageUrl)) {
            String originUrl = result.mImageUrl;
            String cropUrl = OssImageUtils.getOssOriginalUrl(originUrl);

            // An empty OSS original leaves the URL unchanged.
            if (!TextUtils.isEmpty(cropUrl)) {
                result.mImageUrl = cropUrl;
                if (!TextUtils.equals(cropUrl, originUrl)) {
                    view.setTag(R.id.dm_view_image_tag_src_origin, originUrl);

                    urlDegradeCountOpt();

                    DoraemonLog.outLogError("ImageMagicianImpl", "oss urlDegrade: compressUrl: " + originUrl + " originUrl: " + result.mImageUrl);
                }
            }
        }
        //重试计数: 最多重试3次
        int flag = 0;
        // A missing count is 0 and a non-Integer value is -1, which stops retries. Counts go 0→1,
        // 1→2 and 2→3, and a fourth call sees 3 and returns false.
        Object obj = view.getTag(R.id.dm_view_image_ping_pong_count);
        if (obj != null) {
            if (obj instanceof Integer) {
                flag = (Integer) obj;
            } else {
                flag = -1;
            }
        }
        if (flag < 0 || flag >= 3) {
            return false;
        }
        // The failed task leaves this side's map before setImage adds a fresh one through
        // setViewTags.
        HashMap<String, ImageRequestTask> taskMap = (HashMap<String, ImageRequestTask>) view.getTag(isBackground ? TAG_BACKGROUND_REQ_OBJ : TAG_DRAWABLE_REQ_OBJ);
        if (taskMap != null) {
            taskMap.remove(result.mUrlKey);
        }

        // The incremented count is stored before setImage, so the chain still stops after three
        // attempts when each attempt fails at once.
        view.setTag(R.id.dm_view_image_ping_pong_count, ++flag);
        // From the second retry on, with AVIF support, the first alternate key replaces the URL
        // and the downgrade is reported.
        if (flag >= 2 && DoraemonSwitch.isSupportAvif()) {
            List<String> alternateKeys = AvifUtil.getAlternateKeys(result.mImageUrl);
            if (alternateKeys != null && alternateKeys.size() > 0) {
                // 尝试退化为备用key
                String originKey = result.mImageUrl;
                String alternateKey = alternateKeys.get(0);

                if (!TextUtils.equals(originKey, alternateKey)) {
                    // 替换为备用key
                    result.mImageUrl = alternateKey;

                    // 上报退化
                    DownGradeManager.INSTANCE.reportDownGrade(originKey);
                }
            }
        }

        try {
            // Re-enters setImage with the saved request params and headers and defaults elsewhere:
            // no host list, no clear, network allowed, not huge, no crop, no related URLs,
            // priority 0 and asynchronous decode.
            setImage(view, result.mImageUrl, isBackground, null, displayMode, false, false, false, false,
                    request == null ? null : request.getRequestParams(),
                    request == null ? null : request.getRequestHeaders(),
                    null, 0, false);
        } catch (Exception e) {
            DoraemonLog.outLogError("ImageMagicianImpl", "retrySetImage err: " + Log.getStackTraceString(e));
            return false;
        }
        return true;
    }

    /**
     * Encodes the bitmap and stores it in the disk cache under cacheKey through a fresh REQUEST
     * artifact. try-with-resources closes the stream, and failures are only logged.
     */
    private void saveCompressedBitmap(Bitmap bitmap, String cacheKey) {
        try (InputStream inputStream = BitmapUtil.encodeToInputStream(bitmap)) {
            if (inputStream != null) {
                Request request = (Request) Doraemon.getArtifact("REQUEST");
                request.setCacheKey(cacheKey);
                mImageFileCache.onSaveData(request, inputStream, inputStream.available(), null);
            }
        } catch (IOException e) {
            DoraemonLog.outLogError("ImageMagicianImpl", "failed to save data for http_400 code.");
        } catch (Exception e) {
            DoraemonLog.outLogError("ImageMagicianImpl", "failed to encodeToInputStream for http_400 code.");
        }
    }

    /**
     * Scales both sides by the smaller of the two ratios, with 10000 meaning no limit. 1000x500
     * into 200x10000 gives scale 0.2 and 200x100. Returns null for bad input or out-of-memory.
     */
    public static Bitmap scaleBitmapProportionally(Bitmap source, int dstWidth, int dstHeight) {
        if (source == null || dstHeight <= 0 || dstWidth <= 0) {
            return null;
        }

        try {
            int width = source.getWidth();
            int height = source.getHeight();

            // A source that fits both bounds is returned itself, e.g. 100x100 into 200x200, so a
            // caller must not recycle the result when it is the source, as doUrlDegrade checks.
            if (dstWidth >= width && dstHeight >= height) {
                return source;
            }

            // 10000 means no limit on that side
            float widthScale = dstWidth == 10000 ? 1 : dstWidth / (float) width;
            float heightScale = dstHeight == 10000 ? 1 : dstHeight / (float) height;
            // The smaller ratio keeps the aspect ratio inside both limits: 100x100 into 200x50
            // gives min(2, 0.5) = 0.5 and 50x50.
            float scale = Math.min(widthScale, heightScale);

            int newWidth = Math.round(width * scale);
            int newHeight = Math.round(height * scale);

            return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
        } catch (OutOfMemoryError e) {
            DoraemonLog.outLogError("ImageMagicianImpl", "Failed to scale bitmap.");
            return null;
        }
    }

    /**
     * With AVIF support, the request gets the AVIF alternate keys for url; the satellite helper
     * may add its own in either case.
     */
    private void setAlternateKeys(Request request, String url) {
        if (DoraemonSwitch.isSupportAvif() && (request instanceof AlternateKeyRequestSupport) && !TextUtils.isEmpty(url)) {
            AlternateKeyRequestSupport support = (AlternateKeyRequestSupport) request;
            List<String> alternateKeys = AvifUtil.getAlternateKeys(url);
            if (alternateKeys != null) {
                support.setAlternateKeys(alternateKeys);
            }
        }
        SatelliteNetworkHelper.setAlternateKeys(request, url);
    }

    /**
     * Updates the view-pool manager's reference first; a null view is accepted.
     */
    private void setBackgroundDrawable(View view, Drawable drawable) {
        mViewPoolManager.updateReference(view, drawable);
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * bid is the image URL used for full-flow statistics. The thumbnail size is recorded once,
     * while still 0, from the bitmap or the wrapper's real bitmap. The trace for url ends only
     * when a real drawable, not the view's default drawable, is set.
     */
    private void setImageDrawable(String url, String bid, ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        mViewPoolManager.updateReference(imageView, drawable);

        //bid 非空校验
        if (!TextUtils.isEmpty(bid)) {
            //将缩略图大小记录到 totalSize 字段
            UnifyStatisticsModel loadThumbModel = FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", bid).getFullFlowUnifyStatisticsModel();
            if (loadThumbModel != null && loadThumbModel.totalSize == 0) {
                Bitmap bitmap = null;
                BitmapDrawable bd = null;
                if (drawable instanceof BitmapDrawable) {
                    bd = (BitmapDrawable) drawable;
                } else if (drawable instanceof MagicianDrawable) {
                    Drawable d = ((MagicianDrawable) drawable).mRealDrawable;
                    if (d instanceof BitmapDrawable)
                        bd = (BitmapDrawable) d;
                }
                if (bd != null) {
                    bitmap = bd.getBitmap();
                }
                if (bitmap != null) {
                    loadThumbModel.totalSize = BitmapUtil.getSizeInBytes(bitmap);
                }
            }
            //---缩略图的 FullFlow 部分数据 end

            FullFlowStatisticsManager.getInstance().endForMultiBizTypes(bid, "LoadOrigin", "LoadThumb");
        }
        // Setting the view's stored default drawable, or null, counts as nothing loaded, so the
        // view's traces are dropped instead of ended.
        if (url != null && drawable != null && drawable != imageView.getTag(R.id.dm_view_default_image_tag_direct)) {
            AbsTimeOutTrace trace = getTimeOutTrace();
            if (trace != null) {
                trace.endTrace(url);
            }
        } else {
            unTimeOutTrace(imageView);
        }
    }

    /**
     * Runs once per view: it records the host list, or the real context when there is none, and
     * adds a view in an Activity to that activity's pool.
     */
    private void setParentStateListener(View view, AbsListView parent) {
        Context context = view.getContext();
        context = getRealContext(context);

        if (view.getTag(R.id.dm_view_tag_parent_lifecycle) == null) {
            view.setTag(R.id.dm_view_tag_parent_lifecycle, parent == null ? context : parent);

            if (context instanceof Activity) {
                String activityName = activity2String((Activity) context);

                mViewPoolManager.updateViewPool(activityName, view);
            }
        }
    }

    /**
     * Registers request as pending for urlKey on the view's background or foreground side. It adds
     * the display mode to the request's multi-photo list, records the side's source key and mode,
     * and merges an ImageRequestTask into the side's task map. bid is not read here.
     */
    private void setViewTags(View imageView, Request request, String urlKey, boolean isBackground, int displayMode,
                             boolean clearDrawable, List<String> relatedUrls, int priority, StatModel statModel, boolean cutSmallIfNeeded, boolean justFromLocal, String bid) {
        // Each view that shares one request adds its mode to this list.
        @SuppressWarnings({"unchecked"}) ArrayList<Integer> allDisplayMode = (ArrayList<Integer>) request.getTag(R.id.dm_multi_photo_display_mode); //把所有的displayMode都放入到tag中
        if (allDisplayMode == null) {
            allDisplayMode = new ArrayList<Integer>();
            request.setTag(R.id.dm_multi_photo_display_mode, allDisplayMode);
        }
        // Checked again under the list's lock so each mode is added only once.
        if (!allDisplayMode.contains(displayMode)) {
            synchronized (allDisplayMode) {
                if (!allDisplayMode.contains(displayMode)) {
                    allDisplayMode.add(displayMode);
                }
            }
        }

        int tag;
        if (isBackground) {
            //背景图部分
            if (clearDrawable) {
                cancelBinded(imageView.getTag(R.id.dm_view_background_image_tag_direct), imageView);
                imageView.setTag(R.id.dm_view_background_image_tag_direct, null);
                imageView.setTag(R.id.dm_view_background_image_tag_lifecycle_direct, null);
                setBackgroundDrawable(imageView, (Drawable) imageView.getTag(R.id.dm_view_default_background_tag_direct));
            }
            // resetViewByUrlKeyForFail clears these source tags when a retry is impossible.
            imageView.setTag(R.id.dm_view_background_image_tag_src, urlKey);
            imageView.setTag(R.id.dm_view_background_image_tag_src_display_mode, displayMode);
            tag = TAG_BACKGROUND_REQ_OBJ;
        } else {
            //原图部分
            if (clearDrawable) {
                cancelBinded(imageView.getTag(R.id.dm_view_image_tag_direct), imageView);
                imageView.setTag(R.id.dm_view_image_tag_direct, null);
                imageView.setTag(R.id.dm_view_image_tag_lifecycle_direct, null);
                if (imageView instanceof ImageView) {
                    setImageDrawable(urlKey, (ImageView) imageView, (Drawable) imageView.getTag(R.id.dm_view_default_image_tag_direct));
                }
            }
            imageView.setTag(R.id.dm_view_image_tag_src, urlKey);
            imageView.setTag(R.id.dm_view_image_tag_src_display_mode, displayMode);
            tag = TAG_DRAWABLE_REQ_OBJ;
        }

        //构造 ImageRequestTask 准备组装或更新任务map
        ImageRequestTask requestTask = new ImageRequestTask();
        requestTask.mTaskRequest = request;
        //构造 ImageDrawableRequest
        requestTask.mDrawableRequest = new ImageDrawableRequest(urlKey, displayMode);
        // This is the caller's imageIndex, which checkRequestCanBind later compares with the bound
        // priority.
        requestTask.mDrawableRequest.setPriority(priority);
        requestTask.mStatModel = statModel;
        requestTask.mDrawableRequest.setClearDrawable(clearDrawable);
        requestTask.mDrawableRequest.setCanCutImage(cutSmallIfNeeded);
        requestTask.mDrawableRequest.setJustFromLocal(justFromLocal);
        requestTask.mDrawableRequest.setRelatedUrls(relatedUrls);
        if (relatedUrls != null && relatedUrls.size() > 0 && requestTask.mStatModel != null) {
            requestTask.mStatModel.relatedUrls = new ArrayList<String>(relatedUrls);
        }
        // A new map holds just this task. An existing map is purged under its lock: tasks for
        // other keys not in relatedUrls are unbound and removed. A task already present for urlKey
        // is kept, not replaced. With tasks A and B and a new key C whose related URLs contain A,
        // B is cancelled and the map ends as A and C.
        HashMap<String, ImageRequestTask> viewTasks = (HashMap<String, ImageRequestTask>) imageView.getTag(tag);
        if (viewTasks == null) {
            viewTasks = new HashMap<String, ImageRequestTask>();
            viewTasks.put(urlKey, requestTask);
        } else {
            //因为公用viewTasks tag的关系，同步啊
            synchronized (viewTasks) {
                //每次查找的时候，把已经无效的任务请求给清除掉。
                Iterator<Map.Entry<String, ImageRequestTask>> iterator = viewTasks.entrySet().iterator();
                Map.Entry<String, ImageRequestTask> entry;
                ImageRequestTask invalidRequest;
                boolean isMultiPhoto;
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    if (TextUtils.isEmpty(entry.getKey())) {
                        continue;
                    }
                    isMultiPhoto = false;  //multi photo 判断，避免相关的url全被取消了
                    invalidRequest = entry.getValue();
                    if (invalidRequest == null || invalidRequest.mTaskRequest == null) {
                        continue;
                    }

                    if (invalidRequest.mDrawableRequest == null) {
                        continue;
                    }
                    // A task survives when its URL is in relatedUrls or equals urlKey.
                    if (relatedUrls != null && relatedUrls.contains(invalidRequest.mDrawableRequest.getUrl())) {
                        isMultiPhoto = true;
                    }
                    if (urlKey.equals(invalidRequest.mDrawableRequest.getUrl())) {
                        isMultiPhoto = true;
                    }

                    if (!isMultiPhoto) {
                        cancelBindedRequest(invalidRequest.mTaskRequest, imageView);
                        iterator.remove();
                    }
                }
                if (!viewTasks.containsKey(urlKey)) {
                    viewTasks.put(urlKey, requestTask);
                }
            }
        }
        imageView.setTag(tag, viewTasks);
    }

    /**
     * Flags statModel with lostAuthInfo and a captured stack when the URL path maps to a version-2
     * strict-auth media id but the auth keys are missing from headers. The scheme must pass the
     * http/https check. Parse errors are printed and ignored.
     */
    private void statMediaV2ParamsValid(String url, StatModel statModel, Map<String, String> headers) {
        try {
            Uri uri = Uri.parse(url);
            if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
                return;
            }
            if (!"http".endsWith(uri.getScheme().toLowerCase()) && !"https".endsWith(uri.getScheme().toLowerCase())) {
                return;
            }
            String mediaId = MediaIdManagerWrapper.transferToMediaIdFromUrl(uri.getPath());
            if (TextUtils.isEmpty(mediaId)) {
                return;
            }
            MediaIdInfo mediaInfo = MediaIdManagerWrapper.transferToMediaIdObj(mediaId);
            if (mediaInfo == null) {
                return;
            }
            if (mediaInfo.getVersion() == 2 && mediaInfo.getAuthType() == AuthType.STRICT_AUTH.getValue() && !checkMediaV2ParamsValid(headers)) {
                // The exception only captures the current stack for the stat model; it is not
                // thrown.
                NullPointerException e = new NullPointerException();
                String callStack = Log.getStackTraceString(e);
                if (statModel != null) {
                    statModel.lostAuthInfo = true;
                    statModel.callStack = callStack;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the foreground map when present, else the background map. A live, uncanceled task for
     * the key gets the download profile, error text, error code and status code, and is then
     * reported as an error.
     */
    private void trackFailOptEnable(View view, final DownloadResult result) throws Throwable {
        Object obj = view.getTag(TAG_DRAWABLE_REQ_OBJ);
        if (obj == null) {
            obj = view.getTag(TAG_BACKGROUND_REQ_OBJ);
        }

        if (obj != null && obj instanceof HashMap<?, ?>) {
            HashMap<String, ImageRequestTask> taskMap = (HashMap<String, ImageRequestTask>) obj;
            if (taskMap.containsKey(result.mUrlKey)) {
                ImageRequestTask task = taskMap.get(result.mUrlKey);
                if (task != null && task.mTaskRequest != null && !task.mTaskRequest.isCanceled()
                        && TextUtils.equals(result.mUrlKey, task.mTaskRequest.getCacheKey())) {
                    StatModel statModelTmp = task.mStatModel;
                    // Both models must exist; the view-side model receives the download's timing
                    // profile.
                    if (result.mStatisticModel != null && statModelTmp != null) {
                        StatModelHelper.copyProfileValue(result.mStatisticModel, statModelTmp);
                        if (!TextUtils.isEmpty(result.mErrorDescription)) {
                            statModelTmp.errorMsg = result.mErrorDescription;
                        }
                        if (result.mErrorCode != 0) {
                            statModelTmp.errorCode = String.valueOf(result.mErrorCode);
                        }
                        statModelTmp.statusCode = result.mStatusCode;
                        DoraemonTrack.onError(statModelTmp);
                    }
                }
            }
        }
    }

    /**
     * Older tag scheme: the foreground URL tag wins over the background one. Only a matching key
     * copies the profile into the view's StatModel and reports it.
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
                    StatModelHelper.copyProfileValue(resultModel, statModel);
                    /** 统计关键指标 */
                    DoraemonTrack.onError(statModel);
                }
            }
        }
    }

    /**
     * Only a failed RequestResponse that carries an exception produces an IMAGE_DOWNLOAD_ERR
     * event, with the stack and, when present, the URL.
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
                try {
                    DoraemonUT.customEvent("", "IMAGE_DOWNLOAD_ERR", args);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Drops the traces for both URL tags of the view.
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

    /**
     * Clears one side's binding in the older tag scheme. Requests and URLs are read first, the
     * tags are nulled and traces dropped, a saved drawable is restored, and the old requests are
     * released last through cancelBinded.
     */
    private void unbindImage(View view, boolean isBackground) {
        Object url = null;
        Object url1 = null;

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
            unTimeOutTrace(oldUrl);

            // When an original drawable is stored under doraemon_origin_bmp_obj, the background is
            // set to the drawable held under doraemon_gif_frames.
            if ((view.getTag(R.id.doraemon_origin_bmp_obj) instanceof Drawable)) {
                setBackgroundDrawable(view, (Drawable) view.getTag(R.id.doraemon_gif_frames));
            }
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

            if (view instanceof ImageView && (view.getTag(R.id.doraemon_origin_bmp_obj) instanceof Drawable)) {
                setImageDrawable(null, (ImageView) view, (Drawable) view.getTag(R.id.doraemon_origin_bmp_obj));
            }
            cancelBinded(url, view);
            cancelBinded(url1, view);
        }

        if (DoraemonSwitch.isDebugLogEnable()) {
            DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("unbind img from view"));
        }
    }

    /**
     * The activity's parser wins over the app parser. When arg is "avatar",
     * "?type_image_biz=avatar" is appended to a non-empty key, so "k" becomes
     * "k?type_image_biz=avatar". A null or empty key is logged and returned as is.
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

    private String urlKeyAppendBiz(String url2key, String arg) {
        if (TextUtils.equals(arg, "avatar")) {
            return DDStringBuilderProxy.getDDStringBuilder().append(url2key).append("?type_image_biz=avatar").toString();
        }
        return url2key;
    }

    /**
     * Class name followed by decimal hashCode, e.g. "a.b.MainActivity123456". This string names
     * the activity's request group, its parser entry and its pool entries.
     */
    public String activity2String(Context ctx){
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        sb.append(ctx.getClass().getName());
        sb.append(ctx.hashCode());
        return sb.toString();
    }

    /**
     * Detaches view from the download of request's cache key. When no waiting view is left, the
     * key leaves the pool, the request is canceled, the LoadThumb flow is canceled and the trace
     * for the request URL ends.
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
                mDownloadingPool.remove(key);
                // Huge downloads are canceled with true and others with false.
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

    /**
     * Main thread only. Cancels and forgets the pre-download for the key; nothing happens when
     * there is none, for example after it finished.
     */
    @Override
    public void cancelPreDownloadImage(View view, String url, boolean b) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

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

    /**
     * Clears the whole disk image cache through the IMAGECACHE artifact.
     */
    @Override
    public boolean clearDiskCache() {
        Cache cache = (Cache) Doraemon.getArtifact("IMAGECACHE");
        return cache.clear();
    }

    /**
     * Main thread only.
     */
    @Override
    public void clearMemoryCache(long time) {
        CommonUtils.throwExceptionNotMainThread();
        mMemoryCache.forceGC(time);
    }

    /**
     * Main thread only. Copies the decoded bitmap of oldUrl's key to newUrl's key for displayMode;
     * an empty URL or key does nothing.
     */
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

    /**
     * Indexes cache entries by URL text followed by the display mode (URL "k" and mode 0 give
     * "k0"). Each pooled view showing that pair is then attached to the entry, together with its
     * activity key.
     */
    @Override
    public ImageMemoryStatus dumpImageMemory() {
        ImageMemoryStatus memoryStatus = mMemoryCache.dumpMemoryInfo();
        Map<String, ImageMemoryStatus.BitmapStatus> map = new HashMap<String, ImageMemoryStatus.BitmapStatus>();

        for (ImageMemoryStatus.BitmapStatus status : memoryStatus.mBitmapStatus) {
            StringBuilder sb = new StringBuilder(String.valueOf(status.mUrl));
            sb.append(status.mDisplayMode);
            String key = sb.toString();
            map.put(key, status);
        }

        for (Map.Entry<String, List<View>> v : mViewPool.entrySet()) {

            List<View> views = v.getValue();
            String activity = v.getKey();

            for (View view : views) {

                {
                    String background = (String) view.getTag(R.id.doraemon_img_background_url);
                    Integer displayModeInteger = (Integer) view.getTag(R.id.doraemon_img_background_display_mode);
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

    /**
     * Acts only for a local oldUrl (starting with "file" or "/") and must run off the main thread.
     * The disk entry is copied to url's key with desc stored as JSON. The bitmap clone and the
     * byte fill, for non-empty bytes under 500 KB, are posted to the main thread.
     */
    @Override
    public void fillImage2Cache(final View view, final String url, final String oldUrl, Map<String, String> desc, final int displayMode) {
        if (!TextUtils.isEmpty(oldUrl) && (oldUrl.startsWith("file") || oldUrl.startsWith("/"))) {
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
            final byte[] cacheBytes = mImageFileCache.fillCache(oldUrl, null, 0, newUrlKey, desc != null ? CommonUtils.map2JSONString(desc).getBytes() : null);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mMemoryCache.cloneBitmap(newUrlKey, oldUrlKey, displayMode);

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

    /**
     * Main thread only. The bitmap and the bytes go into memory now; the disk write runs later on
     * the cache thread.
     */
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
                // An existing bitmap for the key and mode wins, and the given one is not stored.
                if (!mMemoryCache.hasBitmap(urlKey, displayMode)) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(mRes, bitmap);
                    mMemoryCache.remandBitmap(urlKey, displayMode, bitmapDrawable);
                }
            }

            if (image != null) {
                if (size > 0 && size < 500 * 1024) {
                    PooledByteBuffer pooledByteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(image);
                    if (pooledByteBuffer != null) {
                        mMemoryCache.fillBytes2Cache(urlKey, pooledByteBuffer, 0);
                    }
                }
            }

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

    /**
     * Memory only, on the main thread; bytes with size 0 or 500 KB and above are not stored.
     */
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

    /**
     * Hires the bitmap; callers give it back through releaseDrawable.
     */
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
     * Must run off the main thread. Level-2 bytes are read into a new pooled buffer; otherwise the
     * disk entry is opened. Null when neither exists.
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

    /**
     * Reads the disk entry's description bytes as JSON into a map; null when the URL, key, entry
     * or description is missing.
     */
    @Override
    public Map<String, String> getImageDescription(View views, String url) {
        Map<String, String> descriptionMap = null;
        if (!TextUtils.isEmpty(url)) {
            String key = url2Key(views, url);

            if (TextUtils.isEmpty(key)) {
                return null;
            }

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

    /**
     * Unwraps ContextWrapper layers until an Activity is found, so a ContextThemeWrapper around an
     * Activity resolves to the Activity. If none is found, the original context is returned, not
     * the innermost base context.
     */
    public Context getRealContext(Context context) {
        Context result = context;

        while (result != null && (!(result instanceof Activity)) && result instanceof ContextWrapper) {
            result = ((ContextWrapper) result).getBaseContext();
        }

        if (result instanceof Activity) {
            return result;
        }

        return context;
    }

    /**
     * True if url or any backup has a level-2 or disk entry.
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

    /**
     * Loads a drawable for callback without a view, using url itself as the cache key. Cached
     * level-2 bytes are decoded synchronously and onSuccess is called directly. Otherwise the
     * callback joins the pending download for url, or a new LOW-priority request is started.
     */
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
            // The bytes are checked for being closed before use.
            final ImageMemoryCache.ImageBytes bytes = mMemoryCache.getBitmapBytes(url);
            if (bytes != null && bytes.mByteBuffer != null && !bytes.mByteBuffer.isClosed()) {
                ImageInputStreamImpl osi = null;
                PooledByteBuffer buffer;
                try {
                    buffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(new PooledByteBufferInputStream(bytes.mByteBuffer));
                    if (buffer != null) {
                        osi = new ImageInputStreamImpl(buffer);

                        BitmapDrawable drawable = mAppImageDecoder.decode(osi, url, displayMode);
                        if (drawable != null) {
                            callback.onSuccess(drawable);
                            return;
                        }
                    }
                } catch (OutOfMemoryError t) {
                    // On out-of-memory, listeners get -1, clearMemoryCache(0.5f) is posted to the
                    // UI thread and the callback gets "OOM!".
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
                    // An IOException falls through to the network path.
                    e.printStackTrace();
                } finally {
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

        // Joining an existing entry appends the callback and the mode as a pair; only the first
        // caller's params, headers and huge flag shape the request.
        synchronized (mDrawableDownloadingPool) {
            DrawableDownloadingRequest drawableDownloadingRequest = mDrawableDownloadingPool.get(url);
            if (drawableDownloadingRequest != null) {
                drawableDownloadingRequest.callbacks.add(callback);
                drawableDownloadingRequest.displayModes.add(displayMode);
            } else {
                // 用于指定使用哪种网络库
                String name = RequestUtils.getReqArtifactName(reqParams);
                // The network library is chosen from reqParams; a null request fails the callback
                // at once.
                Request request = RequestUtils.getRequest(name);
                if (request == null) {
                    callback.onException(null, "request is empty");
                    return;
                }
                //新建
                final DrawableDownloadingRequest drawableDownloading = new DrawableDownloadingRequest();
                drawableDownloading.request = request;
                drawableDownloading.callbacks = new ArrayList<>();
                drawableDownloading.displayModes = new ArrayList<>();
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

    /**
     * Clears the foreground activity if it is this one and drops its parser and pooled views. It
     * cancels the request groups of its lists and then its own group, and resets views of this
     * activity still waiting on downloads.
     */
    @Override
    public final void onActivityDestroyed(Activity arg0) {
        if (arg0 == mForegroundActivity) {
            mForegroundActivity = null;
        }
        String s = activity2String(arg0);
        mContextUrlparser.remove(s);
        mViewPoolManager.onActivityDestroyed(s, arg0);
        List<String> list = mListPool.get(s);

        if (null != list) {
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
        // Waiting views of this activity are reset and removed, so downloads finishing later find
        // no view of this activity to bind.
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

    /**
     * Records the foreground activity and resumes the request groups that onActivityStopped
     * paused.
     */
    @Override
    public final void onActivityResumed(Activity arg0) {
        this.mForegroundActivity = arg0;
        String tag = this.activity2String(arg0);
        mViewPoolManager.onActivityResumed(tag, arg0);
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

    /**
     * Pauses the activity's request group and those of its lists; onActivityResumed resumes them.
     */
    @Override
    public final void onActivityStopped(Activity arg0) {
        String str = activity2String(arg0);
        mViewPoolManager.onActivityStopped(str, arg0);
        List<String> list = mListPool.get(str);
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
        // Disabling fast scroll adds the list to the synchronous-decode set, and enabling it
        // removes the list.
        if (absListView != null) {
            String listview = listView2String(absListView);
            List<String> list = mSyncDecodeListViews;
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

    /**
     * The memory cache is cleared 10 s later unless onEnterForeground removes the task first.
     */
    @Override
    public void onEnterBackground() {
        mMainHandler.postDelayed(mEnterBackgourndTask, 10000);

    }

    @Override
    public void onEnterForeground() {
        mMainHandler.removeCallbacks(mEnterBackgourndTask);

    }

    /**
     * Saves stream to the disk cache under a request whose URL is url; returns false for an empty
     * URL or a null stream.
     */
    @Override
    public boolean onSaveData(String url, InputStream stream, long length, byte[] fileBuffer) {
        if (!TextUtils.isEmpty(url) && stream != null) {
            Request request = RequestFactory.getRequest();
            request.setRequestUrl(url);
            return mImageFileCache.onSaveData(request, stream, length, fileBuffer);
        }
        return false;
    }

    /**
     * Each timed-out item whose value is a View is reported as error -1 to every listener,
     * iterating the live list. Errors are swallowed, except in running mode 1, where they are
     * rethrown.
     */
    @Override
    public void onTimeOut(@NonNull List<Pair<String, Object>> timeOutItems) {
        boolean logd = Log.isLoggable("ImageMagicianImpl", Log.DEBUG);
        try {
            for (Pair<String, Object> pair : timeOutItems) {
                if (logd) {
                    Log.d("ImageMagicianImpl", pair.first + ", view = " + pair.second);
                }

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

    /**
     * Starts a LOW-priority download that only fills the caches, with no view bound. On a
     * satellite network, a transformed key and URL replace the originals, huge download is turned
     * off, and the original key is recorded as an alias. Nothing starts while a pre-download or a
     * view download for the key is pending.
     */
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
                    // Several original keys can map onto one transformed key, and each one is
                    // collected for later notifications.
                    allKeys.add(key);
                    hugePic = false;//卫星网络下不做大图下载
                }
            }

            boolean isDebugMode = DoraemonSwitch.isDebugLogEnable();

            if (isDebugMode) {
                DoraemonLog.outLogError("ImageMagicianImpl", "Next pre download list");
            }

            // A pending pre-download or view download for the same key already fills the cache, so
            // the call returns.
            if (mPreDownloadingRequests.get(fakeKey) != null) {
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
            // Marks the request as a preload; a headers map passed by the caller is modified in
            // place.
            headers.put("actionType", "preload");
            disRequest.setRequestHeaders(headers);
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
            // LoadType 2 makes ImageRequestReceiver report this request's statistics when it
            // finishes.
            StatModel stat = new StatModel();
            stat.url = url;
            stat.startTimeStamp = System.currentTimeMillis();
            stat.LoadType = 2;
            disRequest.setTag(806946857, stat);
            statMediaV2ParamsValid(url, stat, reqParams);

            // Alternate keys are derived from the original key, not the satellite one.
            setAlternateKeys(disRequest, key);
            SatelliteNetworkHelper.setBizEntity(disRequest, reqParams);
            disRequest.start();
        }
    }

    /**
     * Main thread only.
     */
    @Override
    public void registerEventListener(ImageEventListener listener) {
        CommonUtils.throwExceptionNotMainThread();
        // Duplicates are filtered only when the switch is on; otherwise the same listener can be
        // added twice and called twice.
        if (mEnableRegImageEventOpt && mEventListeners.contains(listener)) {
            return;
        }
        mEventListeners.add(listener);
    }

    /**
     * Returns a hired drawable to the cache, but only while the cache still has an entry for the
     * key and mode.
     */
    public void releaseDrawable(String url, int displayMode, BitmapDrawable bitmapDrawable) {
        if (mMemoryCache.hasBitmap(url, displayMode)) {
            mMemoryCache.remandBitmap(url, displayMode, bitmapDrawable);
        }
    }

    /**
     * Must run off the main thread; removes the disk entry for url's key.
     */
    @Override
    public void removeImageCache(View view, String url) {
        if (TextUtils.isEmpty(url)) {
            DoraemonLog.e("ImageMagicianImpl", "removeImageCache: url should not be null !");
            return;
        }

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

    /**
     * The key is computed on the caller's thread, and the disk removal runs on the cache thread.
     */
    @Override
    public void removeImageCacheAsync(View view, final String url) {
        if (TextUtils.isEmpty(url)) {
            DoraemonLog.e("ImageMagicianImpl", "removeImageCache: url should not be null !");
            return;
        }
        final String key = url2Key(view, url);
        if (!TextUtils.isEmpty(key)) {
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

    /**
     * Main thread only.
     */
    @Override
    public void setDecoder(ImageDecoder decoder) {
        CommonUtils.throwExceptionNotMainThread();
        mAppImageDecoder = decoder;
    }

    /**
     * Core of every setImage and setImageBackground overload and of retries. It validates the view
     * and its activity, returns early when the same key is already bound or loading, binds from
     * the bitmap cache, and decodes small cached bytes synchronously when allowed. Otherwise it
     * joins or starts a download and records the task on the view. Parameter roles: tagEnabled is
     * clear-drawable, readCacheOnly is just-from-local, bindDrawable is can-cut, imageIndex is
     * priority, params are headers.
     */
    public void setImage(View view, String url, boolean bgDrawable, AbsListView hostListView, int displayMode, boolean tagEnabled, boolean readCacheOnly,
            boolean hugeDownload, boolean bindDrawable, Map<String, String> originalAttrs, Map<String, String> params, List<String> imageList,
            int imageIndex, boolean isRealImageRequest) {
        if (view == null) {
            DoraemonLog.i("ImageMagicianImpl", "setImageDrawable has null param: " + url);
            return;
        }
        if (DoraemonSwitch.isPrintMoreDoraemonLog()) {
            DoraemonLog.outLogError("ImageMagicianImpl", "setImage: " + view.getClass().getSimpleName() + " " + Integer.toHexString(view.hashCode()) + " " + url);
        }
        // An array index error from setTag is rethrown with the view's ancestry appended.
        try {
            view.setTag(R.id.apm_view_token, "invalid_view");
        } catch (ArrayIndexOutOfBoundsException exception) {
            String viewPath = getViewPath(view);
            throw new ArrayIndexOutOfBoundsException(exception.getMessage() + "/n" + viewPath);
        }

        final StatModel statModel = StatModelHelper.createStatisticModel(view, url, displayMode);
        if (statModel != null && imageList != null && imageList.size() > 0) {
            statModel.tag = "b";
        }
        // LoadType 1 marks a preloader call. It may run off the main thread, and it is skipped
        // entirely on satellite networks.
        final boolean isPreLoader = (statModel != null && statModel.LoadType == 1);
        String bizType = null;
        if (statModel != null && (originalAttrs != null) && !TextUtils.isEmpty(originalAttrs.get("type_image_biz"))) {
            bizType = originalAttrs.get("type_image_biz");
            statModel.tag = bizType;
        }
        if (isPreLoader && SatelliteNetworkHelper.isSatelliteNetwork()) {
            return;
        }

        if (!isPreLoader) {
            // Every other call must be on the main thread.
            CommonUtils.throwExceptionNotMainThread();
        }

        if (ListPreLoader.sPrintDebugLog && TextUtils.equals("avatar",statModel.tag)){
            Log.d("ListPreLoader", "start preload:" + statModel.url
                    +"  is preloder:" + (statModel.LoadType == 1));
        }

        // A finished or destroyed activity stops the load; a non-Activity context is only logged.
        Context context = getRealContext(view.getContext());
        if (context instanceof Activity) {
            if (!CommonUtils.isActivityActive((Activity) context)) {
                DoraemonLog.outLogError("ImageMagicianImpl", "View Context" + ((Activity) context).getClass().getName() + " is destroyed or finished !!!");
                if (Doraemon.getRunningMode() == 1) {
                    Log.e("ImageMagicianImpl", "View Context" + ((Activity) context).getClass().getName() + " is destroyed or finished !!!");
                }
                return;
            }
        } else {
            if (!isPreLoader) {
                DoraemonLog.outLogError("ImageMagicianImpl", "context is not Activity view=" + view.getClass().getName());
                if (Doraemon.getRunningMode() == 1) {
                    DDStringBuilder s = DDStringBuilderProxy.getDDStringBuilder();
                    s.append(context.getClass().getName()).append(" Context is not Activity");
                    Log.e("ImageMagicianImpl", Log.getStackTraceString(new RuntimeException(s.toString())));
                }
            }
        }

        // 将View添加到ViewPool中
        mViewPoolManager.addOnAttachStateChangeListener(view);
        mViewPoolManager.onSetImage(view);

        // The first call saves the view's original background or drawable; later calls keep that
        // first value.
        if (bgDrawable) {
            if (view.getTag(R.id.auto_set_visibility) == null) {
                view.setTag(R.id.auto_set_visibility, true);
                view.setTag(R.id.auto_visiblity_src, view.getBackground());
            }

            view.setTag(R.id.is_tag_enabled, bindDrawable);
        } else {
            if (view.getTag(R.id.auto_src_back) == null) {
                view.setTag(R.id.auto_src_back, true);
                view.setTag(R.id.auto_bitmap_back, ((ImageView) view).getDrawable());
            }

            view.setTag(R.id.auto_is_tag_enabled, bindDrawable);
        }

        final boolean isDebug = DoraemonSwitch.isDebugLogEnable();

        // 如果image的url为null，则清空控件
        if (url == null) {
            if (isDebug) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("unbind view"));
            }
            unbindImage(view, bgDrawable);
            return;
        }

        // URL hash used only in debug logs.
        final String titl = String.valueOf(url.hashCode());
        String key = url2Key(view, url, bizType);
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // 卫星网络下改用转换后的缓存key和请求url
        String keyBase = key;
        // keyBase keeps the untransformed key for alternate keys. key becomes the transformed one
        // for caching, pooling, tracing and view tags.
        String requestUrl = url;
        if (SatelliteNetworkHelper.isSatelliteNetwork()) {
			String tmpKey = SatelliteNetworkHelper.getCacheKey(key);
			if (!TextUtils.isEmpty(tmpKey) && !TextUtils.equals(tmpKey, key)) {
				key = tmpKey;
				requestUrl = SatelliteNetworkHelper.getTransformRequestUrl(url);
			}
        }

        AbsTimeOutTrace imageTrace = getTimeOutTrace();
        if (!TextUtils.isEmpty(url) && imageTrace != null) {
            // The trace is keyed by the cache key and is ended when that key is bound.
            imageTrace.startTrace(key, view);
        }

        String currentKey = null;
        HashMap<String, ImageRequestTask> imageTaskMap = null;
        int oldDisplayMode = 0;
        Object drawable = null;

        // Current state comes from the auto_* and src_* resource-id tags, not from the TAG_* slots
        // written by the bind methods.
        if (bgDrawable) {
            drawable = view.getTag(R.id.auto_bitmap_tag);
            Object obj = view.getTag(R.id.auto_task_tag);
            imageTaskMap = obj instanceof HashMap<?, ?> ? (HashMap<String, ImageRequestTask>) obj : null;
            currentKey = (String) view.getTag(R.id.auto_url_key);
            if ((view.getTag(R.id.auto_displayMode)) != null) {
                oldDisplayMode = (Integer) (view.getTag(R.id.auto_displayMode));
            }
        } else {
            drawable = view.getTag(R.id.auto_src_tag);
            Object obj = view.getTag(R.id.auto_task_src_tag);
            currentKey = (String) view.getTag(R.id.src_url_key);
            imageTaskMap = obj instanceof HashMap<?, ?> ? (HashMap<String, ImageRequestTask>) obj : null;
            if (view.getTag(R.id.src_displayMode) != null) {
                oldDisplayMode = (Integer) (view.getTag(R.id.src_displayMode));
            }
        }

        // A new key or display mode clears the retry counter. The same pair returns early when the
        // view's drawable is a MagicianDrawable bound to that key, or when its task's request URL
        // is in mDownloadingPool.
        if (!key.equals(currentKey) || (displayMode != oldDisplayMode)) {
            Object retry = view.getTag(R.id.auto_retry_count);
            if (retry != null && retry instanceof Integer) {
                view.setTag(R.id.auto_retry_count, null);
            }
        } else {
            if (isDebug) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString(titl, ", same url key"));
            }

            ImageRequestTask task = null;
            Request reqItem = null;

            if ((imageTaskMap != null) && imageTaskMap.containsKey(key)) {
                task = imageTaskMap.get(key);
                if (task != null) {
                    if (mDownloadingPool.containsKey(task.mTaskRequest.getRequestUrl())) {
                        reqItem = task.mTaskRequest;
                    }
                }
            }
            final boolean isMagDrawable = drawable instanceof MagicianDrawable;
            final boolean isAlreadyBindedWithThisUrl = isMagDrawable ? TextUtils.equals(currentKey, ((MagicianDrawable) drawable).getBindedUrl()) : false;
            if (isAlreadyBindedWithThisUrl || (reqItem != null)) {
                if (isDebug) {
                    DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString(titl, ", same url key exist",
                            LogTextHelper.describe(", is MagicianDrawable", isMagDrawable),
                            " is existBindedTaskReq:" + Objects.nonNull(reqItem)));
                }

                if (isMagDrawable) {
                    // If the wrapper is still installed, only the trace is ended. Otherwise it is
                    // set again, the bind listeners are notified, and an animatable current
                    // drawable is restarted.
                    if (drawable != (bgDrawable ? view.getBackground() : ((ImageView) view).getDrawable())) {
                        if (isDebug) {
                            DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString(titl, ", same url key update"));
                        }

                        if (bgDrawable) {
                            setBackgroundDrawable(view, (MagicianDrawable) drawable);
                        } else {
                            setImageDrawable(key, url, (ImageView) view, (MagicianDrawable) drawable);
                        }
                        notifyDrawableBind(view, url);

                        Drawable realDrawable = ((MagicianDrawable) drawable).getCurrent();
                        if (realDrawable instanceof Animatable) {
                            ((Animatable) realDrawable).start();
                        }
                    } else {
                        if (imageTrace != null) {
                            imageTrace.endTrace(key);
                        }
                    }
                }
                if (isDebug) {
                    DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString(titl, ", same url key return"));
                }
                return;
            }
        }

        // The view's retry count is copied into the stat model.
        Object obj = view.getTag(R.id.auto_retry_count);
        if (obj != null && obj instanceof Integer) {
            if (statModel != null) {
                statModel.retryCount = (Integer) obj;
            }
        }

        setParentStateListener(view, hostListView);

        BitmapDrawable originBm = null;
        // A hit gives the view a cache-managed bitmap reference, which is bound directly.
        originBm = mMemoryCache.hireBitmap(key, displayMode, statModel);

        if (originBm != null) {
            FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", url)
                    .getFullFlowUnifyStatisticsModel().dimenRes1 = "mem-cache";
            FullFlowStatisticsManager.getInstance().getStatistics("LoadOrigin", url)
                    .getFullFlowUnifyStatisticsModel().dimenRes1 = "mem-cache";
            // A memory hit is recorded as step "2" in both flows.
            FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(url, "2", "LoadThumb", "LoadOrigin");
            if (bgDrawable) {
                bindBackground(originBm, view, url, key, displayMode, imageIndex, originalAttrs);
            } else {
                bindDrawable(originBm, view, url, key, displayMode, imageIndex, originalAttrs);
            }
            if (isDebug) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString(titl, ", bind img from mem"));
            }

            // With the switch on, a preloader gives the hired bitmap back at once.
            if (mBindDrawableBlockThreadOpt) {
                if (isPreLoader) {
                    mMemoryCache.remandBitmap(key, displayMode, originBm);
                }
            }

            if (statModel != null) {
                statModel.hitFrom = 1;
                statModel.endTimeStamp = System.currentTimeMillis();
                DoraemonTrack.updateImageSizeInfo(statModel, originBm);
                DoraemonTrack.onSuccess(statModel);
            }
        } else {
            if (isDebug) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("miss from cache:", key));
            }

            // Synchronous decode needs isRealImageRequest or a host list in the synchronous set,
            // plus cached bytes for the key of at most 10 KB (10240 bytes); anything else
            // continues to the request path.
            boolean syncDecode = isRealImageRequest;
            Object tag = view.getTag(R.id.host_listview);
            boolean isInSyncList = false;
            if (tag instanceof AbsListView) {
                String viewName = listView2String((AbsListView) tag);
                if (mSyncDecodeListViews.contains(viewName)) {
                    isInSyncList = true;
                }
            }

            // 内存中有图片字节数据时，同步解码并绑定
            if ((syncDecode || isInSyncList) && mMemoryCache.hasBitmapBytes(key)) {
                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(url, "2", "LoadThumb", "LoadOrigin");
                if (statModel != null) {
                    statModel.startDecodeTimeStamp = System.currentTimeMillis();
                }
                if (mAppImageDecoder == null) {
                    FullFlowStatisticsManager.getInstance().errorForMultiBizTypes(url, StepNames.CustomError.APP_DECODE_IS_NULL, "LoadOrigin",
                            "LoadThumb");
                    ExceptionHelper3.fail("image decoder is null");
                    return;
                }
                ImageMemoryCache.ImageBytes imageBytes = mMemoryCache.getBitmapBytes(key);
                if (imageBytes != null && !imageBytes.mByteBuffer.isClosed() && imageBytes.mByteBuffer.size() <= 10 * 1024) {
                    ImageInputStreamImpl inputStream = null;
                    try {
                        PooledByteBuffer buffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(
                                new PooledByteBufferInputStream(imageBytes.mByteBuffer));
                        if (buffer != null) {
                            inputStream = new ImageInputStreamImpl(buffer);
                            originBm = mAppImageDecoder.decode(inputStream, url, displayMode);
                            if (originBm != null) {
                                // The decoded bitmap is remanded and hired again so the view holds
                                // the cache's reference. When the cache already has a bitmap for
                                // this mode, the code continues to the request path.
                                if (!mMemoryCache.hasBitmap(key, displayMode)) {
                                    mMemoryCache.remandBitmap(key, displayMode, originBm);
                                    originBm = mMemoryCache.hireBitmap(key, displayMode, statModel);
                                    if (originBm != null) {
                                        if (bgDrawable) {
                                            bindBackground(originBm, view, url, key, displayMode, imageIndex, originalAttrs);
                                        } else {
                                            bindDrawable(originBm, view, url, key, displayMode, imageIndex, originalAttrs);
                                        }

                                        if (isDebug) {
                                            DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString(titl, " bind img from mem bp cache"));
                                        }
                                        if (statModel != null) {
                                            statModel.endDecodeTimeStamp = System.currentTimeMillis();
                                            statModel.hitFrom = 2;
                                            statModel.endTimeStamp = System.currentTimeMillis();
                                        }

                                        DoraemonTrack.onSuccess(statModel);
                                        return;
                                    }
                                }
                            }

                        }
                    } catch (OutOfMemoryError e) {
                        FullFlowStatisticsManager.getInstance().errorForMultiBizTypes(url, StepNames.CustomError.OOM, "LoadOrigin",
                                "LoadThumb");
                        if (statModel != null) {
                            statModel.errorCode = StepNames.CustomError.OOM.getErrorCode();
                            statModel.errorMsg = StepNames.CustomError.OOM.getErrorMsg();
                            DoraemonTrack.onError(statModel);
                        }
                        notifyError(-1, "Decode OutOfMemoryError\t url: " + url + "\t displayMode: " + displayMode + "\n in Activity: "
                                + getRealContext(view.getContext()), url, mDownloadingPool.get(key), key);
                        // Out-of-memory is recorded, reported to listeners and rethrown.
                        throw e;
                    } catch (IOException e1) {
                        // An IOException is reported as -9, and the load continues through the
                        // request path.
                        notifyError(-9, "Decode IOException\t url: " + url + "\t displayMode: " + displayMode + "\n in Activity: "
                                + getRealContext(view.getContext()) + url + mDownloadingPool.get(key), url, mDownloadingPool.get(key), key);
                        FullFlowStatisticsManager.getInstance().errorForMultiBizTypes(url, StepNames.CustomError.IO_EXCEPTION, "LoadOrigin",
                                "LoadThumb");
                        e1.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            statMediaV2ParamsValid(url, statModel, originalAttrs);

            // The first view for a key creates the waiting list and adopts a pending pre-download.
            // Later views reuse the request bound to the first waiting view.
            List<View> views = mDownloadingPool.get(key);
            Request request = null;
            if (views == null) {
                // Adopting a pre-download removes it from the pre-download map.
                request = mPreDownloadingRequests.remove(key);
                views = new CopyOnWriteArrayList<View>();
                mDownloadingPool.put(key, views);
            } else {
                request = getRequestFromView(views, key);
            }

            // A view is listed at most once per key.
            if (!views.contains(view)) {
                views.add(view);
            }

            // A new request starts when none was found, or when the found one only reads the cache
            // but this caller allows network.
            if (request == null || (request.isReadCacheOnly() && !readCacheOnly)) {
                request = RequestUtils.getRequest(RequestUtils.getReqArtifactName(originalAttrs));
                if (request == null) {
                    FullFlowStatisticsManager.getInstance().errorForMultiBizTypes(url, StepNames.CustomError.REQUEST_IS_NULL, "LoadOrigin",
                            "LoadThumb");
                    if (statModel != null) {
                        statModel.errorCode = StepNames.CustomError.REQUEST_IS_NULL.getErrorCode();
                        statModel.errorMsg = StepNames.CustomError.REQUEST_IS_NULL.getErrorMsg();
                        DoraemonTrack.onError(statModel);
                    }
                    return;
                }
                List<Integer> modes = new ArrayList<Integer>();
                modes.add(displayMode);

                // The single-mode list under TAG_DISPLAY_MODE drives decoding in the receiver; the
                // perf tag is the view's activity class name.
                request.setCacheKey(key).setTag(TAG_DISPLAY_MODE, modes).setCacheClient(mImageFileCache)
                        .setRequestUrl(requestUrl).setPriority(Priority.LOW).setReadCacheOnly(readCacheOnly)
                        .setPerfTag(getRealContext(view.getContext()).getClass().getSimpleName()).setResponseReceiver(mResponseReceiver)
                        .setMemoryCacheClient(mMemoryCache);

                // With degrade on, the view's zoom config travels with the request.
                if (isUrlDegrade) {
                    request.setTag(R.id.doraemon_zoom_config, view.getTag(R.id.doraemon_zoom_config));
                }

                setAlternateKeys(request, keyBase);

                if (originalAttrs != null) {
                    request.setRequestParams(originalAttrs);
                }

                if (params != null) {
                    request.setRequestHeaders(params);
                }

                if (SatelliteNetworkHelper.isSatelliteNetwork()) {
                    SatelliteNetworkHelper.setBizEntity(request, originalAttrs);
                }

                // Marked huge for display mode 108, for any mode above 10000, or when the caller
                // asks.
                if ((displayMode == 108 || displayMode > 10000) ? true : hugeDownload) {
                    request.markHugeDownload();
                }

                // tag is the R.id.host_listview view tag. A Context puts the request in the
                // activity's group and a list puts it in the list's group, so lifecycle and scroll
                // callbacks can pause, resume or cancel it.
                if (tag instanceof Context) {
                    request.addReqest2Group(activity2String((Context) tag));
                } else if (tag instanceof AbsListView) {
                    request.addReqest2Group(listView2String((AbsListView) tag));
                }

                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(url, "5", "LoadThumb",
                        "LoadOrigin");
                // The request carries its own copy of the StatModel.
                StatModel model = statModel != null ? statModel.clone() : null;
                if (model != null) {
                    request.setTag(R.id.image_stat_v2, model);
                }
                // The result comes back through mResponseReceiver and then the main handler.
                request.start();
                if (isDebug) {
                    DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("rq img start ", titl));
                }
            } else {
                if (tag instanceof Context) {
                    request.addReqest2Group(activity2String((Context) tag));
                } else if (tag instanceof AbsListView) {
                    request.addReqest2Group(listView2String((AbsListView) tag));
                }

                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(url, "6", "LoadThumb",
                        "LoadOrigin");
                if (isDebug) {
                    DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("rq img resume ", titl));
                }
            }

            // Records the task so the finish handler finds this view's priority and mode.
            // tagEnabled goes in as clearDrawable, imageIndex as priority, bindDrawable as
            // cutSmallIfNeeded and readCacheOnly as justFromLocal.
            setViewTags(view, request, key, bgDrawable, displayMode, tagEnabled, imageList, imageIndex,
                    statModel, bindDrawable, readCacheOnly, keyBase);

            if (isDebug) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("rq img bind tag ", titl, ", priority ", String.valueOf(imageIndex)));
            }
        }
    }

    /**
     * Reports success statistics for the task bound to the result key. In multi-task maps the
     * StatModels are linked and reported with a related task; a single task is reported as a blur
     * hit when the drawable already shown belongs to a related URL. The result counts as success
     * only if the bitmap for the task's mode is cached.
     */
    public void trackSuccessOptEnable(View v, DownloadResult result) throws Throwable {
        Object requestMapTag = null;
        if (v != null && null != result) {
            // kind 1: request map bound for the image drawable, 0: for the background
            int kind = 0;
            requestMapTag = v.getTag(427951656);

            if(null != requestMapTag) {
                // kind 1 means the foreground map is used; the background map is consulted only
                // when the foreground tag is null.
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

            // A task whose request now targets another key is skipped.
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
                    // A task without related URLs of its own links its model, as relatedStatModel,
                    // to the first other task whose related URLs contain this request's key.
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

                    // A related task whose request still targets its URL is reported together with
                    // this task's model.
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
                    if (requestTaskModel.relatedStatModel != null) {
                        if (mMemoryCache.hasBitmap(result.mUrlKey, requestTask.mDrawableRequest.getDisplayMode())) {
                            DoraemonTrack.onSuccess(requestTaskModel.relatedStatModel, requestTaskModel);
                        } else {
                            requestTaskModel.errorMsg = "no this display drawable";
                            DoraemonTrack.onError(requestTaskModel);
                        }
                        return;
                    } else {
                        Drawable bindDrawable = null;
                        // The blur check looks at the drawable currently shown on the side the map
                        // came from.
                        if (kind != 0 && v instanceof ImageView) {
                            bindDrawable = ((ImageView) v).getDrawable();
                        } else if (kind == 0) {
                            bindDrawable = v.getBackground();
                        }

                        if (null != bindDrawable && bindDrawable instanceof MagicianDrawable) {
                            MagicianDrawable md = (MagicianDrawable) bindDrawable;
                            for (String attachUrl : requestTaskModel.relatedUrls) {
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

                // Plain case: success when the bitmap for the task's display mode is cached.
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
     * Older tag scheme: the foreground key and mode (TAG_DRAWABLE_KEY, TAG_DISPLAY_MODE_DWB) win
     * over the background ones. On a key match, the StatModel under TAG_REQUEST_STAT gets the
     * profile and is reported.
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
        CommonUtils.throwExceptionNotMainThread();
        mEventListeners.remove(listener);
    }

    @Override
    public void clearMemoryCache(float scale) {
        CommonUtils.throwExceptionNotMainThread();
        mMemoryCache.forceGC(scale);
    }

    public void clearMemoryCache(String url) {
        mMemoryCache.forceRemove(url);
    }

    /**
     * Only String keys are untraced.
     */
    private void unTimeOutTrace(Object key) {
        AbsTimeOutTrace tracer = getTimeOutTrace();
        if (null != tracer && (key instanceof String)) {
            tracer.unTrace((String) key);
        }
    }

    /**
     * Forwards the request's fields into setImage with bgDrawable true; a null request does
     * nothing.
     */
    @Override
    public void setImageBackground(View view, ImageDrawableRequest request) {
        if(request != null) {
            setImage(view, request.getUrl(), true, request.getParent(), request.getDisplayMode(),
                    request.isClearDrawable(), request.isJustFromLocal(), request.isHugePic(), request.isCanCutImage(),
                    request.getRequestParams(), request.getRequestHeaders(), request.getRelatedUrls(),
                    request.getPriority(), request.isSyncDecodeCacheBytes());
        }
    }

    /**
     * Local path: just-from-local on, huge and crop off.
     */
    @Override
    public void setLocalImageBackground(View view, String localImagePath, AbsListView parent,
            int display,
            boolean clearDrawable) {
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

    /**
     * The key from url2Key is checked against level-2 bytes and then disk; a decoded bitmap alone
     * does not count.
     */
    @Override
    public boolean hasImageCache(View view, String url) {
        String cacheKey = url2Key(view, url);
        return (mMemoryCache.getBitmapBytes(cacheKey) != null) || mImageFileCache.hasCache(cacheKey);
    }

    /**
     * getRealCacheUrl picks the first URL with data, and getImageCache converts it to a key again.
     */
    @Override
    public ImageInputStream getImageCache(String url, Collection<String> relatedUrls) {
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

    /**
     * Defaults: display mode 0, clear on, not huge, no crop.
     */
    @Override
    public void setImageBackground(View v, String url, final AbsListView parent, Map<String, String> params,
            Map<String, String> headers) {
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

    /**
     * Main thread only. The application context replaces the app-wide parser, and an Activity gets
     * its own parser until it is destroyed. Any other context fails outside running mode 4.
     */
    @Override
    public void setUrlParser(Context context, UrlParser parser) {
        if (context != null && parser != null) {
            CommonUtils.throwExceptionNotMainThread();
            context = getRealContext(context);

            if (context.getApplicationContext() == context) {
                mAppUrlParser = parser;
                return;
            }

            if (context instanceof Activity) {
                String key = activity2String(context);
                mContextUrlparser.put(key, parser);
                return;
            }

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

    /**
     * bytes must be non-null, since its length is read here.
     */
    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] bytes, View view, String url, int displayMode) {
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

    /**
     * Must run off the main thread. It writes bytes to disk synchronously, then posts two steps to
     * the main thread. First, a copy of bitmap (ARGB_8888 when its config is null) goes into the
     * bitmap cache if none is there. Then the returned bytes go into the level-2 cache when
     * compressSize is under 500 KB.
     */
    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] bytes, int compressSize,
            View view,
            String url,
            int displayMode) {
        if (!TextUtils.isEmpty(url)) {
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
                        if (bitmap != null && !mMemoryCache.hasBitmap(key, displayMode)) {
                            Bitmap.Config config = bitmap.getConfig();
                            if (config == null) {
                                config = Bitmap.Config.ARGB_8888;
                            }

                            mMemoryCache.remandBitmap(key, displayMode, new BitmapDrawable(mRes, bitmap.copy(config,
                                    false)));
                        }
                        // Uses the bytes returned by the disk write; compressSize must be positive
                        // and below 500 KB.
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
        fillImage2CacheInMainThread(view, bitmap, bytes, bytes.length, url, 0);
    }

    @Override
    public void cancelPreDownloadImage(String url, boolean preIn2Cache) {
        cancelPreDownloadImage(null, url, preIn2Cache);
    }

    /**
     * Older key function: it adds no biz suffix, and only a null key is logged.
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

    @Override
    public void fillImage2CacheInMainThread(Bitmap bitmap, byte[] bytes, String urlKey) {
        fillImage2CacheInMainThread(null, bitmap, bytes, urlKey);
    }

    /**
     * 图片加载方法，参数为 {@link ImageView}对象，图片Url，父容器，显示模式，是否清除之前显示的图片，是否为大图，以及请求参数和Header。
     */
    @Override
    public void setImageDrawable(ImageView imageView, String imageUrl, android.widget.AbsListView parent, int mode,
            boolean clearDrawable, boolean hugePic, Map<String, String> requestParams, Map<String, String> requestHeaders) {
        ImageDrawableRequest drawableRequest = new ImageDrawableRequest(imageUrl, mode, parent);
        drawableRequest.setClearDrawable(clearDrawable);
        drawableRequest.setJustFromLocal(false);
        drawableRequest.setHugePic(hugePic);
        drawableRequest.setCanCutImage(false);
        drawableRequest.setRequestParams(requestParams);
        drawableRequest.setRequestHeaders(requestHeaders);
        setImageDrawable(imageView, drawableRequest);
    }

    /**
     * 图片加载方法，加载设置参数的控件
     * @param view
     * @param imageUrl    图片URL
     * @param parent      所在的容器，可以为空
     * @param mode        图片显示模式
     * @param clearDrawable   是否清除之前显示的图片
     * @param hugePic         是否为大图
     * @param canCutImage     是否可以裁剪
     * @param requestParams  图片请求需要携带的参数
     * @param requestHeaders  图片请求需要携带的Header
     */
    @Override
    public void setImageDrawable(ImageView view, String imageUrl, AbsListView parent, int mode,
            boolean clearDrawable, boolean hugePic, boolean canCutImage, Map<String, String> requestParams,
            Map<String, String> requestHeaders) {
        ImageDrawableRequest drawableRequest = new ImageDrawableRequest(imageUrl, mode, parent);
        drawableRequest.setClearDrawable(clearDrawable);
        drawableRequest.setJustFromLocal(false);
        drawableRequest.setHugePic(hugePic);
        drawableRequest.setCanCutImage(canCutImage);
        drawableRequest.setRequestParams(requestParams);
        drawableRequest.setRequestHeaders(requestHeaders);
        setImageDrawable(view, drawableRequest);
    }

    /**
     * 将图片加载到缓存
     * 
     * @param url 图片url
     * @param urlKey 计算缓存key的参数
     */
    @Override
    public void fillImage2Cache(String url, String urlKey) {
        fillImage2Cache(url, urlKey, null);
    }

    @Override
    public void fillImage2Cache(View view, String url, String urlKey) {
        fillImage2Cache(view, url, urlKey, null);
    }

    /**
     * 将图片加载到缓存
     * 
     * @param url 图片url
     */
    @Override
    public void fillImage2Cache(String url, String urlKey, Map<String, String> sizeHint) {
        fillImage2Cache(null, url, urlKey, sizeHint);
    }

    /**
     * 将图片加载到缓存
     * 
     * @param view 加载的目标UI组件
     * @param url 图片url
     * @param urlKey 计算缓存key的参数
     * @param sizeHint 附加参数
     */
    @Override
    public void fillImage2Cache(View view, String url, String urlKey, Map<String, String> sizeHint) {
        fillImage2Cache(view, url, urlKey, sizeHint, 0);
    }

    /**
     * 将给定图片放入缓存中
     * @param bitmap
     * @param bytes
     * @param url
     */
    @Override
    public void fillImage2Cache(Bitmap bitmap, byte[] bytes, String url) {
        fillImage2Cache(bitmap, bytes, url, 0);
    }

    /**
     * 按照请求参数加载图片
     * 
     * @param view 加载这个图片的UI组件
     * @param request {@link ImageDrawableRequest}图片加载参数
     */
    @Override
    public void setImageDrawable(ImageView view, ImageDrawableRequest request) {
        if (request != null) {
            setImage(view, request.getUrl(), false, request.getParent(), request.getDisplayMode(), request.isClearDrawable(), request.isJustFromLocal(),
                    request.isHugePic(), request.isCanCutImage(), request.getRequestParams(), request.getRequestHeaders(), request.getRelatedUrls(), request.getPriority(), request.isSyncDecodeCacheBytes());
        }
    }

    /**
     * 使用默认值进行图片加载
     * @param view
     * @param url
     * @param parent
     */
    @Override
    public void setImageDrawable(ImageView view, String url, AbsListView parent) {
        ImageDrawableRequest request = new ImageDrawableRequest(url, 0, parent);
        request.setClearDrawable(true);
        request.setJustFromLocal(false);
        request.setHugePic(false);
        request.setCanCutImage(false);
        setImageDrawable(view, request);
    }

    /**
     * No statistics URL is passed, so only the view-pool reference and trace handling apply.
     */
    private void setImageDrawable(String targetUrl, ImageView view, Drawable drawable) {
        setImageDrawable(targetUrl, null, view, drawable);
    }

    /**
     * 图片预下载方法
     * 
     * @param view
     * @param url
     */
    @Override
    public void preDownloadImage(View view, String url, boolean justFromLocal, Map<String, String> requestParams) {
        preDownloadImage(view, url, null, justFromLocal, requestParams, null);
    }

    /**
     * 图片预下载方法
     * 
     * @param view
     * @param url
     */
    @Override
    public void preDownloadImage(View view, String url, String urlKey, boolean justFromLocal, Map<String, String> requestParams) {
        preDownloadImage(view, url, urlKey, justFromLocal, requestParams, null);
    }

    /**
     * 图片预下载方法
     * 
     * @param url
     */
    @Override
    public void preDownloadImage(String url, boolean justFromLocal, Map<String, String> requestParams) {
        preDownloadImage(url, null, justFromLocal, requestParams);
    }

    /**
     * 图片预下载方法
     * 
     * @param url
     */
    @Override
    public void preDownloadImage(String url, String urlKey, boolean justFromLocal, Map<String, String> requestParams) {
        preDownloadImage(url, urlKey, justFromLocal, requestParams, null);
    }

    /**
     * 图片预下载方法
     * 
     * @param url
     */
    @Override
    public void preDownloadImage(String url, String urlKey, boolean justFromLocal, Map<String, String> requestParams, Map<String, String> requestHeaders) {
        preDownloadImage(null, url, urlKey, justFromLocal, requestParams, requestHeaders);
    }

    /**
     * Shorthand overloads: params default to null and priority to 0.
     */
    private void bindBackground(Drawable drawable, View view, String targetUrl, String targetUrlKey, int mode, int displayFlags) {
        bindBackground(drawable, view, targetUrl, targetUrlKey, mode, displayFlags, null);
    }

    private void bindBackground(Drawable drawable, View view, String targetUrl, String targetUrlKey, int mode) {
        bindBackground(drawable, view, targetUrl, targetUrlKey, mode, 0);
    }

    private void bindDrawable(Drawable drawable, View view, String targetUrl, String targetUrlKey, int mode, int displayFlags) {
        bindDrawable(drawable, view, targetUrl, targetUrlKey, mode, displayFlags, null);
    }

    private void bindDrawable(Drawable drawable, View view, String targetUrl, String targetUrlKey, int mode) {
        bindDrawable(drawable, view, targetUrl, targetUrlKey, mode, 0);
    }

    /**
     * Main-thread half of the download pipeline; each DownloadResult from ImageRequestReceiver
     * ends here.
     */
    public class ImageDownloadListener implements Handler.Callback {

        /**
         * Fills the caches, removes the pending entries for the key, then binds, retries or resets
         * each waiting view; with no waiter, it reports the result under the image URL alone.
         * Returns false, so Handler.handleMessage also runs.
         */
        @Override
        public boolean handleMessage(Message msg) {
            DownloadResult result = (DownloadResult) msg.obj;
            if (ListPreLoader.sPrintDebugLog) {
                if (result.mStatisticModel != null && TextUtils.equals("avatar", result.mStatisticModel.tag)) {
                    Log.e("ListPreLoader", "handleMessage:" + result.mStatisticModel.url + "" + "  is preloder:" + (result.mStatisticModel.LoadType == 1));
                }
            }
            //将已经下载完成的图片写入到memory cache
            if (result.mBitmapDrawables != null) {
                final int size = result.mBitmapDrawables.size();
                for (int i = 0; i < size; i++) {
                    BitmapDrawable drawable = result.mBitmapDrawables.valueAt(i);
                    int key = result.mBitmapDrawables.keyAt(i);
                    // A bitmap already cached for a mode is kept, and the new one is not stored.
                    if (!mMemoryCache.hasBitmap(result.mUrlKey, key)) {
                        mMemoryCache.remandBitmap(result.mUrlKey, key, drawable);
                    }
                }
            }

            Bitmap bt = null;
            // 6553：请求成功
            if (msg.what == 6553) {
                //取出Bitmap，用于计算缓存大小
                if (result.mBitmapDrawables != null && result.mBitmapDrawables.size() != 0) {
                    bt = result.mBitmapDrawables.valueAt(0).getBitmap();
                }

                // needBytes is the first drawable's pixel count, e.g. 300x200 gives 60000, or 0
                // without a usable bitmap.
                int needBytes = 0;
                if (bt != null && !bt.isRecycled()) {
                    needBytes = bt.getWidth() * bt.getHeight();
                }
                //fill to memory cache
                if (result.mByteBuffer != null) {
                    mMemoryCache.fillBytes2Cache(result.mUrlKey, result.mByteBuffer, needBytes);
                }
            }
            //Remove Pre Request Task
            mPreDownloadingRequests.remove(result.mUrlKey);
            // 取出等待该图片的View
            List<View> viewList = mDownloadingPool.remove(result.mUrlKey);

            // Both pool entries were removed above, so a setImage for this key made during these
            // callbacks starts a new download.
            if (viewList != null) {
                if (msg.what == 6553) {
                    // -3：解码失败
                    if (result.mErrorCode == -3) {
                        // A success message still carries -3 when the decoder was missing or the
                        // 9-patch check failed. Each view is then reported and passed to
                        // resetViewByUrlKeyForFail for a retry.
                        notifyError(-3, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        FullFlowStatisticsManager.getInstance().errorForMultiBizTypes(result.mImageUrl,StepNames.CustomError.DECODE_FAILED, "LoadOrigin"
                        , "LoadThumb");
                        for (View iv : viewList) {
                            if (mEventListeners.size() > 0) {
                                ArrayList<ImageEventListener> listeners = new ArrayList<ImageEventListener>(mEventListeners.size());
                                listeners.addAll(mEventListeners);
                                for (ImageEventListener listener : listeners) {
                                    if (listener != null) {
                                        // The size is that of the open buffer, or 0.
                                        int size = (result.mByteBuffer != null && !result.mByteBuffer.isClosed()) ? result.mByteBuffer.size() : 0;
                                        listener.onImageProcessListener(3, iv, result.mImageUrl, size);
                                    }
                                }
                            }
                            resetViewByUrlKeyForFail(iv, result);
                        }
                    } else {
                        // Each view is bound, or re-requested, before listeners get event 3 with
                        // the byte size.
                        for (View iv : viewList) {
                            bindViewByUrlKeyForSuccess(iv, result);
                            if (mEventListeners.size() > 0) {
                                ArrayList<ImageEventListener> listeners = new ArrayList<ImageEventListener>(mEventListeners.size());
                                listeners.addAll(mEventListeners);
                                for (ImageEventListener listener : listeners) {
                                    if (listener != null) {
                                        int size = (result.mByteBuffer != null && !result.mByteBuffer.isClosed()) ? result.mByteBuffer.size() : 0;
                                        listener.onImageProcessListener(3, iv, result.mImageUrl, size);
                                    }
                                }
                            }
                        }
                        notifySatelliteNetworkRequestSuccess(result);
                    }

                } else {
                    // On failure, every view tries a retry first. Listeners hear the error unless
                    // noAlarm is set: codes -4, -8, -5, -6, -7, and -10 or -11 behind their
                    // switches, pass through, and anything else becomes -2.
                    for (View iv : viewList) {
                        resetViewByUrlKeyForFail(iv, result);
                    }

                    if (!result.noAlarm) {
                        if (result.mErrorCode == -4) {
                            notifyError(-4, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        } else if (result.mErrorCode == -8) {
                            DoraemonLog.outLogError("ImageMagicianImpl", "img download auth entity fail url:" + result.mImageUrl);
                            notifyError(-8, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        } else if (result.mErrorCode == -5) {
                            notifyError(-5, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        } else if (result.mErrorCode == -6) {
                            notifyError(-6, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        } else if (result.mErrorCode == -7) {
                            notifyError(-7, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        } else if (result.mErrorCode == -10 && DoraemonSwitch.isBmpImageOpt()) {
                            notifyError(-10, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        } else if (result.mErrorCode == -11 && DoraemonSwitch.isPost404ErrorOpt()) {
                            notifyError(-11, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        } else {
                            notifyError(-2, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        }

                        // With waiting views, both flows are ended; without waiters, the failure
                        // is recorded as an error on them.
                        FullFlowStatisticsManager.getInstance().endForMultiBizTypes(result.mImageUrl, "LoadThumb", "LoadOrigin");
                    }
                }
            } else {
                //没有等待该图片的View，停止其中的动图
                if(result.mBitmapDrawables != null){
                    final int size = result.mBitmapDrawables.size();
                    for(int i = 0; i < size; i ++){
                        BitmapDrawable drawable = result.mBitmapDrawables.valueAt(i);
                        if(drawable!= null && (drawable instanceof Animatable)){
                            ((Animatable) drawable).stop();
                        }
                    }
                }
                
                if (msg.what == 6553) {
                    if (mEventListeners.size() > 0) {
                        ArrayList<ImageEventListener> listeners = new ArrayList<ImageEventListener>(mEventListeners.size());
                        listeners.addAll(mEventListeners);
                        for (ImageEventListener listener : listeners) {
                            if (listener != null) {
                                int size = (result.mByteBuffer != null && !result.mByteBuffer.isClosed()) ? result.mByteBuffer.size() : 0;
                                listener.onImageProcessListener(3, null, result.mImageUrl, size);
                            }
                        }
                        notifySatelliteNetworkRequestSuccess(result);
                    }
                } else {
                    if (!result.noAlarm) {
                        if (result.mErrorCode == -4) {
                            notifyError(-4, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        } else if (result.mErrorCode == -8) {
                            notifyError(-8, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        } else if (result.mErrorCode == -5) {
                            notifyError(-5, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        } else if (result.mErrorCode == -6) {
                            notifyError(-6, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        } else if (result.mErrorCode == -7) {
                            notifyError(-7, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        } else if (result.mErrorCode == -10 && DoraemonSwitch.isBmpImageOpt()) {
                            notifyError(-10, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        } else if (result.mErrorCode == -11 && DoraemonSwitch.isPost404ErrorOpt()) {
                            notifyError(-11, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        } else {
                            notifyError(-2, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        }
                        FullFlowStatisticsManager.getInstance().errorForMultiBizTypes(result.mImageUrl, result.mErrorCode + "", result.mErrorDescription
                                , "LoadThumb"
                                , "LoadOrigin");
                    }
                }
            }

            return false;
        }

    }

    /**
     * Request-thread half of the pipeline for setImage and preDownloadImage requests. It decodes
     * the body once per requested display mode and sends one message to mMainHandler, except when
     * a retry is started.
     */
    public class ImageRequestReceiver implements ResponseReceiver {

        /**
         * 根据图片流判断GIF图片的显示模式
         * @param url 图片URL
         * @param urlKey
         * @param inputStream 图片流
         * @return -1：不是GIF或没有匹配的请求；0：流大小超过View上记录的大小；2：内容为GIF但URL不以.gif结尾
         */
        public int getDisplayModeOfGif(String url, String urlKey, RequestInputStream inputStream) {
            if (TextUtils.isEmpty(url)) {
                return -1;
            }
            int displayMode = -1;
            boolean isGif = url.endsWith(".gif");
            boolean isGif2 = false;
            try {
                isGif2 = ImageFormatDetector.detectFormatFromStream(inputStream) == ImageFormat.GIF;
            } catch (Exception e) {
                if (inputStream != null) {
                    DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("Th:", Thread.currentThread().getName(), ", IS: ", String.valueOf(inputStream.hashCode()), ", exp: "
                            , e.getMessage()));
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.reset();
                    } catch (IOException e) {
                    }
                }
            }

            if (isGif || isGif2) {
                long streamSize = inputStream.length();
                List<View> viewList = mDownloadingPool.get(urlKey);
                if (viewList != null) {
                    try {
                        for (int i = 0; i < viewList.size(); i++) {
                            View view = viewList.get(i);
                            // 427951656：View上保存的请求任务表，538313479：View上记录的GIF大小
                            if ((view != null) && (view.getTag(427951656) instanceof HashMap)) {
                                HashMap<String, ImageRequestTask> taskMap = (HashMap<String, ImageRequestTask>) view.getTag(427951656);
                                if (taskMap != null) {
                                    if (taskMap.containsKey(urlKey)) {
                                        ImageRequestTask task = taskMap.get(urlKey);
                                        if (task != null && task.mTaskRequest != null && TextUtils.equals(urlKey,task.mTaskRequest.getCacheKey())) {
                                            // Only a Long tag value counts as a size limit.
                                            if (view.getTag(538313479) instanceof Long) {
                                                Long tagSize = (Long) view.getTag(538313479);
                                                if (tagSize != null && streamSize > tagSize) {
                                                    displayMode = 0;
                                                }
                                            }
                                            if (displayMode < 0 && !isGif && isGif2) {
                                                displayMode = 2;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        DoraemonLog.outLogError("ImageMagicianImpl", "Getting view ArrayIndexOutOfBoundsException");
                    }

                }
            }

            return displayMode;
        }

        /**
         * Percent done from current*100/total, e.g. 512 of 2048 gives 25. At most one update per
         * notify URL reaches the UI thread every 100 ms.
         */
        @Override
        public void onProgressChange(final Request request, long total, long current) {
            final int progress = (int)((float)(current * 100) / total);
            String url = getNotifyUrl(request);
            Long lastUpdate = mLastUpdateTime.get(url);
            if(lastUpdate != null && SystemClock.elapsedRealtime() - lastUpdate <= 100L) {
                return;
            }

            mLastUpdateTime.put(url, SystemClock.elapsedRealtime());
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyRequestProgress(request, progress);
                }
            });
        }

        /**
         * Builds a DownloadResult from the response and sends it as what 6553 (success) or 8208
         * (failure); the handler decides per view what happens next.
         */
        @Override
        public void onRequestFinsh(final Request request, Response response) {
            String urlKey = request.getCacheKey();
            String url = getNotifyUrl(request);

            if (null != mLastUpdateTime)
                mLastUpdateTime.remove(url);

            DownloadResult result = new DownloadResult();
            
            final StatModel statistic = StatModelHelper.getStatModelFromRequest(request);
            
            result.mStatisticModel = statistic;
            result.mImageUrl = url;
            result.mUrlKey = urlKey;

            Message msg = Message.obtain();
            msg.obj = result;
            
             boolean isDebug = DoraemonSwitch.isDebugLogEnable();
            if (null != response) {
                result.mStatusCode = response.getStatusCode();
                if (null != statistic)
                    statistic.statusCode = response.getStatusCode();
            }

            if (null != response && response.isSuccess()) {
                RequestInputStream body = response.getResponseBody();
                if (null != body) {
                    if (isDebug)
                        DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("Rsp succ ", url, " size:", String.valueOf(body.length())));
                    msg.what = 6553;
                    // A failed 9-patch check keeps what 6553 but sets error -3, which the handler
                    // treats as a decode failure.
                    if (PngUtil.is9patchSafety(body)) {
                        //获取原始数据
                        PooledByteBuffer buf = null;
                        SparseArray<BitmapDrawable> drawbles = new SparseArray<BitmapDrawable>();
                        //notify download succ
                        RequestEnv.notifyOnDownloadSuccess(url, body.length());
                        if (null != statistic)
                            statistic.size = body.length();
                        // Bodies of up to 512000 bytes are copied for the level-2 cache, unless
                        // they came from it.
                        if (body.length() <= 512000) {
                            if (isDebug)
                                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("Stream buf get ", String.valueOf(body.length())));
                            try {
                                if (!isFromLevel2Memory(response)) {
                                    body.mark(body.length());
                                    buf = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(body);
                                }
                            } catch (PooledByteBuffer.ClosedException e1) {
                                Response response1 = mImageFileCache.onReadData(request);
                                if (response1 != null) {
                                    body = response1.getResponseBody();
                                } else {
                                    msg.what = 8208;
                                    result.mBitmapDrawables = null;
                                    result.mByteBuffer = null;
                                    result.mErrorDescription = "response body is null !";
                                    result.noAlarm = request.isCanceled();
                                    mMainHandler.sendMessage(msg);
                                    return;
                                }
                            }catch (Throwable e) {
                                if(4 != Doraemon.getRunningMode()){
                                    e.printStackTrace();
                                }

                                notifyError(-3, "Image decoded error when newByteBuffer", url, mDownloadingPool.get(url), result.mUrlKey);
                            }finally {
                                try {
                                    body.reset();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        // Format detection only feeds the statistics and the invalid-cache check;
                        // the stream is rewound afterwards.
                        try {
                            ImageFormat imgFormat = ImageFormatDetector.detectFormatFromStream(body);
                            if (null != statistic)
                                statistic.imageFormat = imgFormat;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }finally {
                            try {
                                body.reset();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if (null == mAppImageDecoder) {
                            result.mErrorCode = -3;
                            result.mErrorDescription = "App Image Decoder is null";
                            mMainHandler.sendMessage(msg);
                            return;
                        }
                        // The TAG_DISPLAY_MODE list from setImage. preDownloadImage sets none, so
                        // its body is not decoded and the message stays a success with an empty
                        // drawable map.
                        List<Integer> displayMd = (List<Integer>) request.getTag(538182405);
                        if (displayMd != null) {
                            if (null != statistic) {
                                statistic.startDecodeTimeStamp = System.currentTimeMillis();
                            }
                            // One pass per requested display mode, each starting from a rewound
                            // stream.
                            synchronized (displayMd) {
                                int size=displayMd.size();
                                for (int mode : displayMd) {
                                    boolean shouldSaveImage = false;
                                    byte[] lastModifyDate = null;
                                    String tempUrl = url;

                                    try {
                                        body.reset();
                                    } catch (IOException e1) {
                                    }

                                    int contentLength = body.length();

                                    // A PNG flagged by the is_adam7_png header is logged with its
                                    // size and dimensions.
                                    String isAdam7Png = response.getResponseHeader("is_adam7_png");
                                    if(TextUtils.equals(isAdam7Png,String.valueOf(true))){
                                        int imageH = 0;
                                        int imgW = 0;
                                        if(null != statistic){
                                            imageH = statistic.imgHeight;
                                            imgW = statistic.imgWidth;
                                        }

                                        String logMsg = StringUtils.getAppendString("load url:",url,", isAdamPng:",isAdam7Png, ", width:",String.valueOf(imgW),", height:",String.valueOf(imageH),", size:",String.valueOf(contentLength));
                                        DoraemonLog.outLogError("ImageMagicianImpl",logMsg);
                                        Log.e("ImageMagicianImpl",logMsg);

                                    }

                                    // A GIF verdict from getDisplayModeOfGif overrides the
                                    // requested mode for decoding, but the drawable is still
                                    // stored under the requested mode.
                                    int tempDisplayMode = getDisplayModeOfGif(url,urlKey,body);
                                    if (tempDisplayMode < 0) {
                                        tempDisplayMode = mode;
                                    }

                                    if (isDebug) {
                                        DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("Stream decode ", url, ":", String.valueOf(tempDisplayMode)));
                                    }

                                    //如果需要保存并且header返回的lastModifyDate有效，使用header返回的lastModifyDate
                                    if (response.getResponseHeaders() != null) {
                                        if (response.getResponseHeaders().containsKey("save-bitmap-to-cache")) {
                                            String info = response.getResponseHeaders().get("save-bitmap-to-cache");
                                            if (DoraemonSwitch.isThumbUriCacheValidOpt() && response.getResponseHeaders().containsKey("lastModifyDate")) {
                                                String data = response.getResponseHeaders().get("lastModifyDate");
                                                lastModifyDate = data.getBytes();
                                            }
                                            try {
                                                if (Boolean.valueOf(info)) {
                                                    shouldSaveImage = true;
                                                }
                                            } catch (Exception e) {
                                                //ignore
                                            }

                                            if (!shouldSaveImage) {
                                                tempUrl = null;
                                            }
                                        }
                                    }

                                    BitmapDrawable dw;
                                    // clearByteBuffer runs even if the decode throws. With degrade
                                    // on, TAG_COMPRESS_URL is cleared after each mode.
                                    ImageInputStreamImpl realInputStram = new ImageInputStreamImpl(body, contentLength);
                                    try {
                                        dw = mAppImageDecoder.decode(realInputStram, tempUrl, tempDisplayMode);
                                        //url degrade
                                        if (isUrlDegrade) {
                                            doUrlDegrade(request, urlKey, body, dw);
                                        }
                                    } finally {
                                        realInputStram.clearByteBuffer();
                                        if (isUrlDegrade) {
                                            request.setTag(806946897, null);
                                        }
                                    }

                                    String imgSizeType = RequestUtil.getImgSizeType(response);
                                    // When a big local image fails to decode and the request is
                                    // live, VM shortage is flagged, the thread sleeps 200 ms and
                                    // the request retries. An accepted retry closes the copied
                                    // buffer and returns without a message; the retried run sends
                                    // the result.
                                    if ((dw == null) && (TextUtils.equals(imgSizeType, "local_size_big") || TextUtils.equals(imgSizeType, "local_size_super_big"))
                                            && !request.isCanceled()) {
                                        RequestThreadFactory.vMShortage(true);
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                        }
                                        if (request.retry()) {
                                            if (buf != null) {
                                                buf.close();
                                            }
                                            return;
                                        }
                                    }

                                    // Decode timing and size are taken per mode only when there is
                                    // a single mode; several modes are timed once after the loop.
                                    if (null != statistic && size == 1) {
                                        statistic.endDecodeTimeStamp = System.currentTimeMillis();
                                        // 更新图片大小数据
                                        DoraemonTrack.updateImageSizeInfo(statistic, dw);
                                    }
                                    // Only drawables with a bitmap count as decoded.
                                    if (dw != null && dw.getBitmap() != null) {

                                        drawbles.put(mode, dw);


                                        if(shouldSaveImage) {
                                            InputStream saveBitmapStram = null;
                                            try {
                                                saveBitmapStram = BitmapUtil.encodeToInputStream(dw.getBitmap());
                                                if (saveBitmapStram != null) {
                                                    try {
                                                        mImageFileCache.onSaveData(request, saveBitmapStram, saveBitmapStram.available(), lastModifyDate);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    } finally {
                                                        try {
                                                            saveBitmapStram.close();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            } catch (Exception saveBitmapException) {

                                            }
                                        }

                                        result.noAlarm = false;
                                    } else {
                                        // body.available() throwing means the stream was closed;
                                        // the error is then silent if the request was canceled.
                                        boolean noAlarm = false;
                                        try {
                                            body.available();
                                        } catch (Throwable e) {
                                            DoraemonLog.outLogError("ImageMagicianImpl", "isStream is close before.");
                                            noAlarm = request.isCanceled();
                                        }

                                        if (!noAlarm) {
                                            notifyError(-3,
                                                    ("Image displayMode=" + mode + "decoded error drawable is null or drawable.getBitmap() is null"),
                                                    url,
                                                    mDownloadingPool.get(url),
                                                    result.mUrlKey);
                                        }
                                        result.noAlarm = noAlarm;
                                    }
                                }

                                if(null != statistic && size>1){
                                    statistic.endDecodeTimeStamp = System.currentTimeMillis();
                                }
                            }

                            // When no mode decoded, the result fails with -3, and the disk entry
                            // is removed if its format was unknown.
                            if (drawbles.size() == 0) {
                                msg.what = 8208;
                                result.mErrorCode = -3;
                                result.mErrorDescription = "image decode error drawables size is 0";

                                DoraemonLog.e("ImageMagicianImpl", "ImageMagician  url " + url + " decode error !");
                                if (null != statistic) {
                                    statistic.errorCode = String.valueOf(-3);
                                    statistic.errorMsg = "image decode error drawables size is 0";

                                    removeInvalidImageCacheIfNeeded(request, statistic.imageFormat);
                                }
                            }
                        }

                        // The copied buffer goes to the handler, which fills the level-2 cache on
                        // success.
                        result.mByteBuffer = buf;
                        result.mBitmapDrawables = drawbles;
                    } else {
                        result.mErrorCode = -3;
                        result.mErrorDescription = "Image decoded error is9patchSafety false!";
                    }
                } else {
                    msg.what = 8208;
                    result.mBitmapDrawables = null;
                    result.mByteBuffer = null;
                    result.mErrorDescription = "response body is null !";

                    //本地文件不存在,不通知外面
                    result.noAlarm = url.startsWith("file://") && !FileUtils3.fileExists(url);
                }
            } else {
                msg.what = 8208;

                result.mBitmapDrawables = null;
                result.mByteBuffer = null;

                // Same status table as the drawable receiver. An unlisted code leaves mErrorCode
                // at 0, which the handler reports as -2.
                if (null != response && response.getStatusCode() == 401) {
                    result.mErrorCode = -4;
                } else if (null != response && response.getStatusCode() == 410) {
                    result.mErrorCode = -5;
                } else if (null != response && response.getStatusCode() == 421) {
                    result.mErrorCode = -6;
                } else if (null != response && response.getStatusCode() == 422) {
                    result.mErrorCode = -7;
                } else if (null != response && response.getStatusCode() == 403) {
                    result.mErrorCode = -8;
                }else if (null != response && response.getStatusCode() == 400 && DoraemonSwitch.isBmpImageOpt()) {
                    result.mErrorCode = -10;
                }else if (null != response && response.getStatusCode() == 404 && DoraemonSwitch.isPost404ErrorOpt()) {
                    result.mErrorCode = -11;
                }

                result.mErrorDescription = null != response ? response.getErrorDescription() : null;

                trackFailUT(url, response);
            }

            // Pre-downloads (LoadType 2) are reported here, since no view bind reports them.
            if (statistic != null && statistic.LoadType == 2) {
                if (msg.what == 6553) {
                    DoraemonTrack.onSuccess(statistic);
                } else {
                    DoraemonTrack.onError(statistic);
                }
            }

            // Preloader results (LoadType 1) are put into the bitmap cache here, under the cache
            // object's lock, before the message is sent.
            if (statistic != null && statistic.LoadType == 1) {
                if (result.mBitmapDrawables != null) {
                    int size = result.mBitmapDrawables.size();
                    for (int i=0;i<size;++i){
                        BitmapDrawable drawable=result.mBitmapDrawables.valueAt(i);
                        int dm= result.mBitmapDrawables.keyAt(i);

                        synchronized (mMemoryCache) {
                            if (!mMemoryCache.hasBitmap(result.mUrlKey, dm)) {
                                mMemoryCache.remandBitmap(result.mUrlKey, dm, drawable);
                            }
                        }
                    }
                }

                if (ListPreLoader.sPrintDebugLog&&null != result.mStatisticModel && TextUtils.equals("avatar", result.mStatisticModel.tag)) {
                    Log.e("ListPreLoader", "onRequestFinish:" + result.mStatisticModel.url + "  is preloder:" + (result.mStatisticModel.LoadType == 1));
                }
            }
            mMainHandler.sendMessage(msg);
        }

        /**
         * Reports event 2 on the UI thread for each waiting view.
         */
        @Override
        public void onRequestStarted(final Request request) {
            CallbackUtils.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					notifyRequestState(request, 2, 0);
				}
			});
        }
    }

    /**
     * Forwards memory-cache events to the listeners as codes 4 (allocate), 5 (release), 6 (bytes
     * filled) and 7 (bytes released), each with a null view.
     */
    public class MemoryStateReporter implements ImageMemoryStateListener {

        private void notifyBitmapEvent(final int what, String key, final long increaseSize) {
            final String imageKey = key;
            if (mEventListeners.size() > 0) {
                ArrayList<ImageEventListener> listeners = new ArrayList<ImageEventListener>(mEventListeners.size());
                listeners.addAll(mEventListeners);
                for (ImageEventListener listener : listeners) {
                    if (null != listener) {
                        listener.onImageProcessListener(what, null, imageKey, increaseSize);
                    }
                }
            }
        }

        private void notifyMemoryOverflow(final long maxSize, final long currentSize, final String[] depReports) {
            if (mEventListeners.size() > 0) {
                ArrayList<ImageEventListener> listeners = new ArrayList<ImageEventListener>(mEventListeners.size());
                listeners.addAll(mEventListeners);
                for (ImageEventListener listener : listeners) {
                    if (null != listener) {
                        listener.onMemoryOverflow(maxSize, currentSize, depReports);
                    }
                }
                listeners.clear();
            }
        }

        @Override
        public void onAllocateBitmap(String name, long byteCount) {
            notifyBitmapEvent(4, name, byteCount);
        }

        @Override
        public void onImageBytesFilled(String name, long byteCount) {
            notifyBitmapEvent(6, name, byteCount);
        }

        @Override
        public void onImageBytesReleased(String name, long byteCount) {
            notifyBitmapEvent(7, name, byteCount);
        }

        /**
         * Overflow is reported on the main thread together with the view-pool report, and only
         * when that report is not empty.
         */
        @Override
        public void onMemoryOverflow(final long maxSize, final long currentSize) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String[] depReports = reportStates();
                    if (null != depReports && depReports.length > 0) {
                        notifyMemoryOverflow(maxSize, currentSize, depReports);
                    }
                }

            });
        }

        @Override
        public void onReleaseBitmap(String name, long byteCount) {
            notifyBitmapEvent(5, name, byteCount);
        }

    }

    /**
     * Pauses a list's request group while it flings and resumes it afterwards. Scroll events
     * during a fling move the resume 600 ms ahead, at most once per 200 ms. With scrolls at 0, 150
     * and 250 ms, the one at 150 is skipped and the resume lands at 850 ms.
     */
    public class ListStateListener extends ScrollListenerHooker.OnScrollHookListener {
        private long mTimestamp = 0;
        private boolean mScrollFling = false;
        private String name = null;
        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mScrollFling = false;
                Request requestApi = (Request) Doraemon.getArtifact("REQUEST");
                if (requestApi != null) {
                    requestApi.addReqest2Group(name);
                    requestApi.resumeGroupRequest();
                }
            }
        };

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (mScrollFling) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - mTimestamp > 200) {
                    mTimestamp = currentTime;
                    mMainHandler.removeCallbacks(runnable);
                    mMainHandler.postDelayed(runnable, 600);
                }
            }
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Going idle after a fling cancels the delayed resume and resumes at once.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mScrollFling) {
                mScrollFling = false;
                mMainHandler.removeCallbacks(runnable);
                runnable.run();
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                mScrollFling = true;
                // The list's group name is remembered for the delayed resume.
                name = listView2String(view);
                Request requestApi = (Request) Doraemon.getArtifact("REQUEST");
                if (requestApi != null) {
                    requestApi.addReqest2Group(name);
                    requestApi.pauseGroupRequset();
                }
            }
            super.onScrollStateChanged(view, scrollState);
        }
    }
}
