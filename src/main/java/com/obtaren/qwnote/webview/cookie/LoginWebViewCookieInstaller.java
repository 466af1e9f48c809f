package com.obtaren.qwnote.webview.cookie;

import com.obtaren.qwnote.webview.cookie.idl.WebViewCookie;

import java.util.List;

import android.annotation.NonNull;

/**
 * Installs the cookies obtained after login for use by WebViews.
 */
public interface LoginWebViewCookieInstaller {

    /**
     * Receives the cookies from a successful response; the list is empty, not null, when the
     * response carried none.
     */
    void install(@NonNull List<WebViewCookie> cookies);
}
