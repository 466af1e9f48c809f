/*
 * Stand-in for the Doraemon framework's Request (the maker's in-house Android library, not served):
 * one network/cache request built by the "REQUEST" artifact. Implemented by\n * com.alibaba.doraemon.impl.request.RequestClientV2; the members are those it overrides.
 */
package com.alibaba.doraemon.request;

import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.impl.request.basechain.RequestChannel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface Request {
    void addReqest2Group(String group);
    boolean cancel(boolean force);
    void cancelGroupRequest(boolean force);
    void clearProtocolRequest(String protocol);
    CacheClient getCacheClient();
    String getCacheKey();
    String getNotifyAuthUrl();
    Priority getPriority();
    RequestCancelListener getRequestCancelListener();
    Map<String, String> getRequestHeaders();
    Map<String, String> getRequestParams();
    String getRequestUrl();
    String getSequenceRequestUrl();
    Object getTag(int key);
    UrlRewriter getUrlRewriter();
    boolean isCacheable();
    boolean isCanceled();
    boolean isDead();
    boolean isHugeDownload();
    boolean isMergeRequestEnable();
    boolean isReadCacheOnly();
    Request markHugeDownload();
    void pauseGroupRequset();
    void pauseRequset();
    void registerStatisticsListener(RequestStatisticsListener listener);
    void removeReqFromGroup(String group);
    void resumeGroupRequest();
    void resumeRequest();
    boolean retry();
    void sendResponse(Response response);
    Request setAutoDecodeContent(boolean autoDecode);
    Request setBizEntity(Map<String, String> bizEntity);
    Request setCacheClient(CacheClient cacheClient);
    Request setCacheKey(String cacheKey);
    Request setCacheable(boolean cacheable);
    Request setChannel(RequestChannel chainChannel);
    Request setFollowRedirect(boolean followRedirect);
    Request setJustHeader(boolean justHeader);
    Request setMemoryCacheClient(MemoryCacheClient memoryCacheClient);
    Request setMergeRequestEnable(boolean enable);
    void setMethod(int method);
    Request setNotifyAuthUrl(String url);
    Request setPerfTag(String tag);
    Request setPriority(Priority priority);
    Request setReadCacheOnly(boolean readCacheOnly);
    Request setRequestBody(byte[] body);
    void setRequestCancelListener(RequestCancelListener listener);
    Request setRequestHeaders(Map<String, String> headers);
    Request setRequestParam(String key, String value);
    Request setRequestParams(Map<String, String> params);
    Request setRequestPolicy(RetryPolicy retryPolicy);
    Request setRequestUrl(String url);
    Request setResponseReceiver(ResponseReceiver responseReceiver);
    Request setStreaming(boolean streamed);
    Request setTag(int key, Object tag);
    void setUrlRewriter(UrlRewriter urlRewriter);
    void start();
    void unregisterStatisticsListener(RequestStatisticsListener listener);
}
