package com.alibaba.doraemon.impl.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.image.AlternateKeyCacheSupport;
import com.alibaba.doraemon.image.ImageDecoder;
import com.alibaba.doraemon.image.ImageDrawableRequest;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.SaveToCacheSupport;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.impl.RequestUtils;
import com.alibaba.doraemon.impl.image.track.AbsTimeOutTrace;
import com.alibaba.doraemon.impl.image.track.DoraemonTrack;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.StepNames;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.multimedia.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import unnamed.ExceptionHelper3;
import unnamed.LogTextHelper;

public class ImageMagicianImpl extends ActivityLifecycleCallbacksCompat implements ImageMagician, APPStateListener,
                                                                           AbsTimeOutTrace.OnTimeOutListener, AlternateKeyCacheSupport,
                                                                           SaveToCacheSupport {

    private MemoryCacheClientWrap mMemoryCache;

    private ImageCache mImageFileCache;

    private List<String> mSyncDecodeListViews = new LinkedList<String>();

    private ImageDecoder mAppImageDecoder = new DefaultImageDecoder();

    private boolean mBindDrawableBlockThreadOpt;

    /**
     * 缓存key -> 等待该下载结果的View列表
     */
    private Map<String, List<View>> mDownloadingPool = new ConcurrentHashMap<String, List<View>>();

    /**
     * 预处理的request
     */
    private Map<String, Request> mPreDownloadingRequests = new ConcurrentHashMap<String, Request>();

    /**
     * 获取View视图 << viewpool >> 的管理类
     */
    private ViewPoolManager mViewPoolManager = new ViewPoolManager(this);

    private boolean isUrlDegrade;

    private ImageRequestReceiver mResponseReceiver;

    public class ImageRequestTask {

        public Request       mTaskRequest;
        public ImageDrawableRequest mDrawableRequest;
        public StatModel mStatModel;
    }

    /**
     * Binds the image at url to view, as its background when bgDrawable is true or else as its
     * ImageView drawable. The order is: mark the view, set up stats, check thread and Activity,
     * save the view's original image, work out the cache key, skip if already bound, try the
     * memory cache, try a small synchronous decode, and otherwise join or start a download. When
     * bgDrawable is false the view must be an ImageView, or the casts below throw
     * ClassCastException.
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
        try {
            // Every call overwrites this tag. An ArrayIndexOutOfBoundsException from setTag is
            // thrown again with the view's path added to its message.
            view.setTag(R.id.apm_view_token, "invalid_view");
        } catch (ArrayIndexOutOfBoundsException exception) {
            String viewPath = getViewPath(view);
            throw new ArrayIndexOutOfBoundsException(exception.getMessage() + "/n" + viewPath);
        }

        final StatModel statModel = StatModelHelper.createStatisticModel(view, url, displayMode);
        if (statModel != null && imageList != null && imageList.size() > 0) {
            statModel.tag = "b";
        }
        // LoadType 1 marks a preload. Preloads are dropped on a satellite network and may run off
        // the main thread; every other call must run on the main thread.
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
            CommonUtils.throwExceptionNotMainThread();
        }

        if (ListPreLoader.sPrintDebugLog && TextUtils.equals("avatar",statModel.tag)){
            Log.d("ListPreLoader", "start preload:" + statModel.url
                    +"  is preloder:" + (statModel.LoadType == 1));
        }

        // A destroyed or finished Activity stops the bind. A context that is not an Activity is
        // only logged, and only for non-preloads, and the bind goes on.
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

        // The view's original background or drawable is saved only on the first call, so later
        // calls never overwrite it with an image set by this class.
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

        // A hash of the url, used only to tag log lines.
        final String titl = String.valueOf(url.hashCode());
        String key = url2Key(view, url, bizType);
        // An empty key returns before any tag or request changes, so the view keeps what it shows.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // 卫星网络下改用转换后的缓存key和请求url
        String keyBase = key;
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
            imageTrace.startTrace(key, view);
        }

        String currentKey = null;
        HashMap<String, ImageRequestTask> imageTaskMap = null;
        int oldDisplayMode = 0;
        Object drawable = null;

        // Background and src binds use separate tag sets, so one view can hold both at once.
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

        // A new key or display mode clears the retry count, so a count carries over only when the
        // same key and mode are bound again.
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

            // With the same key and display mode, return early if the saved drawable is already
            // bound to this key or a request for it is still in mDownloadingPool. Only when
            // neither holds does the method load again.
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
                    // The drawable saved in the tags is no longer the one shown, so it is attached
                    // again and its animation restarted. If it is still shown there is nothing to
                    // draw and only the trace is closed.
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

        Object obj = view.getTag(R.id.auto_retry_count);
        if (obj != null && obj instanceof Integer) {
            if (statModel != null) {
                statModel.retryCount = (Integer) obj;
            }
        }

        setParentStateListener(view, hostListView);

        BitmapDrawable originBm = null;
        originBm = mMemoryCache.hireBitmap(key, displayMode, statModel);

        if (originBm != null) {
            FullFlowStatisticsManager.getInstance().getStatistics("LoadThumb", url)
                    .getFullFlowUnifyStatisticsModel().dimenRes1 = "mem-cache";
            FullFlowStatisticsManager.getInstance().getStatistics("LoadOrigin", url)
                    .getFullFlowUnifyStatisticsModel().dimenRes1 = "mem-cache";
            FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(url, "2", "LoadThumb", "LoadOrigin");
            if (bgDrawable) {
                bindBackground(originBm, view, url, key, displayMode, imageIndex, originalAttrs);
            } else {
                bindDrawable(originBm, view, url, key, displayMode, imageIndex, originalAttrs);
            }
            if (isDebug) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString(titl, ", bind img from mem"));
            }

            // With this flag on, a preload gives the hired bitmap back through remandBitmap right
            // after binding; normal loads keep it.
            if (mBindDrawableBlockThreadOpt) {
                if (isPreLoader) {
                    mMemoryCache.remandBitmap(key, displayMode, originBm);
                }
            }

            if (statModel != null) {
                // In this method hitFrom 1 marks a bitmap hit in the memory cache and 2 a decode
                // of cached bytes.
                statModel.hitFrom = 1;
                statModel.endTimeStamp = System.currentTimeMillis();
                DoraemonTrack.updateImageSizeInfo(statModel, originBm);
                DoraemonTrack.onSuccess(statModel);
            }
        } else {
            if (isDebug) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("miss from cache:", key));
            }

            // A synchronous decode is tried only for a real image request or a host list view
            // registered in mSyncDecodeListViews, and only when the bytes are in memory.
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
                // Only live byte buffers of at most 10 * 1024 = 10240 bytes are decoded here, on
                // the calling thread. Larger or closed buffers fall through to the request path
                // below.
                if (imageBytes != null && !imageBytes.mByteBuffer.isClosed() && imageBytes.mByteBuffer.size() <= 10 * 1024) {
                    ImageInputStreamImpl inputStream = null;
                    try {
                        PooledByteBuffer buffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(
                                new PooledByteBufferInputStream(imageBytes.mByteBuffer));
                        if (buffer != null) {
                            inputStream = new ImageInputStreamImpl(buffer);
                            originBm = mAppImageDecoder.decode(inputStream, url, displayMode);
                            if (originBm != null) {
                                // If another bitmap is already cached for this key and mode, the
                                // decoded one is not stored and nothing is bound here, so the code
                                // falls through to the request path. Otherwise it is stored and
                                // then hired again, so the view binds the cache's own instance.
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
                        throw e;
                    } catch (IOException e1) {
                        notifyError(-9, "Decode IOException\t url: " + url + "\t displayMode: " + displayMode + "\n in Activity: "
                                + getRealContext(view.getContext()) + url + mDownloadingPool.get(key), url, mDownloadingPool.get(key), key);
                        FullFlowStatisticsManager.getInstance().errorForMultiBizTypes(url, StepNames.CustomError.IO_EXCEPTION, "LoadOrigin",
                                "LoadThumb");
                        e1.printStackTrace();
                    } finally {
                        // The stream over the pooled buffer is closed on every path, including
                        // errors.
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

            // The first view waiting on a key creates the list and may take over a request made
            // earlier for that key. A CopyOnWriteArrayList can be iterated while other views join.
            List<View> views = mDownloadingPool.get(key);
            Request request = null;
            if (views == null) {
                request = mPreDownloadingRequests.remove(key);
                views = new CopyOnWriteArrayList<View>();
                mDownloadingPool.put(key, views);
            } else {
                request = getRequestFromView(views, key);
            }

            // Each view is held once per key, however often it is bound again.
            if (!views.contains(view)) {
                views.add(view);
            }

            // A new request is built when none exists, or when the existing one only reads the
            // cache but this caller also allows the network.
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

                request.setCacheKey(key).setTag(R.id.request_display_mode, modes).setCacheClient(mImageFileCache)
                        .setRequestUrl(requestUrl).setPriority(Priority.LOW).setReadCacheOnly(readCacheOnly)
                        .setPerfTag(getRealContext(view.getContext()).getClass().getSimpleName()).setResponseReceiver(mResponseReceiver)
                        .setMemoryCacheClient(mMemoryCache);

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

                // Display mode 108 or any mode above 10000 always marks a huge download, whatever
                // hugeDownload says.
                if ((displayMode == 108 || displayMode > 10000) ? true : hugeDownload) {
                    request.markHugeDownload();
                }

                // The request joins a group named after the host Activity or list view taken from
                // the view's tag.
                if (tag instanceof Context) {
                    request.addReqest2Group(activity2String((Context) tag));
                } else if (tag instanceof AbsListView) {
                    request.addReqest2Group(listView2String((AbsListView) tag));
                }

                // Step "5" records a newly started request; step "6" below records joining one
                // already running.
                FullFlowStatisticsManager.getInstance().startStepForMultiBizTypes(url, "5", "LoadThumb",
                        "LoadOrigin");
                // The request gets its own clone of the stat model, so later changes to statModel
                // here do not reach it.
                StatModel model = statModel != null ? statModel.clone() : null;
                if (model != null) {
                    request.setTag(R.id.image_stat_v2, model);
                }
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

            // Tags are written on both paths, so when the download finishes the view can be
            // matched to its request, key and display mode.
            setViewTags(view, request, key, bgDrawable, displayMode, tagEnabled, imageList, imageIndex,
                    statModel, bindDrawable, readCacheOnly, keyBase);

            if (isDebug) {
                DoraemonLog.outLogError("ImageMagicianImpl", StringUtils.getAppendString("rq img bind tag ", titl, ", priority ", String.valueOf(imageIndex)));
            }
        }
    }
}
