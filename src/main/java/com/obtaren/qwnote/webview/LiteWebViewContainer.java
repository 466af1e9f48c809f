package com.obtaren.qwnote.webview;

/**
 * Two places a lite web page can be hosted: an activity or a bottom sheet.
 */
public enum LiteWebViewContainer {
    ACTIVITY,
    BOTTOM_SHEET,
}
