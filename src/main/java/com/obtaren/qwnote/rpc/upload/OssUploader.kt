package com.obtaren.qwnote.rpc.upload

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.OssUploadInfoDTO

/**
 * Puts one local file to the OSS object the upload credential names; onComplete gets null on
 * success or the OSS error.
 */
abstract class OssUploader {
    internal abstract fun upload(
        path: String,
        uploadInfo: OssUploadInfoDTO,
        onProgress: (Int) -> Unit,
        onComplete: (OssUploadError?) -> Unit,
    )

    abstract fun close()
}

/**
 * A credential is usable when it names the object (endpoint, bucket, object name) and carries
 * the temporary keys.
 */
internal fun OssUploadInfoDTO.isValid(): Boolean =
    !endpoint.isNullOrBlank() && !bucket.isNullOrBlank() && !fileName.isNullOrBlank() &&
        !accessKeyId.isNullOrBlank() && !accessKeySecret.isNullOrBlank() && !securityToken.isNullOrBlank()
