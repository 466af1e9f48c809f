/*
 * Carries an extraction's file count and byte total, with a nullable failure reason.
 */
package com.obtaren.qwnote.webview.offline

data class H5OfflineExtractOutcome(
    val fileCount: Int,
    val totalBytes: Long,
    val failureReason: String?
)
