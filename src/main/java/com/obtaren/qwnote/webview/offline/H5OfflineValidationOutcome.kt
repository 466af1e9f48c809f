/*
 * Bundles a nullable result with a nullable failure reason, both supplied by the caller.
 */
package com.obtaren.qwnote.webview.offline

internal data class H5OfflineValidationOutcome<T>(
    val value: T?,
    val failureReason: String?,
)
