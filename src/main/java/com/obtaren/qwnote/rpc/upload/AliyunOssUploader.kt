/*
 * Uploads one local file to OSS asynchronously. upload builds a federation token and a new OSS
 * client from the credential, reports progress as a percentage, and queues the blocking put on the
 * executor. onComplete receives null on success or an OssUploadError built from the OSS exception.
 * With the default single-thread executor, uploads run one at a time; close shuts the executor
 * down.
 */
package com.obtaren.qwnote.rpc.upload

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.OssUploadInfoDTO
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * [OssUploader] over the OSS client: one client per upload, signed with the credential's
 * temporary keys; the put runs on a background thread.
 */
class AliyunOssUploader(
    private val context: Context,
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(),
) : OssUploader() {

    override fun upload(
        path: String,
        uploadInfo: OssUploadInfoDTO,
        onProgress: (Int) -> Unit,
        onComplete: (OssUploadError?) -> Unit,
    ) {
        // Missing credential fields become empty strings and a missing expiration becomes 0,
        // rather than failing here.
        val token = OSSFederationToken(
            uploadInfo.accessKeyId.orEmpty(),
            uploadInfo.accessKeySecret.orEmpty(),
            uploadInfo.securityToken.orEmpty(),
            uploadInfo.expiration ?: 0L,
        )
        val client = OSSClient(
            context,
            uploadInfo.endpoint.orEmpty(),
            object : OSSFederationCredentialProvider() {
                override fun getFederationToken(): OSSFederationToken = token
            },
            ClientConfiguration(),
        )
        val request = PutObjectRequest(uploadInfo.bucket.orEmpty(), uploadInfo.fileName.orEmpty(), path)
        // Progress is currentSize*100/totalSize clamped to 0..100, so 250 of 1000 bytes gives 25;
        // a zero or unknown total reports 0.
        request.setProgressCallback { _, currentSize, totalSize ->
            onProgress(if (totalSize <= 0L) 0 else (currentSize * 100L / totalSize).toInt().coerceIn(0, 100))
        }
        executor.execute {
            val error = try {
                client.putObject(request)
                null
            } catch (exception: ClientException) {
                // A client-side failure has no OSS code, so the fixed oss_upload_client code is
                // used.
                OssUploadError(ERROR_CLIENT, exception.message ?: "OSS upload failed")
            } catch (exception: ServiceException) {
                OssUploadError(exception.errorCode ?: ERROR_CLIENT, exception.message ?: "OSS upload failed")
            }
            // Called on the executor thread, not on the caller's thread.
            onComplete(error)
        }
    }

    override fun close() {
        // shutdown lets queued uploads finish but rejects new ones.
        executor.shutdown()
    }

    private companion object {
        const val ERROR_CLIENT = "oss_upload_client"
    }
}
