package com.alibaba.doraemon.impl.request.statistics;

/**
 * Request statistics a host injects through RequestEnv.inject: the life of a request (triggered,
 * waiting, launched, run, cache hit, duplicate, LWP dispatch, error) and of a download (start,
 * segments, success, CRC64 check), keyed by request id (or url).
 */
public interface IStatisticsCallback {
    void onCrc64Check(long fileSize, boolean isSuccess);

    void onDownloadFirstSegment(String requestId, String url);

    void onDownloadLastSegment(String requestId, String url);

    void onDownloadSegmentError(String requestId, String url, int errorCode);

    void onDownloadSegmentError(String requestId, boolean read, String reason);

    void onDownloadStart(String requestId);

    void onDownloadSuccess(String requestId, long fileSize);

    void onError(String requestId, String url, String errorMessage);

    void onLwpDispatch(String lwpRequestId);

    void onRequestCacheHit(String requestId);

    void onRequestDuplicate(String key);

    void onRequestLaunch(String requestId);

    void onRequestTriggeredRun(String requestId);

    void onRequestTriggered(String requestId);

    void onRequestWait(String requestId);
}
