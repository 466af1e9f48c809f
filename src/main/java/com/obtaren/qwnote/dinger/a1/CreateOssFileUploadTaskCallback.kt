/*
 * Checks the exclusive OSS upload credentials in a create-upload-file-task reply and turns them
 * into a DingerOssUploadAuthorization. The device task id becomes the taskId, and the credential
 * fields are packed into two JSON objects that server.encodeBase64 encodes. Transport failures go
 * to RpcFailureReporter. A reply with any required field missing is rejected as a whole.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.file.DingerOssUploadAuthorization
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.CreateUploadFileTaskResultModel
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.paas.upload.OssUploadTarget
import org.json.JSONObject
import unnamed.RpcFailureReporter

internal class CreateOssFileUploadTaskCallback(
    private val callback: Callback<DingerOssUploadAuthorization>,
    private val server: A1RpcServer,
) : RequestCallback<CreateUploadFileTaskResultModel>() {

    override fun onException(code: String, reason: String, exception: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, exception)
    }

    override fun onLoadSuccess(result: CreateUploadFileTaskResultModel?) {
        val task = result?.uploadFileTask
        // The device task id becomes the authorization's taskId, even though the local name is
        // fileId.
        val fileId = task?.deviceTask?.taskId.orEmpty()
        val credential = task?.exclusiveOssUploadInfo
        val fileName = credential?.fileName.orEmpty()
        // A null credential makes every check fail, because its expiration defaults to 0. A
        // whitespace-only key, token, endpoint, bucket or fileName is rejected just like a missing
        // one.
        if (fileId.isBlank() ||
            fileName.isBlank() ||
            credential?.accessKeyId.isNullOrBlank() ||
            credential?.accessKeySecret.isNullOrBlank() ||
            credential?.securityToken.isNullOrBlank() ||
            credential?.endpoint.isNullOrBlank() ||
            credential?.bucket.isNullOrBlank() ||
            (credential?.expiration ?: 0L) <= 0L
        ) {
            callback.onException(
                "dinger_rpc_invalid_response",
                "createUploadFileTask OSS response is invalid",
            )
            return
        }
        callback.onSuccess(
            DingerOssUploadAuthorization(
                taskId = fileId,
                bucketName = credential?.bucket.orEmpty(),
                objectName = fileName,
                target = OssUploadTarget(
                    uploadAddress = server.encodeBase64(
                        JSONObject()
                            .put("Endpoint", credential?.endpoint.orEmpty())
                            .put("Bucket", credential?.bucket.orEmpty())
                            .put("FileName", fileName)
                    ),
                    uploadAuth = server.encodeBase64(
                        JSONObject()
                            .put("AccessKeyId", credential?.accessKeyId.orEmpty())
                            .put("AccessKeySecret", credential?.accessKeySecret.orEmpty())
                            .put("SecurityToken", credential?.securityToken.orEmpty())
                            .put("Expiration", (credential?.expiration ?: 0L) / 1000L)
                    ),
                ),
                expirationEpochSeconds = (credential?.expiration ?: 0L) / 1000L,
            )
        )
    }
}
