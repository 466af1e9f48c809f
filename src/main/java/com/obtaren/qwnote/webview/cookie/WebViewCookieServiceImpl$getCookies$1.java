/*
 * Adapts the RPC layer's RequestCallback to QNCallback for the cookie request. An RPC failure
 * passes through as a QNError carrying its code and reason. A null response, or a response without
 * a cookie list, becomes an error with code PROTOCOL_ERROR_CODE and a matching reason, so
 * onSuccess only ever receives a non-null cookie list.
 */
package com.obtaren.qwnote.webview.cookie;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.webview.cookie.idl.WebViewCookie;
import com.obtaren.qwnote.webview.cookie.idl.WebViewCookieResponse;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class WebViewCookieServiceImpl$getCookies$1
 extends RequestCallback < WebViewCookieResponse > {
   final QNCallback <WebViewCookieResponse > callback;

    public WebViewCookieServiceImpl$getCookies$1 ( QNCallback<WebViewCookieResponse> callback ) {
        super();
        this.callback = callback;

    }


    @Override
    public void onException ( @NonNull java.lang.String code , @NonNull java.lang.String reason , @Nullable java.lang.Throwable cause ) {
        // The cause Throwable is not forwarded, and reason is passed for both text arguments of
        // QNError.
        callback.onException(new QNError(code, reason, reason));
    }


    @Override
    public void onLoadSuccess ( @Nullable WebViewCookieResponse data ) {
        if (data == null) {
            callback.onException(new QNError(WebViewCookieServiceImpl.PROTOCOL_ERROR_CODE, WebViewCookieServiceImpl.EMPTY_RESPONSE_REASON));
        } else {
            List<WebViewCookie> cookiesList = data.cookies;
            if (cookiesList == null) {

                callback.onException(new QNError(WebViewCookieServiceImpl.PROTOCOL_ERROR_CODE, WebViewCookieServiceImpl.MISSING_COOKIES_REASON));
            } else {
                this.callback.onSuccess(data);
            }
        }

    }
}
