package com.obtaren.qwnote.webview.cookie.idl;

import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

/**
 * 获取 WebView Cookie 的 IDL 服务。
 */
@ComponentName2("DD")
public interface WebViewCookieIService extends RemoteServiceBase {

    /**
     * 拉取 Cookie 列表。
     *
     * @param request  空 payload（{@link WebViewCookieRequest}）
     * @param callback 结果为 {@link WebViewCookieResponse}
     */
    void getCookies(WebViewCookieRequest request, RequestHandler<WebViewCookieResponse> callback);
}
