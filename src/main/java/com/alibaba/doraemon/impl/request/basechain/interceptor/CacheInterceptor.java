/*
 * Serves network requests from cache before they reach the rest of the request chain. It tries the
 * request's memory cache client, then its own CacheClient, then the default CacheClient, and stops
 * at the first hit. A CacheStatisticModel records which caches existed and which one hit.
 * interceptor logs and commits these statistics and posts a successful cached response. It passes
 * the request on only when the hit needs a refresh or there was no hit, and a miss on a
 * read-cache-only request is posted as an error instead. Non-network URLs skip all of this.
 */
package com.alibaba.doraemon.impl.request.basechain.interceptor;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.impl.cache.CacheStatisticModel;
import com.alibaba.doraemon.impl.request.Cache;
import com.alibaba.doraemon.impl.request.CacheClientManager;
import com.alibaba.doraemon.impl.request.HttpHeaderParser;
import com.alibaba.doraemon.impl.request.InputStreamRequest;
import com.alibaba.doraemon.impl.request.OutInputStream;
import com.alibaba.doraemon.impl.request.RequestUtil;
import com.alibaba.doraemon.impl.request.ResponseDelivery;
import com.alibaba.doraemon.impl.request.Util;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.VolleyResponse;
import com.alibaba.doraemon.impl.request.statistics.VolleyRequestStatistic;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.MemoryCacheClient;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.UrlUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 缓存拦截器
 */
public class CacheInterceptor extends AbsBaseRequestInterceptor {

    private static final String NAME = "CacheInterceptor";

    /**
     * Pairs a cached response with needRefresh. Only the default-cache path sets needRefresh, when
     * the entry needs a refresh; the response is then marked intermediate and the network request
     * still runs.
     */
    public static class CacheVolleyResponse {
        boolean needRefresh;
        VolleyResponse<?> volleyResponse;

        public CacheVolleyResponse(VolleyResponse<?> volleyResponse) {
            this.volleyResponse = volleyResponse;
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void interceptor(@NonNull final InputStreamRequest request, ResponseDelivery delivery) throws VolleyError {
        // Non-network URLs go straight on, with no cache lookup and no statistics.
        if (!RequestUtil.isNetRequest(request.getUrl())) {
            next(request, delivery);
            return;
        }

        CacheStatisticModel csb = new CacheStatisticModel();

        CacheVolleyResponse cacheResponse = getResponseFromCache(request, csb);

        // hit is true for any wrapper returned, and size is the length of its response when there
        // is one.
        csb.hit = cacheResponse != null;
        if (cacheResponse != null && cacheResponse.volleyResponse != null) {
            csb.size = cacheResponse.volleyResponse.length;
        }

        // Statistics are committed before any delivery, for hits and misses alike.
        logAndCommitCacheHit(request, csb);
        // 命中从缓存中返回数据
        if (cacheResponse != null) {
            // Only a successful cached response is posted.
            if (cacheResponse.volleyResponse != null && cacheResponse.volleyResponse.isSuccess()) {
                delivery.postResponse(request, cacheResponse.volleyResponse);
            }

            // A stale but usable entry continues down the chain after its cached data was posted,
            // so the caller gets the cached result first and the network result after.
            if (cacheResponse.needRefresh) {
                next(request, delivery);
            }
        } else {
            // On a miss, a request limited to cache ends here with a "No hit cache" error and
            // never reaches the network.
            if (request.getRequest().isReadCacheOnly()) {
                Util.networkLog("CacheInterceptor, cache fetch failed, and read only from cache, deliver failed ", UrlUtil.getDesensitizationData(request.getUrl()));
                delivery.postError(request, new VolleyError(new Exception("No hit cache")));
                return;
            }

            next(request, delivery);
        }
    }

    /**
     * 获取缓存
     *
     * @param volleyRequest VolleyRequest
     * @return CacheVolleyResponse
     */
    @Nullable
    private CacheVolleyResponse getResponseFromCache(@NonNull VolleyRequest<?> volleyRequest, @NonNull CacheStatisticModel csb) {
        // The order is memory client, custom client, then default client, and after a hit the
        // later caches are not asked, so their has* flags stay false. Each has* flag marks that a
        // cache was configured, and the matching *Hit flag marks that it answered.
        CacheVolleyResponse cacheVolleyResponse;

        // 1、尝试从Level2中获取数据
        if (volleyRequest.getMemoryCacheClient() != null) {
            csb.hasMemoryCache = true;
            cacheVolleyResponse = getResponseFromMemoryCacheClient(volleyRequest);
            if (cacheVolleyResponse != null) {
                csb.memoryCacheHit = true;
                return cacheVolleyResponse;
            }
        }

        // 2、尝试从Storage cache中获取
        if (volleyRequest.getCacheClient() != null) {
            csb.hasCustomCache = true;
            cacheVolleyResponse = getResponseFromCustomCacheClient(volleyRequest);
            if (cacheVolleyResponse != null) {
                csb.customCacheHit = true;
                return cacheVolleyResponse;
            }
        }

        // 3、尝试从默认Storage cache中获取
        if (CacheClientManager.getInstance().getDefaultCacheClient() != null) {
            csb.hasDefaultCache = true;
            cacheVolleyResponse = getResponseFromDefaultCacheClient(volleyRequest);
            if (cacheVolleyResponse != null) {
                csb.defaultCacheHit = true;
                return cacheVolleyResponse;
            }
        }

        return null;
    }

    /**
     * 从2级缓存中获取图片
     *
     * @param volleyRequest VolleyRequest
     * @return CacheVolleyResponse
     */
    private CacheVolleyResponse getResponseFromMemoryCacheClient(@NonNull final VolleyRequest<?> volleyRequest) {
        MemoryCacheClient memoryCacheClient = volleyRequest.getMemoryCacheClient();
        if (memoryCacheClient == null) {
            return null;
        }

        // VolleyRequest获取第二缓存的KEY
        String key = volleyRequest.getCacheKey();

        // With the memoryCacheFixOnChain switch on, the memory cache is read only for a non-empty
        // key that the client reports holding bytes for.
        if(DoraemonSwitch.memoryCacheFixOnChain()){
            if (!TextUtils.isEmpty(key) && memoryCacheClient.hasBitmapBytes(key)) {
                return getFromMemoryCache(volleyRequest,memoryCacheClient,key);
            }
        }else{
            if (TextUtils.isEmpty(key) || memoryCacheClient.hasBitmapBytes(key)) {
                return null;
            }
            return getFromMemoryCache(volleyRequest,memoryCacheClient,key);
        }
        return null;
    }

    @Nullable
    private CacheVolleyResponse getFromMemoryCache(@NonNull final VolleyRequest<?> volleyRequest,
                                                   final MemoryCacheClient memoryCacheClient,final String key){
        // The stat model may be null; timestamps are recorded only when it exists.
        StatModel modelFromRequest = StatModelHelper.getStatModelFromRequest(volleyRequest);
        PooledByteBuffer bytes;
        try {
            bytes = memoryCacheClient.getBitmapByteBuffer(key);
            // A missing or closed buffer counts as a miss.
            if (bytes != null && !bytes.isClosed()) {
                if(modelFromRequest!=null){
                    modelFromRequest.acquireTimeStamp=System.currentTimeMillis();
                    modelFromRequest.dispatcherTimeStamp = System.currentTimeMillis();
                }

                Map<String, String> headers = new HashMap<String, String>();
                // Marks the response as coming from the level-2 memory cache.
                headers.put("delivery_from", "level2_memory");

                // TODO
                // 1、为什么设置从第二缓存中只获取字节而不获取ResponseBody，PooledByteBufferInputStream是什么目的？
                // 2、此处是否可以优化？
                PooledByteBufferInputStream pooledByteBufferInputStream = new PooledByteBufferInputStream(bytes);
                // Builds a new pooled buffer by reading a stream over the cached buffer; a null
                // result is treated as a miss.
                PooledByteBuffer pooledByteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(pooledByteBufferInputStream);

                if (pooledByteBuffer == null) {
                    return null;
                }

                if(modelFromRequest!=null){
                    modelFromRequest.endSegmentTimeStamp=System .currentTimeMillis();
                    modelFromRequest.hitFrom= 3 ;
                }

                // Status 200, with the new buffer's size as both the stream length and the
                // response length.
                VolleyResponse<?> volleyResponse = VolleyResponse.success(200, OutInputStream.fromPooledByteBuffer(pooledByteBuffer, pooledByteBuffer.size()), pooledByteBuffer.size(), headers);
                return new CacheVolleyResponse(volleyResponse);
            }
        } catch (PooledByteBuffer.ClosedException | IOException e) {
            traceInfo("getBitmapByteBuffer Error:" + volleyRequest.getUrl() + e.getMessage());
        }
        return null;
    }

    private CacheVolleyResponse getResponseFromCustomCacheClient(@NonNull VolleyRequest<?> volleyRequest) {
        CacheClient cacheClient = volleyRequest.getCacheClient();
        // 自定义的缓存实现必须实现CacheClient接口
        if (cacheClient == null) {
            return null;
        }

        Response response = cacheClient.onReadData(volleyRequest.getRequest());
        if (response != null) {
            // Body length is -1 when there is no body. The entry is used only when the declared
            // length is known and equals the body length. A dataLength of 1024 with a 1024-byte
            // body is a hit, while dataLength -1 or a 1000-byte body is a miss and the body is
            // closed.
            long contentLength = response.getResponseBody() != null ? response.getResponseBody().length() : -1;
            long headContentLength = response.dataLength();

            // -1代表响应消息内容未知
            if (headContentLength != -1 && contentLength == headContentLength) {
                VolleyResponse<?> volleyResponse = VolleyResponse.success(200, response.getResponseBody(), response.dataLength(), response.getResponseHeaders());
                return new CacheVolleyResponse(volleyResponse);
            } else if (response.getResponseBody() != null) { // 长度不一致时关闭输入流
                try {
                    response.getResponseBody().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    private CacheVolleyResponse getResponseFromDefaultCacheClient(@NonNull VolleyRequest<?> volleyRequest) {
        CacheClient cacheClient = CacheClientManager.getInstance().getDefaultCacheClient();
        if (cacheClient == null) {
            return null;
        }

        CacheVolleyResponse cacheVolleyResponse = null;

        // The default cache also checks the length, then parses the HTTP cache headers to decide
        // between miss, expired and fresh.
        Response response = cacheClient.onReadData(volleyRequest.getRequest());
        if (response != null) {
            long contentLength = response.getResponseBody().length();
            long headContentLength = response.dataLength();

            // -1代表响应消息内容未知
            if (headContentLength != -1 && headContentLength == contentLength) {
                // 解析很多缓存信息，有必要吗？
                Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response.getResponseHeaders());
                // Without usable cache headers, the entry is treated as a miss and its body
                // closed.
                if (entry == null) {
                    volleyRequest.addMarker("cache-miss");
                    closeResponseBody(response);
                    return cacheVolleyResponse;
                } else if (entry.isExpired()) {
                    volleyRequest.addMarker("cache-hit-expired");
                    CacheClientManager.getInstance().getDefaultCacheClient().onRemoveData(volleyRequest.getRequest());
                    closeResponseBody(response);

                    return cacheVolleyResponse;
                } else {
                    volleyRequest.addMarker("cache-hit");
                    VolleyResponse<?> volleyResponse = VolleyResponse.success(200, response.getResponseBody(), response.dataLength(), response.getResponseHeaders());

                    volleyRequest.addMarker("cache-hit-parsed");

                    cacheVolleyResponse = new CacheVolleyResponse(volleyResponse);
                    // 是否需要发起刷新
                    if (entry.refreshNeeded()) {
                        // A refresh-needed entry is still delivered, marked intermediate, and
                        // needRefresh makes interceptor continue to the network as well.
                        volleyRequest.addMarker("cache-hit-refresh-needed");
                        volleyResponse.intermediate = true;
                        cacheVolleyResponse.needRefresh = true;
                    }
                }
            } else {
                // Unknown or mismatched length: close the body and report a miss.
                closeResponseBody(response);
            }
        }

        return cacheVolleyResponse;
    }

    /**
     * Close failures are printed and swallowed, so releasing a missed entry never throws.
     */
    private static void closeResponseBody(Response response) {
        try {
            response.getResponseBody().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void logAndCommitCacheHit(@NonNull VolleyRequest<?> volleyRequest, @NonNull CacheStatisticModel csb) {
        // 无论是否从缓存中获取，均打印日志
        traceInfo(NAME + ": " + volleyRequest.getUrl() + " CacheStatisticModel: " + csb);

        // Time from the request's start time to the current elapsedRealtime, committed together
        // with the cache statistics.
        long time = SystemClock.elapsedRealtime() - volleyRequest.getRequestStartTime();
        VolleyRequestStatistic.getInstance().commitCacheHit(volleyRequest, csb, time);
    }
}
