package com.obtaren.qwnote.webview;

/**
 * Outcome reported for an attempt to open a lite web page.
 */
public enum LiteWebViewNavigationResult {
    OPENED,
    TOO_MANY,
    FAILED
}
