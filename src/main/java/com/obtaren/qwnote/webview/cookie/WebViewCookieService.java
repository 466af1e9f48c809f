package com.obtaren.qwnote.webview.cookie;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.webview.cookie.idl.WebViewCookieResponse;

import unnamed.NonNull3;

public interface WebViewCookieService {

    /**
     * Results arrive through the callback rather than as a return value.
     */
    void getCookies(@NonNull3 QNCallback<WebViewCookieResponse> callback);
}
