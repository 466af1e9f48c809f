/*
 * Holds the failure code and message from an OSS put, which the uploader relays through its fail
 * step.
 */
package com.obtaren.qwnote.rpc.upload

internal data class OssUploadError(
    val code: String,
    val message: String,
)
