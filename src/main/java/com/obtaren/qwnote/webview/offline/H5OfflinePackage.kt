/*
 * Record of an installed offline package, with its identity, origins, resource count, byte total
 * and install time.
 */
package com.obtaren.qwnote.webview.offline

data class H5OfflinePackage(
    val packageId: String,
    val name: String,
    val version: String,
    val origins: List<String>,
    val resourceCount: Int,
    val totalBytes: Long,
    val installedAt: Long
)
