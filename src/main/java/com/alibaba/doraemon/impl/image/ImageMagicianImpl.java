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
import com.alibaba.doraemon.image.utils.ByteStreams;
import com.alibaba.doraemon.image.utils.ImageFormat;
import com.alibaba.doraemon.image.utils.ImageFormatChecker;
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
import unnamed.NonNull4;

/**
 * image魔法师的实现
 */
public class ImageMagicianImpl extends ActivityLifecycleCallbacksCompat implements ImageMagician,
                                                                            APPStateListener,
                                                                            AbsTimeOutTrace.OnTimeOutListener,
                                                                            AlternateKeyCacheSupport,
                                                                            SaveToCacheSupport{

    private static final String TAG = "ImageMagicianImpl";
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
    protected static final int TAG_DRAWABLE_REQ_OBJ = 427951656;
    protected static final int TAG_BACKGROUND_REQ_OBJ = 428216581;
    protected static final int TAG_DRAWABLE_REQ_PARAMS = 427951657;
    protected static final int TAG_BACKGROUND_REQ_PARAMS = 428216582;
    private static final int TAG_BACKGROUND_PRIORITY = 537920279;
    public static final int TAG_DRAWABLE_PRIORITY = 427951655;
    private static final int TAG_BACKGROUND_PRIMITIVE = 538247940;
    private static final int TAG_DRAWABLE_PRIMITIVE = 538247944;
    private static final int TAG_DISPLAY_MODE = 538182405;
    private static final int TAG_DISPLAY_MODE_BKG = 538247942;
    private static final int TAG_DISPLAY_MODE_DWB = 538247943;
    public static final int TAG_COMPRESS_URL = 806946897;
    public static final int TAG_RETRY_COUNT = 806946889;

    public static final int TAG_REQUEST_STAT = 806946857;
    public static final int TAG_DRAWABLE_BIND_LISTENER = 538313480;
    public static final int TAG_DRAWABLE_URL = 538313481;
    public static final int TAG_GIF_MAX_SIZE = 538313479;
    protected static final int DOWNLOAD_SUCCESS = 0x1999;
    protected static final int DOWNLOAD_FAILED = 0x2010;
    private static final int TARGET_BITMAP_SCALE = 10000;

    private ImageCache mImageFileCache;
    private MemoryCacheClientWrap mMemoryCache;

    private ImageRequestReceiver mResponseReceiver;
    private Activity mForegroundActivity;
    private Handler mMainHandler;
    private AbsTimeOutTrace mTimeOutTrace;		//对耗时保护

    private List<String> mSyncDecodeListViews = new LinkedList<String>();
    private UrlParser mAppUrlParser = new UrlWithDataParser();
    private Map<String, UrlParser> mContextUrlparser = new HashMap<String, UrlParser>();
    private ImageDecoder mAppImageDecoder = new DefaultImageDecoder();

    private Map<String, List<String>> mListPool = new HashMap<String, List<String>>();
    private Map<String, List<View>> mViewPool = new HashMap<String, List<View>>();
    private Map<String, List<View>> mDownloadingPool = new ConcurrentHashMap<String, List<View>>();
    private Map<String, Request> mPreDownloadingRequests = new ConcurrentHashMap<String, Request>();
    private Map<String, CopyOnWriteArrayList<String>> mSatelliteKeyMap = new ConcurrentHashMap<String, CopyOnWriteArrayList<String>>();
    private boolean isUrlDegrade;
    private boolean mBindDrawableBlockThreadOpt;
    private Resources mRes;
    private Map<String, Long> mLastUpdateTime;

    // 进入后台时强制回收内存缓存
    private Runnable mEnterBackgourndTask = new Runnable() {

        @Override
        public void run() {
            // A limit of 0 is passed to forceGC when the app moves to the background.
            mMemoryCache.forceGC(0);
        }
    };

    private final ArrayList<ImageEventListener> mEventListeners = new ArrayList<ImageEventListener>();
    /**
     * This is read once per instance, so a later change to the switch has no effect on an existing
     * instance.
     */
    private final boolean mEnableRegImageEventOpt = DoraemonSwitch.enableRegImageEventOpt();

    private static final int LEVEL2_MEMORY_IMAGE_MAX_SIZE = 500 * 1024; //<! 二级内存缓存图片的大小限制

    private static final int GIF_DISPLAY_MODE = 0x2;

    public ImageMagicianImpl(Context ctx) {
        mMemoryCache = new ImageMemoryCacheV2(ctx);
        mMemoryCache.setStateListener(new MemoryStateReporter());
        mBindDrawableBlockThreadOpt = DoraemonSwitch.bindDrawableBlockThreadOpt();
        DoraemonLog.outLogError(TAG, "mBindDrawableBlockThreadOpt:" + mBindDrawableBlockThreadOpt);
        // Download results are delivered through this handler on the main looper.
        mMainHandler = new Handler(Looper.getMainLooper(), new ImageDownloadListener());
        mImageFileCache = new ImageCache();
        mResponseReceiver = new ImageRequestReceiver();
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
            // Outside running mode 4, a missing lifecycle monitor stops construction. "throw null"
            // raises a NullPointerException after the failure is reported.
            if(4 != Doraemon.getRunningMode()){
                ExceptionHelper3.fail(logMsg);
                throw null;
            }
        }

        initSwitchers();

        mLastUpdateTime = new ConcurrentHashMap<String, Long>();

        injectCallback();

        if (DoraemonSwitch.isVideoThumbOpt()) {
            VideoUriThumbHelper.getInstance().setOnRemoveMemoryCallback(new VideoUriThumbHelper.OnRemoveMemoryCallback() {
                @Override
                public void onRemoveMemory(String key) {
                    mMemoryCache.forceRemove(key);
                }
            });
        }

        // This is the last step of the constructor, so the helper receives an instance whose
        // caches, handler and listeners are already set up.
        SatelliteNetworkHelper.set(this);
    }

    public static class DrawableDownloadingRequest{
        public Request request;
        /**
         * These are kept in step with displayModes. The entry at position i pairs with the display
         * mode at position i.
         */
        List<DrawableLoadCallback> callbacks;
        List<Integer> displayModes;

        private DrawableDownloadingRequest() {
        }
    }

    /**
     * Keyed by request cache key. It is accessed under its own monitor, which ties one network
     * request to every caller waiting on the same key.
     */
    private final Map<String, DrawableDownloadingRequest> mDrawableDownloadingPool = new HashMap<String, DrawableDownloadingRequest>();
    private ResponseReceiver mDrawableDownloadingResponseReceiver = new ResponseReceiver() {

        @Override
        public void onRequestStarted(Request request) {

        }

        @Override
        public void onRequestFinsh(final Request request, Response response) {
            final String urlKey = request.getCacheKey();
            final String notifyUrl = getNotifyUrl(request);
            List<DrawableLoadCallback> callbacks = null;
            List<Integer> displayModes = null;

            // Take the pending entry out under the pool's lock so later requests for this key
            // start a new download. Copy its lists so they can be walked outside the lock.
            synchronized (mDrawableDownloadingPool) {
                DrawableDownloadingRequest drawableDownloadingRequest = mDrawableDownloadingPool.remove(urlKey);
                if (null != drawableDownloadingRequest) {
                    callbacks = new ArrayList<DrawableLoadCallback>(drawableDownloadingRequest.callbacks);
                    displayModes = new ArrayList<Integer>(drawableDownloadingRequest.displayModes);
                }
            }

            if (null != response && response.isSuccess()) {
                final RequestInputStream responseBody = response.getResponseBody();
                if (null != responseBody) {
                    // A body that fails the nine-patch check is never decoded. Every waiting
                    // callback gets the exception instead.
                    if (!PngUtil.is9patchSafety(responseBody)) {
                        sendExceptionOnce(callbacks, null, "Image decoded error is9patchSafety false!");
                        return;
                    }

                    PooledByteBuffer bytes = null;
                    // Only bodies up to 500 * 1024 = 512000 bytes are copied for the second-level
                    // memory cache. Larger bodies leave bytes null, so a null buffer is what gets
                    // handed to fillBytes2Cache.
                    if (responseBody.length() <= LEVEL2_MEMORY_IMAGE_MAX_SIZE) {
                        // 填入2级缓存
                        try {
                            if (!isFromLevel2Memory(response)) {
                                // Mark at the full length so that reset rewinds to the start once
                                // the copy has read the whole body. The int cast cannot overflow
                                // because the length is at most 512000 here.
                                responseBody.mark((int)responseBody.length());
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
                            // Always rewind, whether or not the copy ran, so the decoders below
                            // read from the first byte.
                            try {
                                responseBody.reset();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    int maxPixels = 0;

                    // Decoding and the cache fill happen only when a pending entry was found for
                    // this key.
                    if (null != displayModes) {
                        int index = 0;
                        // Display modes and callbacks are parallel lists. The mode at position
                        // index is decoded for the callback at the same position, and index must
                        // advance once per mode.
                        for (int displayMode : displayModes) {


                            if (DoraemonSwitch.isGrayLoadDrawableGifOpt() && displayMode == GIF_DISPLAY_MODE) {
                                // The GIF path locks on the shared body because it rewinds and
                                // reads the stream more than once.
                                synchronized (responseBody) {
                                    try {
                                        responseBody.reset();
                                    } catch (IOException e1) {

                                    }

                                    //<! 解码GIF图片时，容易出现DisplayMode没有设置的情况，此处兜底
                                    int reCheckDisplayMode = checkDisplayModeOfGif(notifyUrl, responseBody);
                                    // The mode is taken from the bytes rather than the caller. A
                                    // body that is not a GIF falls back to display mode 0, and a
                                    // real GIF keeps mode 2.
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
                                            // Track the largest decoded area across all modes, for
                                            // example 300 x 200 = 60000 pixels. This maximum goes
                                            // to the second-level cache together with the bytes.
                                            if (drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() > maxPixels) {
                                                maxPixels = drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight();
                                            }
                                            checkAndRemoveInvalidImage(request, drawable, responseBody);
                                        }

                                        final List<DrawableLoadCallback> callbacks2 = callbacks;
                                        final int finalIndex = index;
                                        mMainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Guard the index, since the callback list may be
                                                // shorter than the list of display modes.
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
                                        // A decode failure for one mode reports the exception to
                                        // every waiting callback, not only the one at this index.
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

                        final PooledByteBuffer finalByteBuffer = bytes;
                        final int finalMaxPiexls = maxPixels;
                        // The cache fill is posted to the main thread, so it runs after the
                        // success callbacks posted above.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 填入2级缓存
                                mMemoryCache.fillBytes2Cache(urlKey, finalByteBuffer, finalMaxPiexls);
                            }
                        });
                    }
                } else {
                    sendExceptionOnce(callbacks, null, "response body is null !");
                }
            } else {
                // Known HTTP statuses map to negative error codes, and any other status sends code
                // 0. A 400 maps to -10 and a 404 to -11 only when their switches are on.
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
                sendExceptionOnce(callbacks, "" + errorCode, response.getErrorDescription());
            }
        }

        private void checkAndRemoveInvalidImage(@NonNull4 final Request request, Drawable drawable, RequestInputStream responseBody) {
            // Only a BitmapDrawable that came back with no bitmap is checked, and only while the
            // filter switch is on.
            if(drawable instanceof BitmapDrawable
                    && ((BitmapDrawable) drawable).getBitmap() == null
                    && DoraemonSwitch.isFilterInvalidImageCache()
                    ) {
                try {
                    try {
                        responseBody.reset();
                        ImageFormat imageFormat = ImageFormatChecker.getImageFormat(responseBody);
                        // The cache entry is removed only when the bytes match no known image
                        // format. The stream is rewound both before the check and after it, so
                        // later decodes still start at byte 0.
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

        private String bytesToHex(@NonNull4 byte[] bytes) {
            String result;

            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : bytes) {
                // Mask to 0..255 and pad single digits, so each byte becomes exactly two hex
                // characters. For example -1 gives "ff" and 10 gives "0a".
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
            if(TextUtils.isEmpty(url)) {
                return result;
            }
            if(null == body) {
                return result;
            }
            try {
                ImageFormat imageFormat = null;
                // Outside running mode 4, the first 20 bytes are logged as hex for debugging. The
                // mark limit of 21 covers that 20-byte read, so the following reset can rewind.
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
                imageFormat = ImageFormatChecker.getImageFormat(body);
                if (imageFormat == ImageFormat.GIF) {
                    result = GIF_DISPLAY_MODE;
                }
            } catch (Exception e) {
                // Any failure while reading the format leaves the result at -1, so the caller
                // treats the body as not a GIF.
                DoraemonLog.outLogError(TAG, StringUtils.getAppendString("Th:", Thread.currentThread().getName(), ", IS: ", String.valueOf(body.hashCode()), ", exp: ", e.getMessage()));
                DoraemonLog.outLogError(TAG, "checkDisplayModeOfGif error:" + url +
                        ", stack:" + Log.getStackTraceString(e));
            } finally {
                // Rewind again so the caller can decode the body from the start.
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

        // Callbacks always run on the main thread. Each one in the list is called once, and a null
        // list does nothing.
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

    private ViewPoolManager mViewPoolManager = new ViewPoolManager(this);
}
