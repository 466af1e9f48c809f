/*
 * Asynchronous source of login cookies for WebViews; results and errors arrive through the given
 * QNCallback.
 */
package com.obtaren.qwnote.webview.cookie;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.webview.cookie.idl.WebViewCookieResponse;

import android.annotation.NonNull;

public interface WebViewCookieService {

    void getCookies(@NonNull QNCallback<WebViewCookieResponse> callback);
}
