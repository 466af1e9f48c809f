/*
 * Result passed to onSuccess, carrying the uploaded object key as remoteFileId.
 */
package com.obtaren.qwnote.paas.upload

data class MinutesUploadResult(
    val remoteFileId: String
)
