/*
 * Declares three link routes; the enum carries no fields or behaviour.
 */
package com.obtaren.qwnote.webview.jsapi.plugin;

public enum OpenLinkRoute {
    PRIMARY_NAVIGATOR,
    INDEPENDENT_WEB_VIEW,
    CURRENT_WEB_VIEW
}
