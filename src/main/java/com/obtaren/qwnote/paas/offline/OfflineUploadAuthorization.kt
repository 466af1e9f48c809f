/*
 * Pairs a file ID with the OSS upload target authorized for it.
 */
package com.obtaren.qwnote.paas.offline

import com.obtaren.qwnote.paas.upload.OssUploadTarget

data class OfflineUploadAuthorization(
    val fileId: String,
    val target: OssUploadTarget
)
