/*
 * Runs one request as a file download through the LWP downloader fetched from the artifact
 * registry. run first tries to deliver the response from cache. When the async huge-download
 * switch is on, it skips any URL already registered in the static in-flight map. Otherwise it
 * picks a huge or small handler and calls downloadFile, which resumes huge downloads at the cached
 * body length. downloadFile attaches a cancel listener and a segment listener to a fresh
 * controller. The listener feeds each segment to the handler, checks offsets and lengths, records
 * statistics, and removes the URL from the map on cancel, failure, exception or finish.
 */
package com.alibaba.doraemon.impl.request;

import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.lwp.LWPDownloadParams;
import com.alibaba.doraemon.lwp.LWPFileDownloadListener;
import com.alibaba.doraemon.lwp.LWPFileDownloaderExtend;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.RequestCancelListener;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.file.download.Downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each instance serves one request; downloadFile replaces mController, which both cancelRequest
 * and the request's cancel listener read, so cancellation only reaches the most recently started
 * download.
 */
public class LWPDispatcher implements Runnable {
    private static final String TAG = "LWPDispatcher";

    /**
     * Key under which onFinish tags the underlying request with TRUE, marking that the response
     * arrived through this dispatcher.
     */
    public static final int TAG_LWP = 538379013;

    private final VolleyRequest<RequestInputStream> mRequest;

    ResponseDelivery mDelivery;
    private final DownloaderHandler.ExceptionHandler mExceptionHandler;
    private Downloader.Controller mController;

    private LWPFileDownloaderExtend<Downloader.Controller> mDownloader;
    /**
     * Static, so shared by every dispatcher: maps a URL to the handler of its in-flight download,
     * used only when the async huge-download switch is on, to keep a second dispatcher from
     * starting the same URL. Entries are added in run and removed by cancellation or the listener
     * callbacks.
     */
    private static final Map<String, DownloaderHandler> mDownloadingTask = new ConcurrentHashMap<>();
    private StatModel mStatModel;

    private final String LWP_PREFIX = "lwp://";

    public LWPDispatcher(VolleyRequest<RequestInputStream> request, ResponseDelivery delivery, DownloaderHandler.ExceptionHandler exceptionHandler) {
        mRequest = request;
        mDelivery = delivery;
        mExceptionHandler = exceptionHandler;
        // Unchecked cast: the artifact registered under this key must implement
        // LWPFileDownloaderExtend or a ClassCastException is thrown here.
        mDownloader = (LWPFileDownloaderExtend<Downloader.Controller>) Doraemon.getArtifact("LWPFILEDOWNLOADER");
        // May be null; every later use of mStatModel is guarded by a null check.
        mStatModel = StatModelHelper.getStatModelFromRequest(request);
    }

    /**
     * start is the byte offset to resume from and end is passed as -1 by run; authInfo receives
     * the request params map. Returns once the download is handed off, and results arrive only
     * through the listener callbacks.
     */
    private void downloadFile(final String uri, final long start, final long end, final boolean isLarge, final Map<String, String> authInfo, final String bizType, final DownloaderHandler downloaderHandler) {
        Map<String, String> requestHeaders = null;
        // Headers are optional: an AuthFailureError leaves requestHeaders null and the download
        // proceeds without them.
        try {
            requestHeaders = mRequest.getHeaders();
        } catch (AuthFailureError e) {
            // 获取失败时不带请求头
        }

        // Taken once so both the success and failure statistics report time elapsed since the
        // download was issued.
        final long sendTime = System.currentTimeMillis();
        mController = new Downloader.Controller();
        // Canceling the request cancels the controller and frees the URL in the in-flight map so a
        // later request for it can start.
        mRequest.getRequest().setRequestCancelListener(new RequestCancelListener() {
            @Override
            public void onRequestCancel() {
                if (null != mController) {
                    // 取消下载
                    mController.cancel();

                    if (DoraemonSwitch.isPicHugeDownloadAsync()) {
                        synchronized (mDownloadingTask) {
                            mDownloadingTask.remove(uri);
                        }
                    }
                }
            }
        });

        LWPFileDownloadListener listener = new LWPFileDownloadListener() {
            private long mLastEnd; // 上一个segment的end
            private boolean mHasReport; // 被多个segment共用的，只要报一次错，后面出错都不再上报

            // Per segment: record the first-segment time, stop if a huge request was canceled,
            // hand the segment to the handler, check continuity at most once, then remember its
            // end and report progress.
            @Override
            public void onProgress(LWPFileSegment segment, int degree) {
                if (segment != null) {
                    if (segment.getStart() == 0 && mStatModel != null) {
                        mStatModel.firstSegmentTimeStamp = System.currentTimeMillis();
                    }

                    // Cancellation is checked only for huge downloads; the fallback switch decides
                    // whether the whole controller or just this segment is canceled.
                    if (downloaderHandler.isHuge() && mRequest.isCanceled()) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "[downloadFile] request is canceled");
                        }

                        if (DoraemonSwitch.optimizeFallbackToHttpWhenLwpFailed())
                            cancelRequest();
                        else
                            segment.cancel();

                        if (DoraemonSwitch.isPicHugeDownloadAsync()) {
                            mDownloadingTask.remove(uri);
                        }

                        return;
                    }

                    // A false result from the handler aborts the download the same way as
                    // cancellation, and the URL is freed.
                    if (!downloaderHandler.processSegment(mRequest, segment)) {
                        if (DoraemonSwitch.optimizeFallbackToHttpWhenLwpFailed())
                            cancelRequest();
                        else
                            segment.cancel();

                        if (Log.isLoggable(TAG, Log.WARN)) {
                            Log.w(TAG, "[downloadFile] processSegment failed");
                        }

                        if (DoraemonSwitch.isPicHugeDownloadAsync()) {
                            mDownloadingTask.remove(uri);
                        }

                        return;
                    }

                    if (!mHasReport) {
                        // Segment ends are inclusive, so after a segment ending at 1023 the next
                        // must start at 1024. An mLastEnd of 0 means no earlier segment, so the
                        // first segment is never offset-checked.
                        if (mLastEnd > 0 && mLastEnd + 1 != segment.getStart()) {
                            RequestEnv.onDownloadSegmentError(uri, downloaderHandler.isHuge(), "offset_error");
                            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("downloadFile offset_error url:", uri, ",lastEnd:", mLastEnd, ",start:", segment.getStart()));
                            mHasReport = true;
                        } else if (segment.getData() != null && segment.getData().length != (segment.getEnd() - segment.getStart() + 1)) {
                            // Reached when offsets line up but the data length differs from end
                            // minus start plus one; a segment from 0 to 1023 must carry 1024
                            // bytes.
                            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("downloadFile segment_length_error url:", uri, ",end:", segment.getEnd(), ",start:", segment.getStart()));
                            RequestEnv.onDownloadSegmentError(uri, downloaderHandler.isHuge(), "segment_length_error");
                            mHasReport = true;
                        }
                    }

                    // Updated even after an error was reported, so each offset check compares
                    // against the segment received just before it.
                    mLastEnd = segment.getEnd();

                    // Progress is the segment's inclusive end out of the announced total length.
                    mRequest.deliverProgress(segment.getTotalLength(), segment.getEnd());
                }
            }

            // Records the code on the stat model, lets the handler deliver the failure, posts a
            // failure statistic and frees the URL.
            @Override
            public void onException(String code, String message) {
                if (mStatModel != null) {
                    mStatModel.errorCode = code;
                    mStatModel.errorMsg = message;
                    mStatModel.lwpStatusCode = code;
                }

                downloaderHandler.deliveryException(mRequest, code, message);

                // code must be numeric, since Long.parseLong throws NumberFormatException
                // otherwise and the map removal below would not run.
                RequestStatisticsPoster.notifyResultFailed(bizType, Long.parseLong(code), (System.currentTimeMillis() - sendTime), mRequest.getUrl(), LWP_PREFIX + mRequest.getTag(), message);

                if (DoraemonSwitch.isPicHugeDownloadAsync()) {
                    mDownloadingTask.remove(uri);
                }
            }

            @Override
            public void onFinish(LWPFileSegment segment) {
                // The URL is freed before the cancel and null checks, so every finish callback
                // releases it.
                if (DoraemonSwitch.isPicHugeDownloadAsync()) {
                    mDownloadingTask.remove(uri);
                }

                //取消请求时直接返回
                if (downloaderHandler.isHuge() && mRequest.isCanceled()) {
                    return;
                }
                if (segment == null) {
                    return;
                }

                mRequest.getRequest().setTag(TAG_LWP, Boolean.TRUE); // set lwp tag

                if (mStatModel != null) {
                    mStatModel.hitFrom = 5;
                    mStatModel.endSegmentTimeStamp = System.currentTimeMillis();
                    mStatModel.size = segment.getTotalLength();
                    mStatModel.protocol = 2;
                    mStatModel.hitFrom = 5;
                    mStatModel.lwpStatusCode = "200";
                }

                // Success statistics are posted only when the handler accepts the final segment.
                if (downloaderHandler.finishSegment(mDelivery, mRequest, segment)) {
                    long totalSize = segment.getTotalLength();

                    // A final inclusive offset at or past the total length means the server sent
                    // more data than it announced.
                    if (!mHasReport && mLastEnd > 0 && mLastEnd >= totalSize) {
                        DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("downloadFile segment_length_error url:", uri, ",lastEnd:", mLastEnd, ",totalSize:", totalSize));
                        RequestEnv.onDownloadSegmentError(uri, downloaderHandler.isHuge(), "total_size_error");
                        mHasReport = true;
                    }

                    RequestStatisticsPoster.notifyResultSuccess(bizType, totalSize, (System.currentTimeMillis() - sendTime), mRequest.getUrl(), LWP_PREFIX + mRequest.getTag());
                }
            }

            // Only copies the success flag and an optional domain into the stat model; delivery is
            // unaffected.
            @Override
            public void onExtraInfo(boolean success, Map<String, String> extraInfo) {
                if (mStatModel != null) {
                    mStatModel.lwpSuccess = success;
                    if (extraInfo != null && extraInfo.containsKey("domain")) {
                        mStatModel.lwpDomain = extraInfo.get("domain");
                    }
                }
            }
        };

        // The satellite-network switch selects the parameter-object overload, which also passes
        // the request's biz entity; the other overload takes the same values as arguments.
        if (DoraemonSwitch.isDownloadEnableWhenSatelliteNetwork()) {
            LWPDownloadParams downloadParams = new LWPDownloadParams();
            downloadParams.uri = uri;
            downloadParams.start = start;
            downloadParams.end = end;
            downloadParams.isLarge = isLarge;
            downloadParams.authInfo = authInfo;
            downloadParams.requestHeaders = requestHeaders;
            downloadParams.bizEntity = mRequest.getBizEntity();
            mDownloader.download(downloadParams, listener, mController);
        } else {
            mDownloader.download(uri, start, end, isLarge, authInfo, listener, mController, requestHeaders);
        }
    }

    /**
     * Does nothing before downloadFile has created a controller.
     */
    private void cancelRequest() {
        if (null != mController) {
            // 取消下载
            mController.cancel();
        }
    }

    /**
     * Returns the body length of the cached response, read through the request's own cache client
     * or else the default one, or 0 when no client or no cached response exists. run uses it as
     * the resume offset for huge downloads.
     */
    private long getDownloadLength(VolleyRequest request) {
        long totalLength = 0;
        CacheClient cacheClient = request.getCacheClient();
        if (null == cacheClient) {
            cacheClient = CacheClientManager.getInstance().getDefaultCacheClient();
        }
        if (null != cacheClient) {
            Response response = cacheClient.onReadData(request.getRequest());
            if (null != response) {
                totalLength = response.getResponseBody().length();
            }
        }
        return totalLength;
    }

    /**
     * Steps run in order: cache delivery, in-flight check, read-cache-only rejection, handler
     * choice, registration, then downloadFile.
     */
    @Override
    public void run() {
        if (null != mStatModel) {
            mStatModel.dispatcherTimeStamp = System.currentTimeMillis();
        }

        String originUrl = mRequest.getUrl(); // 请求的原始url
        String bizName = (String) mRequest.getTag();

        if (null != mStatModel) {
            mStatModel.hitFrom = 4;
        }

        final Map<String, String> requestParams = mRequest.getParams();
        // A null params map gives an empty bizType, while a map without the key gives null.
        final String bizType = (null != requestParams ? requestParams.get("bizType") : "");

        // 优先从缓存读取
        if (!DoraemonSwitch.allRequestRunOnChain() && CacheDispatcher.deliveryDataFromCache(mRequest, mDelivery)) {
            // With the chain switch on, this cache shortcut and the cache-miss handling below are
            // both skipped.
            RequestStatisticsPoster.notifyHitCacheSuccess(bizType, originUrl, bizName);
            RequestEnv.notifyOnRequestCacheHit(originUrl);
            return;
        }

        if (DoraemonSwitch.isPicHugeDownloadAsync()) {
            synchronized (mDownloadingTask) {
                // Early exit so a duplicate request posts no start statistics; the map is checked
                // again under the lock just before registering, because another thread may
                // register in between.
                if (mDownloadingTask.containsKey(originUrl)) {
                    return;
                }
            }
        }

        if (!DoraemonSwitch.allRequestRunOnChain()) {
            RequestStatisticsPoster.notifyHitCacheFailed(bizType, originUrl, bizName);
            // 只读缓存的请求未命中缓存时直接报错
            if (mRequest.getRequest().isReadCacheOnly()) {
                mExceptionHandler.onExceptionHandle("0", "no hit cache!");
                RequestEnv.notifyOnError(originUrl, "0", "no hit cache!");
                return;
            }
        }

        RequestStatisticsPoster.notifyRequestStart(bizType, originUrl, bizName);

        final String url = mRequest.getUrl();

        DownloaderHandler downloaderHandler;
        boolean isLarge = false;
        long downloadedLength = 0;

        // Huge downloads resume from the cached body length, with the async switch choosing
        // HugeFileDLHandler2 over HugeFileDLHandler; small ones start at 0.
        if (mRequest.getRequest().isHugeDownload()) {
            downloadedLength = getDownloadLength(mRequest);
            if (DoraemonSwitch.isPicHugeDownloadAsync()) {
                downloaderHandler = new HugeFileDLHandler2(mExceptionHandler, downloadedLength);
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "[run] use HugeFileDLHandler2, downloadedLen = " + downloadedLength);
                }
            } else {
                downloaderHandler = new HugeFileDLHandler(mExceptionHandler, downloadedLength);
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "[run] use HugeFileDLHandler, downloadedLen = " + downloadedLength);
                }
            }
            isLarge = true;
        } else {
            downloaderHandler = new SmallFileDLHandler(mExceptionHandler, 0L);
        }

        if (DoraemonSwitch.isPicHugeDownloadAsync()) {
            // Check and insert happen under one lock, so only one dispatcher registers a URL and
            // the other returns without starting.
            synchronized (mDownloadingTask) {
                if (mDownloadingTask.containsKey(originUrl)) {
                    return;
                } else {
                    mDownloadingTask.put(url, downloaderHandler);
                }
            }
        }

        RequestEnv.notifyOnDownloadStart(url);

        // requestParams doubles as authInfo, and -1 is passed through as the end offset.
        downloadFile(url, downloadedLength, -1, isLarge, requestParams, bizType, downloaderHandler);
    }
}
