/*
 * Keeps a statistics callback, a dispatch callback and a request switcher in static slots filled
 * through the inject overloads, and relays request lifecycle events to whichever callbacks are
 * set. A notify method returns silently when its callback is unset, and most of them also drop
 * events whose request id or key is null or empty. Some events reach only the statistics callback
 * and some only the dispatch callback. Launch, triggered, wait and lwp dispatch reach both,
 * statistics first.
 */
package com.alibaba.doraemon;

import android.text.TextUtils;

import com.alibaba.doraemon.impl.request.statistics.IDispatchCallback;
import com.alibaba.doraemon.impl.request.statistics.IStatisticsCallback;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.RequestSwitcher;

import android.annotation.Nullable;

public class RequestEnv {
    /**
     * volatile lets unsynchronized readers see the latest injected value. The synchronized notify
     * methods share the class lock, so callbacks made through them run one at a time across
     * threads.
     */
    private static volatile IStatisticsCallback sCallback;
    private static volatile IDispatchCallback sDispatchCallback;
    private static volatile RequestSwitcher sRequestSwitcher;

    public static synchronized void inject(IStatisticsCallback callback) {
        RequestEnv.sCallback = callback;
    }

    public static synchronized void inject(IDispatchCallback dispatchCallback) {
        RequestEnv.sDispatchCallback = dispatchCallback;
    }

    /**
     * Unlike the other two inject overloads, this one is not synchronized; the volatile write
     * alone publishes the switcher.
     */
    public static void inject(RequestSwitcher requestSwitcher) {
        RequestEnv.sRequestSwitcher = requestSwitcher;
    }

    public static boolean isImageCacheClient(CacheClient client) {
        // Copies the volatile field to a local, so the null check and the call use the same
        // switcher even if inject replaces it in between. With no switcher injected, the answer is
        // false.
        RequestSwitcher switcher = sRequestSwitcher;
        return switcher != null &&  switcher.isImageCacheClient(client);
    }

    public static boolean isIgnoreHttpErrorRetryWhenCancelFeatureOpen() {
        RequestSwitcher switcher = sRequestSwitcher;
        return switcher != null &&  switcher.isIgnoreHttpErrorRetryWhenCancelFeatureOpen();
    }

    /**
     * Carries no request id, so it is sent whenever the statistics callback is set.
     */
    public static synchronized void notifyCrc64CheckComplete(long fileSize, boolean isSuccess) {
        if(sCallback != null) {
            sCallback.onCrc64Check(fileSize, isSuccess);
        }
    }

    /**
     * Cancel, delivery and finish go only to the dispatch callback. Unlike most of the events
     * below, they pass along a null or empty requestId.
     */
    public static synchronized void notifyOnCancel(String requestId) {
        if (sDispatchCallback != null) {
            sDispatchCallback.onRequestCancel(requestId);
        }
    }

    public static synchronized void notifyOnDelivery(String requestId) {
        if (sDispatchCallback != null) {
            sDispatchCallback.onRequestDelivery(requestId);
        }
    }

    public static synchronized void notifyOnDownloadFirstSegment(String requestId, String url) {
        if(TextUtils.isEmpty(requestId)) {
            return;
        }

        if(sCallback != null) {
            sCallback.onDownloadFirstSegment(requestId, url);
        }
    }

    public static synchronized void notifyOnDownloadLastSegment(String requestId, String url) {
        if(TextUtils.isEmpty(requestId)) {
            return;
        }

        if(sCallback != null) {
            sCallback.onDownloadLastSegment(requestId, url);
        }
    }

    public static synchronized void notifyOnDownloadSegmentError(String requestId, String url, int errorCode) {
        if(TextUtils.isEmpty(requestId)) {
            return;
        }

        if (sCallback != null) {
            sCallback.onDownloadSegmentError(requestId, url, errorCode);
        }
    }

    public static synchronized void notifyOnDownloadStart(String requestId) {
        if(TextUtils.isEmpty(requestId)) {
            return;
        }

        if(sCallback != null) {
            sCallback.onDownloadStart(requestId);
        }
    }

    public static synchronized void notifyOnDownloadSuccess(String requestId, long fileSize) {
        if(TextUtils.isEmpty(requestId)) {
            return;
        }

        if(sCallback != null) {
            sCallback.onDownloadSuccess(requestId, fileSize);
        }
    }

    public static synchronized void notifyOnError(@Nullable String requestId, @Nullable String url, String errorMessage) {
        // Requires both requestId and url. An error with either one missing is dropped even when
        // errorMessage is present.
        if(TextUtils.isEmpty(requestId) || TextUtils.isEmpty(url)) {
            return;
        }

        if (sCallback != null) {
            sCallback.onError(requestId, url, errorMessage);
        }
    }

    public static synchronized void notifyOnFinish(String requestId) {
        if (sDispatchCallback != null) {
            sDispatchCallback.onRequestFinish(requestId);
        }
    }

    /**
     * The lwp id stands in as the request id for the dispatch callback's onDispatch.
     */
    public static synchronized void notifyOnLwpDispatch(@Nullable String lwpRequestId) {
        if (TextUtils.isEmpty(lwpRequestId)) {
            return;
        }

        if (sCallback != null) {
            sCallback.onLwpDispatch(lwpRequestId);
        }
        if (sDispatchCallback != null) {
            sDispatchCallback.onDispatch(lwpRequestId);
        }
    }

    public static synchronized void notifyOnRequestCacheHit(@Nullable String requestId) {
        if(TextUtils.isEmpty(requestId)) {
            return;
        }

        if (sCallback != null) {
            sCallback.onRequestCacheHit(requestId);
        }
    }

    public static synchronized void notifyOnRequestDuplicate(@Nullable String key) {
        if(TextUtils.isEmpty(key)) {
            return;
        }

        if (sCallback != null) {
            sCallback.onRequestDuplicate(key);
        }
    }

    public static synchronized void notifyOnRequestLaunch(@Nullable String requestId) {
        if(TextUtils.isEmpty(requestId)) {
            return;
        }

        if (sCallback != null) {
            sCallback.onRequestLaunch(requestId);
        }
        if (sDispatchCallback != null) {
            sDispatchCallback.onRequestLaunch(requestId);
        }
    }

    /**
     * 与 {@link #notifyOnRequestLaunch(String)} 不同，只通知 dispatch 回调
     * @param requestId
     */
    public static synchronized void notifyOnRequestLaunchV2(@Nullable String requestId) {
        if(TextUtils.isEmpty(requestId)) {
            return;
        }

        if (sDispatchCallback != null) {
            sDispatchCallback.onRequestLaunch(requestId);
        }
    }


    /**
     * Goes only to the statistics callback, through onRequestTriggeredRun.
     * notifyOnRequestTriggered below is the variant that also reaches the dispatch callback.
     */
    public static synchronized void notifyOnRequestTriggereRun(@Nullable String requestId) {
        if(TextUtils.isEmpty(requestId)) {
            return;
        }

        if (sCallback != null) {
            sCallback.onRequestTriggeredRun(requestId);
        }
    }

    public static synchronized void notifyOnRequestTriggered(@Nullable String requestId) {
        if(TextUtils.isEmpty(requestId)) {
            return;
        }

        if (sCallback != null) {
            sCallback.onRequestTriggered(requestId);
        }
        if (sDispatchCallback != null) {
            sDispatchCallback.onRequestTriggered(requestId);
        }
    }

    public static synchronized void notifyOnRequestWait(@Nullable String requestId) {
        if(TextUtils.isEmpty(requestId)) {
            return;
        }

        if (sCallback != null) {
            sCallback.onRequestWait(requestId);
        }
        if (sDispatchCallback != null) {
            sDispatchCallback.onRequestWait(requestId);
        }
    }

    /**
     * Runs outside the class lock and has no id check, so it can overlap the synchronized
     * notifications. It calls the read-and-reason overload, not the error-code overload used by
     * notifyOnDownloadSegmentError.
     */
    public static void onDownloadSegmentError(String requestId, boolean read, String reason){
        if (sCallback != null) {
            sCallback.onDownloadSegmentError(requestId, read, reason);
        }
    }
}
