package com.alibaba.doraemon.impl.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.AlternateKeyCacheSupport;
import com.alibaba.doraemon.image.ImageDrawableRequest;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.SaveToCacheSupport;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.doraemon.image.utils.ImageFormat;
import com.alibaba.doraemon.image.utils.ImageFormatChecker;
import com.alibaba.doraemon.impl.image.track.AbsTimeOutTrace;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds downloaded images to a view's foreground (ImageView drawable) or background, keeping
 * per-view state in view tags so a later result can be checked against what is already bound.
 */
public class ImageMagicianImpl extends ActivityLifecycleCallbacksCompat implements ImageMagician, APPStateListener, AbsTimeOutTrace.OnTimeOutListener, AlternateKeyCacheSupport, SaveToCacheSupport {

    private MemoryCacheClientWrap mMemoryCache;

    private ImageCache mImageFileCache;

    private ViewPoolManager mViewPoolManager = new ViewPoolManager(this);

    private Activity mForegroundActivity;

    /**
     * Concurrent map, because lifecycle callbacks and download results may touch it from different
     * threads; each entry lists the views waiting on one key.
     */
    private Map<String, List<View>> mDownloadingPool = new ConcurrentHashMap<String, List<View>>();

    /**
     * When true, a view carrying tag 1075382312 is never bound by bindBackground or bindDrawable.
     */
    private boolean mBindDrawableBlockThreadOpt;

    /**
     * Frees whatever a view side had bound: a MagicianDrawable is recycled and a map of pending
     * tasks has every request cancelled. The view-pool reference is always cleared, even when itn
     * is null.
     */
    private void cancelBinded(Object itn, View view) {
        if (null != itn) {
            if (itn instanceof MagicianDrawable) {
                ((MagicianDrawable) itn).recycle();
            } else if (itn instanceof HashMap<?, ?>) {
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

        mViewPoolManager.updateReference(view, null);
    }

    /**
     * A bind is allowed only when its priority is at least the one already stored for that side.
     * Equal priority replaces the current image.
     */
    private boolean checkRequestCanBind(View view, int priority, boolean isBackground) {
        if (null == view) {
            return false;
        }

        // With no stored priority the floor is 0, so a negative priority is rejected on a view
        // with nothing bound yet.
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
     * Precondition: view is non-null unless the block check returns early. checkRequestCanBind
     * rejects null, so a null view leaves here without binding.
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

        // A previous MagicianDrawable is never handed to obtain() as the old drawable; only a
        // plain drawable is kept.
        Drawable old = view.getBackground();
        if (old instanceof MagicianDrawable) {
            old = null;
        }

        // The cut flag is one-shot: it is reset to false here, so only the first bind after it is
        // set crops the image.
        boolean cutDrawable = false;
        Object needCut = view.getTag(537920278);//只cut一次
        if (needCut != null && needCut instanceof Boolean && (Boolean) needCut) {
            cutDrawable = true;
            view.setTag(537920278, false);
        }

        // Animatables are started and never cropped; only static drawables go through
        // cutSrcDrawable.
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
        Object existedBView = view.getTag(428216579);
        // The old bound drawable or task map is released before the new one is attached, and the
        // pool reference is cleared.
        this.cancelBinded(existedBView, view);

        //进行cancelAndDelete一次
        HashMap<String, ImageRequestTask> tempMap = null;
        Object tempItn = view.getTag(428216581);
        if (null != tempItn && tempItn instanceof HashMap<?, ?>) {
            tempMap = (HashMap<String, ImageRequestTask>) tempItn;
            // The pending task for this same key is cancelled as well, since its result is being
            // bound now.
            ImageRequestTask removed = tempMap.remove(urlKey);
            if (null != removed) {
                this.cancelBindedRequest(removed.mTaskRequest, view);
            }
            // Other pending background tasks with priority less than or equal to this bind are
            // cancelled and dropped. Higher-priority ones stay pending.
            cancelAndDeleteByPriority(tempMap, view, priority);
        }
        magicianDrawable.setVisible(true, false);
        setBackgroundDrawable(view, magicianDrawable);

        // 记录背景绑定信息
        view.setTag(428216579, magicianDrawable);
        view.setTag(538052376, urlKey);
        view.setTag(538247942, displayMode);
        view.setTag(537920279, priority);
        view.setTag(428216582, handledParams);
        // The pending-task tag is cleared only when no task survived; otherwise the remaining
        // higher-priority tasks stay reachable.
        if (tempMap == null || tempMap.isEmpty()) {
            view.setTag(428216581, null);
        }

        notifyDrawableBind(view, imageUrl);

        //表明当前已显示，否则就该显示Thumbnail原图了
        FullFlowStatisticsManager.getInstance().endForMultiBizTypes(imageUrl, "LoadOrigin", "LoadThumb");
        if (DoraemonSwitch.isDebugLogEnable()) {
            DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("bind bg to view ", imageUrl, ", hash ", Integer.toHexString(magicianDrawable.hashCode())));
        }
    }

    /**
     * Foreground counterpart of bindBackground, using the foreground tags. Precondition: view is
     * an ImageView, because it is cast without a check.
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
        // Releases the previously bound foreground drawable or task map first, so two bound
        // drawables never stay live on one view.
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

        // Ends the timeout trace for this key, so a successful bind is not later reported as a
        // timeout.
        AbsTimeOutTrace timeOutTrace = getTimeOutTrace();
        if (null != timeOutTrace) {
            timeOutTrace.endTrace(urlKey);
        }

        // The size is filled only when the statistics model has none yet. It falls back to the
        // bitmap's in-memory byte count, e.g. 4 bytes per pixel for ARGB_8888.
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
     * Routes a finished download to the view side that requested it. The foreground pending map is
     * checked first, then the background map.
     */
    private void bindViewByUrlKeyForSuccess(View view, DownloadResult downloadResult) {
        if (null == view || null == downloadResult) {
            return;
        }

        //View不在前台Activity中时不绑定图片
        Context viewContext = getRealContext(view.getContext());
        // A view whose context is not an Activity counts as foreground; only Activity contexts are
        // compared with the tracked foreground Activity.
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

            // Under this switch, an Activity that is not the tracked one but is still active
            // counts as foreground again.
            if (viewContext instanceof Activity && DoraemonSwitch.fixTrackBindViewNotForeGround()) {
                beForeground = CommonUtils.isActivityActive((Activity) viewContext);
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("fix not be beForeground isActivityActive:", String.valueOf(beForeground), " ,viewId:", Integer.toHexString(view.hashCode()), " ,viewContext:", viewContext.toString()));
            }
        }

        // Tracking failures are swallowed so they can never stop the bind.
        try {
            this.trackSuccessOptEnable(view, downloadResult);
        } catch (Throwable e) {

        }

        int priority = 0;
        Map<String, String> handledParams = null;
        int displayMode = 0;
        boolean isSameRequest = false;
        Request request = null;
        // The request counts as the same only when the pending task's cache key equals the result
        // key.
        Object fTempItn = view.getTag(427951656);
        if (null != fTempItn && fTempItn instanceof HashMap<?, ?>) {
            HashMap<String, ImageRequestTask> tempMap = (HashMap<String, ImageRequestTask>) fTempItn;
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

        // When not in the foreground, a null drawable is bound. Tags and cancellations are still
        // updated and the callback still fires, but no bitmap is taken from the memory cache.
        if (isSameRequest) {
            if (beForeground) {//绑定到ImageView
                // The bitmap is hired from the memory cache only when it is present for this
                // display mode. Otherwise retrySetImage reloads it, with the flag telling it which
                // side to bind.
                if (mMemoryCache.hasBitmap(downloadResult.mUrlKey, displayMode)) {
                    BitmapDrawable hiredDrawable = this.mMemoryCache.hireBitmap(downloadResult.mUrlKey, displayMode, downloadResult.mStatisticModel);
                    this.bindDrawable(hiredDrawable, view, downloadResult.mImageUrl, downloadResult.mUrlKey, displayMode, priority, handledParams);
                    //回调不用管是否是同一个请求
                    notifyDrawableLoadCallbackSuccess(view, hiredDrawable);
                } else {
                    retrySetImage(view, downloadResult, displayMode, request, false);
                }
            } else {
                bindDrawable(null, view, downloadResult.mImageUrl, downloadResult.mUrlKey, displayMode, priority, handledParams);
                notifyDrawableLoadCallbackSuccess(view, null);
            }
        } else {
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

            // Same routing as the foreground branch, but binds through bindBackground and retries
            // with the background flag set.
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
     * Entries with an empty key or a null request are skipped and kept. Entries with no drawable
     * request are kept too, because their priority is unknown.
     */
    private void cancelAndDeleteByPriority(HashMap<String, ImageRequestTask> tempMap, View view, int priority) {
        if (null == tempMap || tempMap.isEmpty()) return;

        Set<Map.Entry<String, ImageRequestTask>> entrySet = tempMap.entrySet();
        Iterator<Map.Entry<String, ImageRequestTask>> iterator = entrySet.iterator();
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

                // Removal goes through the iterator so the map can change while it is being
                // walked. Equal priority is cancelled too.
                if (requestTask.mDrawableRequest != null && requestTask.mDrawableRequest.getPriority() <= priority) {
                    cancelBindedRequest(request, view);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Views whose context is the given Activity are collected first and removed afterwards, so no
     * list changes while it is being iterated.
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
                        if (view != null && getRealContext(view.getContext()) == activity) {
                            removeMap.put(view, views);
                        }
                    }
                }
            }
            // Each collected view is reset and then dropped from the list it was found in.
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
        // Valid only when both auth_bizType and auth_bizEntity keys are present; a null map is
        // invalid.
        boolean valid = true;
        if (handledParams == null || !handledParams.containsKey("auth_bizType") || !handledParams.containsKey("auth_bizEntity")) {
            valid = false;
        }

        return valid;
    }

    private boolean checkAndSaveGif(RequestInputStream requestInputStream, String url) {
        boolean isGif = false;
        try {
            // Rewinds first because the stream may already have been read. Sniffing the format
            // needs the header bytes.
            requestInputStream.reset();
            ImageFormat imageFormat = ImageFormatChecker.getImageFormat(requestInputStream);
            // Only GIF data is saved, under the given url as cache key, with available() as the
            // length.
            if (imageFormat == ImageFormat.GIF) {
                isGif = true;
                Request request = (Request) Doraemon.getArtifact("REQUEST");
                request.setCacheKey(url);

                // If this save throws, the method still returns true, because isGif was already
                // set. Errors are logged and never rethrown.
                mImageFileCache.onSaveData(request, requestInputStream, requestInputStream.available(), null);
            }
        } catch (Throwable throwable) {
            DoraemonLog.outLogError("doUrlDegrade", "doUrlDegrade error:" + Log.getStackTraceString(throwable));
        } finally {
            // Rewinds again on every path so the caller reads the stream from the start.
            try {
                requestInputStream.reset();
            } catch (Throwable throwable) {

            }
        }

        return isGif;
    }

    /**
     * Returns a non-BitmapDrawable unchanged and returns null for a recycled bitmap. Only
     * super-long or (under the switch) super-wide bitmaps are cropped into a new drawable.
     */
    private Drawable cutSrcDrawable(Drawable src) {
        if (null == src) {
            return null;
        }

        Drawable realDrawable = src;
        if (realDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) realDrawable;
            Bitmap srcBitmap = bitmapDrawable.getBitmap();
            if (srcBitmap.isRecycled()) {
                realDrawable = null;
            } else if (BitmapUtil.isSuperLongImage(srcBitmap.getWidth(), srcBitmap.getHeight())) {
                int mWidth = srcBitmap.getWidth();
                // Keeps the top of the image at a 9:16 aspect. For example, width 1080 gives
                // 1080*16/9 = 1920 rows starting at y=0.
                int des = (mWidth * 16) / 9;
                Bitmap destImage = Bitmap.createBitmap(srcBitmap, 0, 0, mWidth, des);
                realDrawable = new BitmapDrawable(Doraemon.getContext().getResources(), destImage);
            } else if (DoraemonSwitch.isSupportLargeWidthBitmap() && BitmapUtil.isSuperWidthImage(srcBitmap.getWidth(), srcBitmap.getHeight())) {
                int mWidth = srcBitmap.getWidth();
                int mHeight = srcBitmap.getHeight();
                // Centre crop to a width derived from the height. For example, a 4000x1000 bitmap
                // with a ratio of 2 keeps 2000 columns starting at x=(4000-2000)/2=1000.
                int destCutWidth = (int) (mHeight * BitmapUtil.getCutRatio());

                // On Q and above, a bitmap without a colour space is given sRGB before cropping.
                if	(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ColorSpace colorSpace = srcBitmap.getColorSpace();
                    if (colorSpace == null) {
                        colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
                    }
                    if (colorSpace != null) {
                        srcBitmap.setColorSpace(colorSpace);
                    }
                }

                Bitmap destImage = Bitmap.createBitmap(srcBitmap, (mWidth - destCutWidth) / 2, 0, destCutWidth, mHeight);
                realDrawable = new BitmapDrawable(Doraemon.getContext().getResources(), destImage);
            }
        }
        return realDrawable;
    }

    /**
     * Pairs the network request with the drawable request that carries priority and display mode.
     * These are the values stored in a view's pending-task maps.
     */
    public class ImageRequestTask {

        public Request mTaskRequest;

        public ImageDrawableRequest mDrawableRequest;

        public StatModel mStatModel;
    }

    /**
     * Outcome of one download, keyed by mUrlKey. It is matched against a view's pending tasks when
     * binding.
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

        public PooledByteBuffer mByteBuffer;

        public int mStatusCode;

        public String mErrorDescription;

        public int mErrorCode;

        public boolean noAlarm;

        public SparseArray<BitmapDrawable> mBitmapDrawables;

        public StatModel mStatisticModel;
    }
}
