/*
 * Routes each request to one fetching channel and calls that channel's dispatcher run() directly
 * on the current thread. A channel the request designates wins; otherwise the URL prefix picks
 * LWP, HTTP, local file, content provider, disk cache, data URI, thumb or video, tested in that
 * order. LWP requests carry an exception handler that, unless LwpDownGradeController vetoes it,
 * downgrades the request to HTTP: it appends the LWP session id to the Cookie header, swaps in the
 * URL from AuthMediaUtil and installs a one-retry policy. The fallback flag is instance state
 * shared by every request this interceptor handles.
 */
package com.alibaba.doraemon.impl.request.basechain.interceptor;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.impl.request.AuthFailureError;
import com.alibaba.doraemon.impl.request.AuthMediaUtil;
import com.alibaba.doraemon.impl.request.CacheFileDispatcher;
import com.alibaba.doraemon.impl.request.ContentFileDispatcher;
import com.alibaba.doraemon.impl.request.DataUriDispatcher;
import com.alibaba.doraemon.impl.request.DefaultRetryPolicy;
import com.alibaba.doraemon.impl.request.DispatcherFactory;
import com.alibaba.doraemon.impl.request.DownloaderHandler;
import com.alibaba.doraemon.impl.request.InputStreamRequest;
import com.alibaba.doraemon.impl.request.LocalFileDispatcher;
import com.alibaba.doraemon.impl.request.ResponseDelivery;
import com.alibaba.doraemon.impl.request.ThumbUriDispatcher;
import com.alibaba.doraemon.impl.request.VideoUriDispatcher;
import com.alibaba.doraemon.impl.request.Volley;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.basechain.RequestChannel;
import com.alibaba.doraemon.impl.request.basechain.dispatcher.IRequestDispatcher;
import com.alibaba.doraemon.impl.request.basechain.dispatcher.RequestDispatcherFactory;
import com.alibaba.doraemon.impl.request.http.NetworkDispatcherV3;
import com.alibaba.doraemon.impl.request.lwp.AuthCareController;
import com.alibaba.doraemon.impl.request.lwp.LwpDownGradeController;
import com.alibaba.doraemon.lwp.LWPFileDownloader;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.UrlRewriter;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Errors;
import android.annotation.NonNull;

/**
 * 请求拦截器（拦截类型：请求分发）
 *
 */
public class ChannelDispatcherInterceptor extends AbsBaseRequestInterceptor {

    private static final String NAME = "ChannelDispatcherInterceptor";

    /**
     * Cookie name under which the LWP session id is appended to the Cookie header of a request
     * downgraded to HTTP.
     */
    private static final String LWP_COOKIE_KEY = "dd_sid";
    private static final String HTTP_HEADER_KEY_COOKIE = "Cookie";

    /**
     * One flag per interceptor instance, not per request, and nothing here resets it. With the
     * optimize switch on, the first fallback flips it from false to true and proceeds; every later
     * fallback through this instance sees true and returns.
     */
    private final AtomicBoolean mHasFallback = new AtomicBoolean(false);

    /**
     * Turns a failed LWP request into an HTTP request on the same request object, then dispatches
     * it on the HTTP channel. lwpUrl is used only in the trace log.
     */
    private void fallbackToHttpWhenLwpFail(String lwpUrl, @NonNull final InputStreamRequest request, ResponseDelivery delivery) {
        // compareAndSet succeeds for exactly one caller, so concurrent failures cannot both fall
        // back. With the switch off the guard is skipped and every call proceeds.
        if (DoraemonSwitch.optimizeFallbackToHttpWhenLwpFailed() && !mHasFallback.compareAndSet(false, true)) {
            return;
        }

        StatModel model = StatModelHelper.getStatModelFromRequest(request);
        // Marks the request's stat model, when one exists, as downgraded so statistics reflect the
        // switch away from LWP.
        if (model != null) {
            model.protocol = 1;
            model.downGrade = true;
        }

        // 获取Lwp Cookie
        LWPFileDownloader lwpFileDownloader = (LWPFileDownloader) Doraemon.getArtifact("LWPFILEDOWNLOADER");
        final String lwpCookie = lwpFileDownloader.getSessionId();
        // An empty session id only adds a trace; the request still falls back to HTTP, just
        // without the dd_sid cookie.
        if (TextUtils.isEmpty(lwpCookie)) {
            traceInfo("lwp sId is null url:" + lwpUrl);
        }
        if (!TextUtils.isEmpty(lwpCookie)) {
            // 获取原始的Request中的Cookie，然后再加上Lwp Cookie
            String originalCookie = null;
            // getHeaders can throw AuthFailureError; it is logged and originalCookie stays null,
            // so the cookie is built from the session id alone.
            try {
                Map<String, String> headers = request.getHeaders();
                if (headers != null) {
                    originalCookie = headers.get(HTTP_HEADER_KEY_COOKIE);
                }
            } catch (AuthFailureError e) {
                traceInfo(CommonUtils.getStackMsg(e));
            }

            DDStringBuilder lwpCookieDDStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            // Existing cookies are kept and the session id is appended after a semicolon. Example:
            // original "a=1" with session "xyz" gives "a=1;dd_sid=xyz"; with no original cookie
            // the result is "dd_sid=xyz".
            if (!TextUtils.isEmpty(originalCookie)) {
                lwpCookieDDStringBuilder
                        .append(originalCookie)
                        .append(";")
                        .append(LWP_COOKIE_KEY)
                        .append("=")
                        .append(lwpCookie);
            } else {
                lwpCookieDDStringBuilder
                        .append(LWP_COOKIE_KEY)
                        .append("=")
                        .append(lwpCookie);
            }

            // A single-entry map carries the merged Cookie value to addRequestHeaders, which
            // receives the whole header, not just the appended part.
            HashMap<String, String> lwpCookieMap = new HashMap<String, String>();
            lwpCookieMap.put(HTTP_HEADER_KEY_COOKIE, lwpCookieDDStringBuilder.toString());

            // 添加header
            request.addRequestHeaders(lwpCookieMap);

            traceInfo(CommonUtils.getAppendString("lwpCookie=", lwpCookie));
        }

        // 降级到http
        String requestUrl = AuthMediaUtil.getAuthMediaUrlV2(request.getUrl(), request);
        // An empty result from AuthMediaUtil leaves the request's current URL in place.
        if (!TextUtils.isEmpty(requestUrl)) {
            request.setUrl(requestUrl);
            traceInfo(CommonUtils.getAppendString("downgrade requestUrl=", requestUrl));
        }
        // The anonymous policy reports a retry count of 1, replacing whatever policy the request
        // carried before the downgrade.
        request.setRetryPolicy(new DefaultRetryPolicy() {
            @Override
            public int getRetryCount() {
                return 1;
            }
        });

        requestByHttpChannel(request, delivery);
    }


    /**
     * 从磁盘缓存中获取数据
     *
     * @param request  请求参数
     * @param delivery 请求结果分发器
     */
    private void requestByCacheChannel(@NonNull InputStreamRequest request, ResponseDelivery delivery) {
        // Each channel method first records its channel on the request and then runs that
        // channel's dispatcher to completion on this thread.
        traceInfo("requestByCacheChannel: " + request.getUrl());
        request.setRequestChannel(RequestChannel.CACHE);
        new CacheFileDispatcher(request, delivery).run();
    }

    /**
     * 跟据业务指定所需要使用的请求通道
     *
     * @param requestChannel 请求通道
     * @param requestUrl     请求地址
     * @param request        请求参数
     * @param delivery       请求结果分发器
     */
    private void requestByChannelDesignated(@NonNull RequestChannel requestChannel, String requestUrl, @NonNull InputStreamRequest request,
            ResponseDelivery delivery) {
        // Channels are compared by identity. Built-in channels are checked first; any other value
        // is looked up among dispatchers registered with RequestDispatcherFactory. requestUrl is
        // used only by the LWP branch.
        if (RequestChannel.LWP == requestChannel) {
            requestByLwpChannel(requestUrl, request, delivery);
        } else if (RequestChannel.HTTP == requestChannel) {
            requestByHttpChannel(request, delivery);
        } else if (RequestChannel.LOCAL_FILE == requestChannel) {
            requestByLocalFileChannel(request, delivery);
        } else if (RequestChannel.CONTENT_FILE == requestChannel) {
            requestByContentFileChannel(request, delivery);
        } else if (RequestChannel.CACHE == requestChannel) {
            requestByCacheChannel(request, delivery);
        } else if (RequestChannel.DATA_URI == requestChannel) {
            requestByDataUriChannel(request, delivery);
        } else if (RequestChannel.THUMB == requestChannel) {
            requestByThumb(request, delivery);
        } else if (RequestChannel.VIDEO_URI == requestChannel) {
            requestByVideoUri(request, delivery);
        } else {
            // A custom channel is set on the request only after a dispatcher is found; with none
            // registered, an error is posted and the request keeps its earlier channel.
            IRequestDispatcher iRequestDispatcher = RequestDispatcherFactory.getInstance().getRegisterDispatcher(requestChannel);
            if (iRequestDispatcher != null) {
                request.setRequestChannel(requestChannel);
                iRequestDispatcher.sendRequest(request, delivery);
            } else {
                // 请求通道不支持
                delivery.postError(request, new VolleyError("channel is not support !"));
            }
        }
    }

    /**
     * 从的ContentProvider中获取数据
     *
     * @param request  请求参数
     * @param delivery 请求结果分发器
     */
    private void requestByContentFileChannel(@NonNull InputStreamRequest request, ResponseDelivery delivery) {
        traceInfo("requestByContentFileChannel: " + request.getUrl());
        request.setRequestChannel(RequestChannel.CONTENT_FILE);
        new ContentFileDispatcher(request, delivery).run();
    }

    /**
     * 从的DataUri中获取数据
     *
     * @param request  请求参数
     * @param delivery 请求结果分发器
     */
    private void requestByDataUriChannel(@NonNull InputStreamRequest request, ResponseDelivery delivery) {
        traceInfo("requestByDataUriChannel: " + request.getUrl());
        request.setRequestChannel(RequestChannel.DATA_URI);
        new DataUriDispatcher(request, delivery).run();
    }

    /**
     * 从的Http通道中获取数据
     *
     * @param request  请求参数
     * @param delivery 请求结果分发器
     */
    private void requestByHttpChannel(@NonNull VolleyRequest<?> request, ResponseDelivery delivery) {
        // Accepts any VolleyRequest so that both normal HTTP dispatch and the LWP fallback share
        // this path.
        traceInfo("requestByHttpChannel: " + request.getUrl());
        request.setRequestChannel(RequestChannel.HTTP);
        new NetworkDispatcherV3(request, delivery).run();
    }

    /**
     * 从的本地文件通道中获取数据
     *
     * @param request  请求参数
     * @param delivery 请求结果分发器
     */
    private void requestByLocalFileChannel(@NonNull InputStreamRequest request, ResponseDelivery delivery) {
        traceInfo("requestByLocalFileChannel: " + request.getUrl());
        request.setRequestChannel(RequestChannel.LOCAL_FILE);
        LocalFileDispatcher httpDispatcher = new LocalFileDispatcher(request, delivery);
        httpDispatcher.run();
    }

    /**
     * 从LWP通道中获取数据
     *
     * @param lwpUrl        请求地址
     * @param volleyRequest 请求参数
     * @param delivery      请求结果分发器
     */
    private void requestByLwpChannel(final String lwpUrl, @NonNull final InputStreamRequest volleyRequest, final ResponseDelivery delivery) {
        // The request is recorded with AuthCareController before sending, and the record is
        // removed when the exception handler fires.
        traceInfo("requestByLwpChannel: " + volleyRequest.getUrl());
        volleyRequest.setRequestChannel(RequestChannel.LWP);

        // 记录lwp请求
        AuthCareController.getInstance().recordLwpRequest(volleyRequest);

        // Called by the LWP dispatcher on failure. It runs the downgrade check, then falls back to
        // HTTP.
        DownloaderHandler.ExceptionHandler exceptionHandler = new DownloaderHandler.ExceptionHandler() {
            @Override
            public void onExceptionHandle(String errorMessage, String errorDetail) {
                AuthCareController.getInstance().removeLwpRequestRecord(volleyRequest);

                traceInfo("requestByLwpChannel and error and fallback to http: " + errorMessage + "  " + errorDetail);
                // 检测是否需要降级到http
                if (LwpDownGradeController.checkNeedNotDownGradeToHttp(volleyRequest, delivery, errorMessage, errorDetail)) {
                    // A true result from checkNeedNotDownGradeToHttp ends handling here; no HTTP
                    // fallback runs for this failure.
                    return;
                }

                // With the switch on, the fallback runs on the thread chosen by
                // fetchThreadWillRunningOn rather than the thread that reported the error;
                // otherwise it runs inline.
                if (DoraemonSwitch.optimizeFallbackToHttpWhenLwpFailed()) {
                    fetchThreadWillRunningOn(volleyRequest)
                            .start(new Runnable() {
                                @Override
                                public void run() {
                                    fallbackToHttpWhenLwpFail(lwpUrl, volleyRequest, delivery);
                                }
                            });
                } else {
                    fallbackToHttpWhenLwpFail(lwpUrl, volleyRequest, delivery);
                }
            }
        };

        // 通过LWP通道发起请求，失败时由exceptionHandler处理降级
        DispatcherFactory.getLWPDispatcher(volleyRequest, delivery, exceptionHandler).run();
    }

    /**
     * 根据thumb url获取请求的数据
     *
     * @param request  请求参数
     * @param delivery 请求结果分发器
     */
    private void requestByThumb(@NonNull InputStreamRequest request, ResponseDelivery delivery) {
        traceInfo("requestByThumb: " + request.getUrl());
        request.setRequestChannel(RequestChannel.THUMB);
        new ThumbUriDispatcher(request, delivery).run();
    }

    /**
     * 根据video url获取请求的数据
     *
     * @param request  请求参数
     * @param delivery 请求结果分发器
     */
    private void requestByVideoUri(@NonNull InputStreamRequest request, ResponseDelivery delivery) {
        traceInfo("requestByVideoUri: " + request.getUrl());
        request.setRequestChannel(RequestChannel.VIDEO_URI);
        new VideoUriDispatcher(request, delivery).run();
    }

    /**
     * @return 该拦截器的名称
     */
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void interceptor(@NonNull InputStreamRequest request, ResponseDelivery delivery) throws VolleyError {
        // An empty URL is reported through delivery and never reaches any channel.
        String requestUrl = request.getUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            delivery.postError(request, new VolleyError("url is invalid"));
            return;
        }

        // The rewriter result goes into requestUrl only. It decides the LWP test and is what the
        // designated path receives, while the remaining prefix tests read the request's
        // unrewritten URL.
        UrlRewriter rewriter = Volley.instance(null).getUrlRewriter();
        if (null != rewriter) {
            requestUrl = rewriter.rewriteProtocol(requestUrl);
        }

        // Notified with the unrewritten URL before any channel is chosen, whatever channel
        // follows.
        RequestEnv.notifyOnLwpDispatch(request.getUrl());

        RequestChannel designatedChannel = request.getRequestChannelDesignated();
        // Any designated channel other than UNKNOWN overrides scheme detection entirely.
        if (RequestChannel.UNKNOWN != designatedChannel) {
            requestByChannelDesignated(request.getRequestChannelDesignated(), requestUrl, request, delivery);
        } else {
            // The LWP test is case-insensitive and only applies in the main process. Elsewhere an
            // lwp URL falls through to the other tests, and if its unrewritten form matches none
            // of them it ends in the unsupported-scheme branch.
            if (requestUrl.toLowerCase().startsWith("lwp://") && Doraemon.isMainProcess()) {
                requestByLwpChannel(requestUrl, request, delivery);
            } else if (request.getUrl().startsWith("http://") || request.getUrl().startsWith("https://")) {// 使用http获取数据
                requestByHttpChannel(request, delivery);
            } else if (request.getUrl().startsWith("file:") || request.getUrl().startsWith("file://")
                    || request.getUrl().startsWith("/")) {// 使用本地地址获取数据
                requestByLocalFileChannel(request, delivery);
            } else if (request.getUrl().startsWith("content://")) {// 使用content provider获取数据
                requestByContentFileChannel(request, delivery);
            } else if (request.getUrl().startsWith("cache:")) {// 使用disk cache获取数据
                requestByCacheChannel(request, delivery);
            } else if (request.getUrl().startsWith("data:")) {// 使用data:协议获取数据
                requestByDataUriChannel(request, delivery);
            } else if (request.getUrl().startsWith("thumb:")) {// 使用thumb:协议获取数据
                requestByThumb(request, delivery);
            } else if (request.getUrl().startsWith("video:")) {// 使用video:协议获取数据
                requestByVideoUri(request, delivery);
            } else {

                // In running mode 1 an unsupported scheme is handed to Errors.rethrow as a
                // RuntimeException instead of being posted as an error; other modes post a
                // VolleyError through delivery.
                if (Doraemon.getRunningMode() == 1) {
                    String exString = "scheme is not support: ".concat(request.getUrl());
                    Throwable throwable = new RuntimeException(exString);
                    throwable.fillInStackTrace();
                    Errors.rethrow(throwable);
                } else {
                    // 不支持的scheme
                    delivery.postError(request, new VolleyError("scheme is not support !"));
                }
            }
        }
    }
}
