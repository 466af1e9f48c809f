/*
 * Default caps: 5,000 entries, 20 MiB (20,971,520 bytes) per entry, 60 MiB total, compression
 * ratio 200.
 */
package com.obtaren.qwnote.webview.offline

data class H5OfflineZipLimits(
    val maxEntryCount: Int = 5_000,
    val maxEntryBytes: Long = 20L * 1024L * 1024L,
    val maxTotalBytes: Long = 60L * 1024L * 1024L,
    val maxCompressionRatio: Int = 200,
)
