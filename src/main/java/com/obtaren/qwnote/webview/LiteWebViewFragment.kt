package com.obtaren.qwnote.webview

/**
 * The embedded page fragment [QNWebViewModule.createWebViewFragment] hands out is the page host
 * itself.
 */
typealias LiteWebViewFragment = LiteWebPageFragment
