package com.obtaren.qwnote.webview;

/**
 * Load states of a preloaded page, as held by PreloadedPageTracker.
 */
public enum PreloadedPageState {
    LOADING,
    READY,
    FAILED,
}
