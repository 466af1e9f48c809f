/*
 * Default limits for an offline archive: at most 5,000 entries, 20 MiB per entry and 60 MiB in
 * total.
 */
package com.obtaren.qwnote.webview.offline

data class H5OfflineArchiveLimits(
    val maxEntryCount: Int = 5_000,
    val maxEntryBytes: Long = 20L * 1024L * 1024L,
    val maxTotalBytes: Long = 60L * 1024L * 1024L
)
