package com.uc.webview.export;

/**
 * Stand-in for the UC web engine's page client (the maker's engine SDK, not served): the type
 * WebViewWrapper.setWebViewClient takes. No engine runs in this app and no member is called.
 */
public class WebViewClient {
}
