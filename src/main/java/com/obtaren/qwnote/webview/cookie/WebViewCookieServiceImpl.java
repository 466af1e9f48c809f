/*
 * Fetches login cookies through the RPC interface WebViewCookieIService and reports results
 * through the adapter class, which turns empty or incomplete responses into errors using the code
 * and reasons defined here.
 */
package com.obtaren.qwnote.webview.cookie;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.rpc.LiteRPC;
import com.obtaren.qwnote.webview.cookie.idl.WebViewCookieIService;
import com.obtaren.qwnote.webview.cookie.idl.WebViewCookieRequest;
import com.obtaren.qwnote.webview.cookie.idl.WebViewCookieResponse;

import android.annotation.NonNull;

public final class WebViewCookieServiceImpl implements WebViewCookieService {

    @Deprecated
    @NonNull
    public static final String EMPTY_RESPONSE_REASON = "web view cookie rpc response is empty";

    @Deprecated
    @NonNull
    public static final String MISSING_COOKIES_REASON = "web view cookie rpc response is missing cookies";

    @Deprecated
    @NonNull
    public static final String PROTOCOL_ERROR_CODE = "-4";

    @NonNull
    private final WebViewCookieIService rpcService;

    public WebViewCookieServiceImpl(@NonNull WebViewCookieIService rpcService) {
        this.rpcService = rpcService;
    }

    @Override
    public void getCookies(@NonNull QNCallback<WebViewCookieResponse> callback) {
        // Each call sends a WebViewCookieRequest built with its no-argument constructor and wraps
        // the caller's callback; nothing is cached, so every call issues a fresh RPC.
        rpcService.getCookies(new WebViewCookieRequest(), new WebViewCookieServiceImpl$getCookies$1(callback));
    }

    public WebViewCookieServiceImpl() {
        // Looks up the RPC service from the LiteRPC singleton once, at construction time.
        this(LiteRPC.Companion.getInstance().getService(WebViewCookieIService.class));
    }
}
