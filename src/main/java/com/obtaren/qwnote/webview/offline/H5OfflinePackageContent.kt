/*
 * Pairs an offline package's origin list with its resource count.
 */
package com.obtaren.qwnote.webview.offline

data class H5OfflinePackageContent(
    val origins: List<String>,
    val resourceCount: Int
)
