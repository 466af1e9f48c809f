/*
 * Holds an upload task's bucket, object name and target, with an expiration that defaults to
 * Long.MAX_VALUE.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.paas.upload.OssUploadTarget

data class DingerOssUploadAuthorization(
    val taskId: String,
    val bucketName: String,
    val objectName: String,
    val target: OssUploadTarget,
    val expirationEpochSeconds: Long = Long.MAX_VALUE,
)
