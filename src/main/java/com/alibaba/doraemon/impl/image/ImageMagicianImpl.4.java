package com.alibaba.doraemon.impl.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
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
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.doraemon.impl.image.avif.AvifUtil;
import com.alibaba.doraemon.impl.image.downgrade.DownGradeManager;
import com.alibaba.doraemon.impl.image.track.AbsTimeOutTrace;
import com.alibaba.doraemon.impl.image.track.DoraemonTrack;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.request.AlternateKeyRequestSupport;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.selrovel.protocol.media.AuthType;
import com.selrovel.protocol.media.MediaIdEncoding;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import unnamed.MediaIdInfo;

/**
 * Per-view request state lives in view tags. One map from URL key to ImageRequestTask is kept for
 * the foreground image and another for the background.
 */
public class ImageMagicianImpl extends ActivityLifecycleCallbacksCompat implements ImageMagician, APPStateListener, AbsTimeOutTrace.OnTimeOutListener, AlternateKeyCacheSupport, SaveToCacheSupport {
    private ViewPoolManager mViewPoolManager = new ViewPoolManager(this);
    private ImageCache mImageFileCache;
    private boolean isUrlDegrade;

    /**
     * One entry in a view's task map. It pairs the network request with its drawable request and
     * stat model.
     */
    public class ImageRequestTask {
        public ImageDrawableRequest mDrawableRequest;
        public Request mTaskRequest;
        public StatModel mStatModel;
    }

    /**
     * Outcome of a download. mUrlKey identifies the task in a view's map, and mImageUrl may be
     * rewritten by retrySetImage.
     */
    public class DownloadResult {
        public String mUrlKey;
        public String mImageUrl;
        public int mErrorCode;
        public int mStatusCode;
        public String mErrorDescription;
        public StatModel mStatisticModel;
        public boolean noAlarm;
        public PooledByteBuffer mByteBuffer;
        public SparseArray<BitmapDrawable> mBitmapDrawables;
    }

    private void removeInvalidImageCacheIfNeeded(Request request, ImageFormat format) {
        if (DoraemonSwitch.isFilterInvalidImageCache()) {
            // Only entries whose format resolved to UNKNOWN are evicted, and only with the switch
            // on.
            if (mImageFileCache != null && format != null && format == ImageFormat.UNKNOWN) {
                mImageFileCache.onRemoveData(request);
            }
        }
    }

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

        // A failure while tracking must not stop the reset below.
        try {
            trackFailOptEnable(view, result);
        } catch (Throwable e) {
            // nothing
        }

        // source image
        Object obj = view.getTag(R.id.dm_view_image_tag_list);
        if (obj instanceof HashMap<?, ?>) {
            HashMap<String, ImageRequestTask> taskMap = (HashMap<String, ImageRequestTask>) obj;

            //查找url
            if (taskMap.containsKey(rawUrl)) {
                task = taskMap.get(rawUrl);
                if (task != null) {
                    // The task counts only if its request's cache key still equals the failed key.
                    // A view that was rebound to another URL must not be retried for the old one.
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
                isValid = retrySetImage(view, result, displayMode, request, false);
                if (!isValid) {
                    taskMap.remove(rawUrl);
                    if (taskMap.isEmpty()) {
                        view.setTag(R.id.dm_view_image_tag_list, null);
                    }
                    view.setTag(R.id.dm_view_image_tag_src, null);
                    view.setTag(R.id.dm_view_background_image_tag_src_display_mode, null);
                }
            } else {
                // background
                obj = view.getTag(R.id.dm_view_background_image_tag_list);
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
                                view.setTag(R.id.dm_view_background_image_tag_list, null);
                            }
                            view.setTag(R.id.dm_view_background_image_tag_src, null);
                            view.setTag(R.id.dm_view_image_tag_src_display_mode, null);
                        }
                    }
                }
            }
        }
    }

    private void resetViewForGone(View view) {
        if (view == null) {
            return;
        }
        // Bound requests are cancelled before the tags are cleared, because cancelBinded works
        // from those tag values.
        cancelBinded(view.getTag(R.id.dm_view_background_image_tag_direct), view);
        cancelBinded(view.getTag(R.id.dm_view_background_image_tag_list), view);

        // The background is cleared on every view, while the image drawable is cleared only for an
        // ImageView.
        setBackgroundDrawable(view, null);
        if (view instanceof ImageView) {
            cancelBinded(view.getTag(R.id.dm_view_image_tag_direct), view);
            cancelBinded(view.getTag(R.id.dm_view_image_tag_list), view);

            setImageDrawable(null, (ImageView) view, null);
        }

        view.setTag(R.id.dm_view_background_image_tag_direct, null);
        view.setTag(R.id.dm_view_image_tag_direct, null);
        view.setTag(R.id.dm_view_background_image_tag_list, null);
        view.setTag(R.id.dm_view_background_image_tag_request, null);
        view.setTag(R.id.dm_view_image_tag_list, null);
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

    /**
     * Returns true only when a new setImage was issued. It returns false when the retry is
     * blocked, the limit is reached, or setImage throws.
     */
    private boolean retrySetImage(View view, DownloadResult result, int displayMode, Request request, boolean isBackground) {
        // A retry is refused when the ping-pong flag tag is set or the URL is a local file.
        if (view == null || result == null || view.getTag(R.id.dm_view_image_ping_pong_flag) != null ||
                (result != null && result.mImageUrl.startsWith("file://"))) return false;

        // 条件：开关为true && 返回码为-10 && 有效mediaUrl
        if (isUrlDegrade && result.mErrorCode == -10 && MediaIdEncoding.getInstance() != null && MediaIdEncoding.INSTANCE.isMediaUrl(result.mImageUrl)) {
            String compressUrl = result.mImageUrl;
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
        Object obj = view.getTag(R.id.dm_view_image_ping_pong_count);
        if (obj != null) {
            if (obj instanceof Integer) {
                flag = (Integer) obj;
            } else {
                flag = -1;
            }
        }
        // The retry count lives in a view tag. A tag that is not an Integer counts as -1 and
        // blocks retries. Only 0, 1 and 2 pass, so a view gets at most three retries, and after
        // the increment below the stored value is 1 to 3.
        if (flag < 0 || flag >= 3) {
            return false;
        }
        // The failed entry is dropped first because setViewTags only inserts a task when the key
        // is absent. Without this, a later bind for the same key would keep the stale task.
        HashMap<String, ImageRequestTask> taskMap = (HashMap<String, ImageRequestTask>) view.getTag(isBackground ? R.id.dm_view_background_image_tag_list : R.id.dm_view_image_tag_list);
        if (taskMap != null) {
            taskMap.remove(result.mUrlKey);
        }

        view.setTag(R.id.dm_view_image_ping_pong_count, ++flag);
        // The AVIF alternate key is tried only from the second retry on (flag 2 or 3 after the
        // increment). The first retry reuses the same, possibly degraded, URL.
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

    private void saveCompressedBitmap(Bitmap bitmap, String cacheKey) {
        // The stream is closed by try-with-resources. available() is passed as the data length.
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

    public static Bitmap scaleBitmapProportionally(Bitmap source, int dstWidth, int dstHeight) {
        if (source == null || dstHeight <= 0 || dstWidth <= 0) {
            return null;
        }

        try {
            int width = source.getWidth();
            int height = source.getHeight();

            // Bitmaps are never upscaled. When both sides already fit, the same instance is
            // returned.
            if (dstWidth >= width && dstHeight >= height) {
                return source;
            }

            // 10000 means no limit on that side
            float widthScale = dstWidth == 10000 ? 1 : dstWidth / (float) width;
            float heightScale = dstHeight == 10000 ? 1 : dstHeight / (float) height;
            float scale = Math.min(widthScale, heightScale);

            int newWidth = Math.round(width * scale);
            int newHeight = Math.round(height * scale);

            return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
        } catch (OutOfMemoryError e) {
            DoraemonLog.outLogError("ImageMagicianImpl", "Failed to scale bitmap.");
            return null;
        }
    }

    private void setAlternateKeys(Request request, String url) {
        // AVIF alternates are set only with the switch on and a request that supports them. The
        // satellite helper is called in every case.
        if (DoraemonSwitch.isSupportAvif() && (request instanceof AlternateKeyRequestSupport) && !TextUtils.isEmpty(url)) {
            AlternateKeyRequestSupport support = (AlternateKeyRequestSupport) request;
            List<String> alternateKeys = AvifUtil.getAlternateKeys(url);
            if (alternateKeys != null) {
                support.setAlternateKeys(alternateKeys);
            }
        }
        SatelliteNetworkHelper.setAlternateKeys(request, url);
    }

    private void setBackgroundDrawable(View view, Drawable drawable) {
        // The pool reference is updated even when the view is null.
        mViewPoolManager.updateReference(view, drawable);
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    private void setImageDrawable(String url, String bid, ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        mViewPoolManager.updateReference(imageView, drawable);

        //bid 非空校验
        if (!TextUtils.isEmpty(bid)) {
            //将缩略图大小记录到 totalSize 字段
            UnifyStatisticsModel loadThumbModel = FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", bid).getFullFlowUnifyStatisticsModel();
            // The thumbnail size is recorded only while totalSize is still 0. A MagicianDrawable
            // is unwrapped one level to reach its bitmap.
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
        // The timeout trace ends only when a real drawable arrives. Setting null or the default
        // placeholder untracks the view instead.
        if (url != null && drawable != null && drawable != imageView.getTag(R.id.dm_view_default_image_tag_direct)) {
            AbsTimeOutTrace trace = getTimeOutTrace();
            if (trace != null) {
                trace.endTrace(url);
            }
        } else {
            unTimeOutTrace(imageView);
        }
    }

    private void setParentStateListener(View view, AbsListView parent) {
        Context context = view.getContext();
        context = getRealContext(context);

        // The parent lifecycle tag is set once and never overwritten here. It holds the list
        // parent if given, else the resolved context. Only activity contexts register the view in
        // the pool.
        if (view.getTag(R.id.dm_view_tag_parent_lifecycle) == null) {
            view.setTag(R.id.dm_view_tag_parent_lifecycle, parent == null ? context : parent);

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                String activityName = activity2String(activity);

                mViewPoolManager.updateViewPool(activityName, view);
            }
        }
    }

    private void setViewTags(View imageView, Request request, String urlKey, boolean isBackground, int displayMode,
                             boolean clearDrawable, List<String> relatedUrls, int priority, StatModel statModel, boolean cutSmallIfNeeded, boolean justFromLocal, String bid) {
        // Every display mode used with this request accumulates in one list on the request. The
        // second contains() check under the lock keeps concurrent binds from adding a mode twice.
        @SuppressWarnings({"unchecked"}) ArrayList<Integer> allDisplayMode = (ArrayList<Integer>) request.getTag(R.id.dm_multi_photo_display_mode); //把所有的displayMode都放入到tag中
        if (allDisplayMode == null) {
            allDisplayMode = new ArrayList<Integer>();
            request.setTag(R.id.dm_multi_photo_display_mode, allDisplayMode);
        }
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
            imageView.setTag(R.id.dm_view_background_image_tag_src, urlKey);
            imageView.setTag(R.id.dm_view_background_image_tag_src_display_mode, displayMode);
            tag = R.id.dm_view_background_image_tag_list;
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
            tag = R.id.dm_view_image_tag_list;
        }

        //构造 ImageRequestTask 准备组装或更新任务map
        ImageRequestTask requestTask = new ImageRequestTask();
        requestTask.mTaskRequest = request;
        //构造 ImageDrawableRequest
        requestTask.mDrawableRequest = new ImageDrawableRequest(urlKey, displayMode);
        requestTask.mDrawableRequest.setPriority(priority);
        requestTask.mStatModel = statModel;
        requestTask.mDrawableRequest.setClearDrawable(clearDrawable);
        requestTask.mDrawableRequest.setCanCutImage(cutSmallIfNeeded);
        requestTask.mDrawableRequest.setJustFromLocal(justFromLocal);
        requestTask.mDrawableRequest.setRelatedUrls(relatedUrls);
        if (relatedUrls != null && relatedUrls.size() > 0 && requestTask.mStatModel != null) {
            requestTask.mStatModel.relatedUrls = new ArrayList<String>(relatedUrls);
        }
        // On the first bind a fresh map holds only this task. Otherwise the map is shared through
        // the view tag and is pruned under its lock.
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
                // Tasks whose URL is neither this key nor one of relatedUrls are cancelled and
                // removed, so multi-photo siblings survive. Entries with an empty key or a null
                // request or drawable request are skipped and stay in the map.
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
                // An existing task for the same key is kept rather than replaced by the new one.
                if (!viewTasks.containsKey(urlKey)) {
                    viewTasks.put(urlKey, requestTask);
                }
            }
        }
        imageView.setTag(tag, viewTasks);
    }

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
            // This check applies only to version-2 media IDs with strict auth. The exception is
            // created just to capture the call stack and is never thrown.
            if (mediaInfo.getVersion() == 2 && mediaInfo.getAuthType() == AuthType.STRICT_AUTH.getValue() && !checkMediaV2ParamsValid(headers)) {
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

    private void trackFailOptEnable(View view, final DownloadResult result) throws Throwable {
        // The foreground task map takes precedence. The background map is read only when the
        // foreground tag is absent.
        Object obj = view.getTag(R.id.dm_view_image_tag_list);
        if (obj == null) {
            obj = view.getTag(R.id.dm_view_background_image_tag_list);
        }

        if (obj != null && obj instanceof HashMap<?, ?>) {
            HashMap<String, ImageRequestTask> taskMap = (HashMap<String, ImageRequestTask>) obj;
            if (taskMap.containsKey(result.mUrlKey)) {
                ImageRequestTask task = taskMap.get(result.mUrlKey);
                // Cancelled requests, and requests whose cache key no longer matches the result,
                // are not reported.
                if (task != null && task.mTaskRequest != null && !task.mTaskRequest.isCanceled()
                        && TextUtils.equals(result.mUrlKey, task.mTaskRequest.getCacheKey())) {
                    StatModel statModelTmp = task.mStatModel;
                    if (result.mStatisticModel != null && statModelTmp != null) {
                        StatModelHelper.copyProfileValue(result.mStatisticModel, statModelTmp);
                        if (!TextUtils.isEmpty(result.mErrorDescription)) {
                            statModelTmp.errorMsg = result.mErrorDescription;
                        }
                        // An error code of 0 leaves the task's code as is, while statusCode is
                        // always copied.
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
}
