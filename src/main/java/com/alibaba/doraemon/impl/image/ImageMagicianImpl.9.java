package com.alibaba.doraemon.impl.image;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.AlternateKeyCacheSupport;
import com.alibaba.doraemon.image.ImageDrawableRequest;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.SaveToCacheSupport;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.utils.ImageFormat;
import com.alibaba.doraemon.image.utils.ImageFormatChecker;
import com.alibaba.doraemon.impl.image.track.AbsTimeOutTrace;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.StepNames;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.doraemon.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片管理类
 * 
 */
public class ImageMagicianImpl extends ActivityLifecycleCallbacksCompat implements ImageMagician, APPStateListener, AbsTimeOutTrace.OnTimeOutListener, AlternateKeyCacheSupport, SaveToCacheSupport {
    /* 图片下载池 */
    private Map<String, List<View>> mDownloadingPool = new ConcurrentHashMap<String, List<View>>();

    /* 预下载任务 */
    private Map<String, Request> mPreDownloadingRequests = new ConcurrentHashMap<String, Request>();

    /* 内存缓存 */
    private MemoryCacheClientWrap mMemoryCache;

    /* 图片事件回调 */
    private final ArrayList<ImageEventListener> mEventListeners = new ArrayList<>();

    /* 最近一次更新某个url对应的下载进度的时间 */
    private Map<String, Long> mLastUpdateTime;

    @Override
    public void fillImage2CacheInMainThread(Bitmap bitmap, byte[] bytes, String urlKey) {
        // With no view, the bytes and bitmap are cached without binding anything.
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
        // This overload never allows cropping. Use the overload with canCutImage to enable it.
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
        // With no view, the image is only loaded into the cache.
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
        // A null request is ignored and nothing is loaded.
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
        // Defaults: display mode 0, clear the old drawable, network allowed, not a huge picture,
        // no cropping.
        ImageDrawableRequest request = new ImageDrawableRequest(url, 0, parent);
        request.setClearDrawable(true);
        request.setJustFromLocal(false);
        request.setHugePic(false);
        request.setCanCutImage(false);
        setImageDrawable(view, request);
    }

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
        // With no view, the pre-download is not tied to any UI component.
        preDownloadImage(null, url, urlKey, justFromLocal, requestParams, requestHeaders);
    }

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
     * The private constructor means only ImageMagicianImpl creates these. It groups the display
     * modes and callbacks waiting on one request.
     */
    public static class DrawableDownloadingRequest {

        public Request request;

        List<Integer> displayModes;

        List<ImageMagician.DrawableLoadCallback> callbacks;

        private DrawableDownloadingRequest() {}
    }

    /**
     * Stored per cache key in a HashMap on a view's tag. It links the view to its request,
     * statistics and load parameters.
     */
    public class ImageRequestTask {
        public Request mTaskRequest;
        public StatModel mStatModel;
        public ImageDrawableRequest mDrawableRequest;
    }

    /**
     * Handles finished downloads. It writes decoded bitmaps and raw bytes to the memory cache,
     * then binds or resets every view waiting on the key and notifies listeners.
     */
    public class ImageDownloadListener implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Every message handled here must carry a DownloadResult in obj. Any other object
            // throws ClassCastException.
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
                    // Only keys that are not already cached are stored, so a bitmap already in
                    // memory for that key is kept.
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
                    // The first entry of the SparseArray, the one with the lowest key, is the
                    // bitmap used for sizing.
                    bt = result.mBitmapDrawables.valueAt(0).getBitmap();
                }

                int needBytes = 0;
                if (bt != null && !bt.isRecycled()) {
                    // This is the pixel count of that bitmap, for example 200 x 300 gives 60000.
                    // It stays 0 when there is no bitmap or it is recycled.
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

            if (viewList != null) {
                if (msg.what == 6553) {
                    // -3：解码失败
                    if (result.mErrorCode == -3) {
                        // A decode failure (-3) arrives with the success code, but the views are
                        // reset and an error is reported instead of binding.
                        notifyError(-3, result.mErrorDescription, result.mImageUrl, viewList, result.mUrlKey);
                        FullFlowStatisticsManager.getInstance().errorForMultiBizTypes(result.mImageUrl,StepNames.CustomError.DECODE_FAILED, "LoadOrigin"
                        , "LoadThumb");
                        for (View iv : viewList) {
                            if (mEventListeners.size() > 0) {
                                // Listeners are copied first, so a callback that adds or removes a
                                // listener does not change the list being iterated.
                                ArrayList<ImageEventListener> listeners = new ArrayList<ImageEventListener>(mEventListeners.size());
                                listeners.addAll(mEventListeners);
                                for (ImageEventListener listener : listeners) {
                                    if (listener != null) {
                                        // The reported size is 0 when the buffer is missing or
                                        // already closed.
                                        int size = (result.mByteBuffer != null && !result.mByteBuffer.isClosed()) ? result.mByteBuffer.size() : 0;
                                        listener.onImageProcessListener(3, iv, result.mImageUrl, size);
                                    }
                                }
                            }
                            resetViewByUrlKeyForFail(iv, result);
                        }
                    } else {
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
                        // The satellite success call is made once for the whole request, after
                        // every waiting view is bound.
                        notifySatelliteNetworkRequestSuccess(result);
                    }

                } else {
                    // Views are reset even when noAlarm is set. noAlarm only suppresses error
                    // reports and statistics.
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
                        // On this path the satellite success call is made only when at least one
                        // event listener is registered.
                        notifySatelliteNetworkRequestSuccess(result);
                    }
                } else {
                    if (!result.noAlarm) {
                        if (result.mErrorCode == -4) {
                            // viewList is null here, so notifyError gets no views, only the URL
                            // and key.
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
                        // Without waiting views the failure is recorded with its numeric code and
                        // description. The path with views calls endForMultiBizTypes instead.
                        FullFlowStatisticsManager.getInstance().errorForMultiBizTypes(result.mImageUrl, result.mErrorCode + "", result.mErrorDescription
                                , "LoadThumb"
                                , "LoadOrigin");
                    }
                }
            }

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }

    }

    /**
     * Carries one download outcome to ImageDownloadListener through Message.obj. mUrlKey links it
     * to the pool, the cache and the pre-download entries.
     */
    public class DownloadResult {
        public PooledByteBuffer mByteBuffer;

        public SparseArray<BitmapDrawable> mBitmapDrawables;

        public String mImageUrl;

        public int mStatusCode;

        public int mErrorCode;

        public String mErrorDescription;

        public String mUrlKey;

        public boolean noAlarm;

        public StatModel mStatisticModel;

    }

    /**
     * Receives request callbacks: detects GIF display modes and forwards download progress to the
     * UI thread.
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
            // A null or empty URL returns -1 without touching the stream.
            if (TextUtils.isEmpty(url)) {
                return -1;
            }
            int displayMode = -1;
            boolean isGif = url.endsWith(".gif");
            boolean isGif2 = false;
            try {
                isGif2 = ImageFormatChecker.getImageFormat(inputStream) == ImageFormat.GIF;
            } catch (Exception e) {
                if (inputStream != null) {
                    DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("Th:", Thread.currentThread().getName(), ", IS: ", String.valueOf(inputStream.hashCode()), ", exp: "
                            , e.getMessage()));
                }
            } finally {
                if (inputStream != null) {
                    try {
                        // The stream is rewound after the format check, even when the check
                        // throws, so the next reader starts at byte 0. A failed reset is ignored.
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
                                        // The task must still point at this cache key. This keeps
                                        // a view that now waits for another image from affecting
                                        // the result.
                                        if (task != null && task.mTaskRequest != null && TextUtils.equals(urlKey,task.mTaskRequest.getCacheKey())) {
                                            if (view.getTag(538313479) instanceof Long) {
                                                Long tagSize = (Long) view.getTag(538313479);
                                                // A stream larger than the size recorded on the view
                                                // gives mode 0. Later views can still set 0 over an
                                                // earlier 2, but nothing replaces a 0.
                                                if (tagSize != null && streamSize > tagSize) {
                                                    displayMode = 0;
                                                }
                                            }
                                            // Mode 2 is used only when no size rule has matched
                                            // and the bytes are GIF but the URL does not end in
                                            // ".gif".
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

        @Override
        public void onProgressChange(final Request request, long total, long current) {
            // The percentage uses float division, so a total of 0 does not throw. The int cast
            // then gives Integer.MAX_VALUE, or 0 when current is also 0. For example, 512 of 2048
            // bytes gives 25.
            final int progress = (int)((float)(current * 100) / total);
            String url = getNotifyUrl(request);
            Long lastUpdate = mLastUpdateTime.get(url);
            // Updates for the same URL that come within 100 ms of the last recorded one are
            // dropped, so listeners get at most about ten progress calls per second per URL.
            if(lastUpdate != null && SystemClock.elapsedRealtime() - lastUpdate <= 100L) {
                return;
            }

            // The time is stored when the update is posted, not when the UI thread runs it, so the
            // 100 ms gap counts from posting.
            mLastUpdateTime.put(url, SystemClock.elapsedRealtime());
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyRequestProgress(request, progress);
                }
            });
        }
    }

};
