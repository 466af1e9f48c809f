/*
 * Fetches signed video URLs for a media id and resolution, serving repeats from a static expiring
 * cache shared by every instance. getSignedVideoUrl2() checks its arguments and looks up the cache
 * key; on a miss it sends a request through requestSignedUrl(), caches any non-empty URL and
 * reports it, and turns empty replies or RPC errors into callback exceptions.
 */
package com.alibaba.selrovel.photokit.browser;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RPCRequsetHandlerExt;
import com.alibaba.selrovel.photokit.utils.TraceUtil;
import com.alibaba.wukong.CallbackUtils;

import unnamed.ExpiringCache;
import android.annotation.NonNull;
import unnamed.ResultCallback;
import unnamed.ServiceLocator2;
import unnamed.StringConcat4;

/**
 * 视频分辨率帮助类。
 */
public class VideoResolutionHelper {
    // 过期Cache
    public static final long CACHE_TTL_MS = 5 * 60 * 1000;  // 缓存时间5分钟
    /**
     * Static, so all helper instances share cached URLs; entries use the five-minute CACHE_TTL_MS.
     */
    public static ExpiringCache<String, String> urlCache = new ExpiringCache<>(16, CACHE_TTL_MS);

    public static ExpiringCache getUrlCache() {
        return urlCache;
    }

    public static void requestSignedUrl(GetSignedVideoUrlRequest request,
                                         ApiEventListener<GetSignedVideoUrlResponse> apiEventListener) {
        // convertDo hands back the response unchanged, so the listener receives the raw RPC
        // response.
        ServiceLocator2.getService(MediaService.class).getSignedVideoUrl(request, new RPCRequsetHandlerExt<GetSignedVideoUrlResponse, GetSignedVideoUrlResponse>(apiEventListener) {
            @Override
            public GetSignedVideoUrlResponse convertDo(GetSignedVideoUrlResponse getSignedVideoUrlResponse) {
                return getSignedVideoUrlResponse;
            }
        });
    }

    @NonNull
    public final String buildCacheKey(@NonNull String mediaIdV2, @NonNull String resolution) {
        // Joins id and resolution around a fixed separator, so one media id at different
        // resolutions gets separate entries.
        return StringConcat4.concat(mediaIdV2, "$$$$$", resolution);
    }

    public void getSignedVideoUrl2(String mediaIdV2, String resolution, final ResultCallback<String> callback) {
        // 参数检查
        if (mediaIdV2 == null || resolution == null) {
            // Null arguments report code "400" without touching the cache or the network.
            CallbackUtils.notifyException(callback, "400", "params null");
            return;
        }

        final String cacheKey = buildCacheKey(mediaIdV2, resolution);
        String signedUrl = urlCache.get(cacheKey);
        // An empty cached value counts as a miss and triggers a new request.
        if (!TextUtils.isEmpty(signedUrl)) {
            CallbackUtils.notifySuccess(callback, signedUrl);
            return;
        }
        GetSignedVideoUrlRequest request = new GetSignedVideoUrlRequest();
        request.bizType = "im";
        request.mediaIdV2 = mediaIdV2;
        request.resolution = resolution;
        requestSignedUrl(request, new ApiEventListener<GetSignedVideoUrlResponse>() {
            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onSuccess(GetSignedVideoUrlResponse response) {
                // A null response or an empty signed URL reports code "500" with an empty reason
                // and caches nothing.
                if (response == null || TextUtils.isEmpty(response.signedUrl)) {
                    CallbackUtils.notifyException(callback, "500", "");
                } else {
                    String url = response.signedUrl;
                    if (!TextUtils.isEmpty(url)) {
                        getUrlCache().put(cacheKey, url);
                        CallbackUtils.notifySuccess(callback, url);
                    } else {
                        CallbackUtils.notifyException(callback, "500", "");
                    }
                }
            }

            @Override
            public void onException(String errorCode, String reason) {
                // RPC failures are traced, then forwarded with the server's code and reason.
                TraceUtil.beginTrace("VideoResolutionHelper", "getSignedVideoUrl exception, code=" + errorCode + ",reason=" + reason);
                CallbackUtils.notifyException(callback, errorCode, reason);
            }
        });
    }
}
