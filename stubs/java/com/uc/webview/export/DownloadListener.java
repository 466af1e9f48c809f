package com.uc.webview.export;

/**
 * Stand-in for the UC web engine's download listener (the maker's engine SDK, not served): the type
 * WebViewWrapper.setDownloadListener takes. No engine runs in this app and no member is called.
 */
public interface DownloadListener {
}
