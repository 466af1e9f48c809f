/*
 * Uploads a local file in four chained stages: local validation, a service call that returns OSS
 * upload info, a put of the file through the OssUploader, and a commit call whose resourceUrl is
 * handed to onSuccess. Each later stage is started only from the previous stage's success
 * callback, so the nesting fixes the order and a failure stops the chain. Every failure path goes
 * through fail, which logs and reports the code with a stage-prefixed message. close releases the
 * OSS uploader.
 */
package com.obtaren.qwnote.rpc.upload

import android.content.Context

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.selrovel.idl.service.ResultError
import com.obtaren.qwnote.rpc.LiteRpcLog

import java.io.File

class LiteRpcFileUploader(
    private val service: QwenNoteFileI,
    private val ossUploader: OssUploader,
) {
    /**
     * Passes the application context rather than the given one, so the uploader is never given a
     * shorter-lived context such as an Activity.
     */
    constructor(context: Context, service: QwenNoteFileI) : this(
        service = service,
        ossUploader = AliyunOssUploader(context.applicationContext),
    )

    /**
     * Returns as soon as the credential request is sent, or at once on invalid input; the outcome
     * arrives later on callback.
     */
    fun uploadFile(
        bizType: String,
        file: LiteRpcFileUploadInfo,
        callback: LiteRpcFileUploadCallback,
    ) {
        // Runs before any network call, so bad input costs no request and fails with stage
        // validate.
        val validationError = file.validate()
        if (validationError != null) {
            fail(callback, STAGE_VALIDATE, ERROR_INVALID_ARGUMENT, validationError)
            return
        }

        LiteRpcLog.i(
            TAG,
            "[stage=$STAGE_REQUEST_CREDENTIAL][start] bizType=$bizType file=${file.fileName}.${file.extension}",
        )
        // The path is not sent; only the name, extension and bizType go to the server, and the
        // path is used solely for the OSS put.
        val request = RequestCommonFileUploadRequestModel().apply {
            this.bizType = bizType
            this.fileName = file.fileName
            this.extension = file.extension
        }
        service.requestCommonFileUpload(request, object : RequestCallback<RequestCommonFileUploadResultModel>() {
            override fun onLoadSuccess(result: RequestCommonFileUploadResultModel?) {
                val uploadInfo = result?.ossUploadInfo
                // A null result, a missing ossUploadInfo, or one failing isValid all map to the
                // same error, and no put is attempted.
                if (uploadInfo == null || !uploadInfo.isValid()) {
                    fail(
                        callback,
                        STAGE_REQUEST_CREDENTIAL,
                        ERROR_INVALID_UPLOAD_INFO,
                        "OSS upload info is missing or invalid",
                    )
                    return
                }

                LiteRpcLog.i(
                    TAG,
                    "[stage=$STAGE_REQUEST_CREDENTIAL][success] bizType=$bizType endpoint=${uploadInfo.endpoint} bucket=${uploadInfo.bucket} object=${uploadInfo.fileName}",
                )
                LiteRpcLog.i(TAG, "[stage=$STAGE_OSS_PUT][start] object=${uploadInfo.fileName}")
                // The server-supplied uploadInfo decides where the bytes go; progress events are
                // forwarded straight to the caller's callback.
                ossUploader.upload(
                    path = file.path,
                    uploadInfo = uploadInfo,
                    onProgress = callback::onProgress,
                    onComplete = { ossError ->
                        if (ossError != null) {
                            // The uploader's own error code is passed through, not one of the
                            // qwennote_ codes.
                            fail(callback, STAGE_OSS_PUT, ossError.code, ossError.message)
                        } else {
                            LiteRpcLog.i(TAG, "[stage=$STAGE_OSS_PUT][success] object=${uploadInfo.fileName}")
                            // The commit repeats the same bizType, fileName and extension rather
                            // than the OSS object name from uploadInfo.
                            commitFile(bizType, file, callback)
                        }
                    },
                )
            }

            override fun onException(errorCode: String, errorMessage: String, throwable: Throwable?) {
                val error = ResultError().apply {
                    code = errorCode
                    reason = errorMessage
                }
                // Blank server values fall back to the throwable message, then to a fixed default.
                val code = error.code.takeIf { it.isNotBlank() } ?: ERROR_REQUEST_UPLOAD
                val reason = error.reason.takeIf { it.isNotBlank() }
                    ?: throwable?.message.orEmpty().ifBlank { "request upload credential failed" }
                // Example: an empty errorCode with a throwable whose message is "timeout" reports
                // qwennote_file_request_upload_failed with reason "timeout".
                fail(callback, STAGE_REQUEST_CREDENTIAL, code, reason)
            }
        })
    }

    private fun commitFile(
        bizType: String,
        file: LiteRpcFileUploadInfo,
        callback: LiteRpcFileUploadCallback,
    ) {
        LiteRpcLog.i(
            TAG,
            "[stage=$STAGE_COMMIT][start] bizType=$bizType file=${file.fileName}.${file.extension}",
        )
        val request = CommitCommonFileRequestModel().apply {
            this.bizType = bizType
            this.fileName = file.fileName
            this.extension = file.extension
        }
        service.commitCommonFile(request, object : RequestCallback<CommitCommonFileResultModel>() {
            override fun onLoadSuccess(result: CommitCommonFileResultModel?) {
                // The committed resourceUrl is what onSuccess receives as the media id; a null
                // result or URL becomes empty and fails below.
                val mediaId = result?.resourceUrl.orEmpty()
                if (mediaId.isBlank()) {
                    fail(callback, STAGE_COMMIT, ERROR_INVALID_COMMIT_RESULT, "committed mediaId is empty")
                    return
                }

                LiteRpcLog.i(TAG, "[stage=$STAGE_COMMIT][success] bizType=$bizType mediaId=$mediaId")
                callback.onSuccess(mediaId)
            }

            override fun onException(errorCode: String, errorMessage: String, throwable: Throwable?) {
                val error = ResultError().apply {
                    code = errorCode
                    reason = errorMessage
                }
                // Blank server values fall back to the throwable message, then to a fixed default.
                val code = error.code?.takeIf { it.isNotBlank() } ?: ERROR_COMMIT
                val reason = error.reason?.takeIf { it.isNotBlank() }
                    ?: throwable?.message.orEmpty().ifBlank { "commit uploaded file failed" }
                fail(callback, STAGE_COMMIT, code, reason)
            }
        })
    }

    private fun fail(
        callback: LiteRpcFileUploadCallback,
        stage: String,
        code: String,
        reason: String,
    ) {
        // Example: stage oss_put with a blank reason gives "stage=oss_put; unknown error". The
        // code is kept separate and reaches the callback unchanged.
        val message = "stage=$stage; ${reason.ifBlank { "unknown error" }}"
        LiteRpcLog.e(TAG, "[stage=$stage][fail] code=$code message=${reason.ifBlank { "unknown error" }}")
        callback.onFailure(code, message)
    }

    /**
     * Checks run in order and the first failure wins, so an empty path and an empty fileName
     * report only "file path is empty". isFile is false for both missing paths and directories.
     */
    private fun LiteRpcFileUploadInfo.validate(): String? = when {
        path.isBlank() -> "file path is empty"
        !File(path).isFile -> "upload file does not exist"
        fileName.isBlank() -> "fileName is empty"
        extension.isBlank() -> "extension is empty"
        else -> null
    }

    /**
     * Closes only the OSS uploader; the service is left open.
     */
    internal fun close() {
        ossUploader.close()
    }

    /**
     * Stage names become the message prefix and the log tags, while the error codes are what
     * callers receive in onFailure.
     */
    private companion object {
        const val TAG = "LiteRpcFileUploader"
        const val STAGE_VALIDATE = "validate"
        const val STAGE_REQUEST_CREDENTIAL = "request_credential"
        const val STAGE_OSS_PUT = "oss_put"
        const val STAGE_COMMIT = "commit_file"
        const val ERROR_INVALID_ARGUMENT = "qwennote_file_invalid_argument"
        const val ERROR_REQUEST_UPLOAD = "qwennote_file_request_upload_failed"
        const val ERROR_INVALID_UPLOAD_INFO = "qwennote_file_invalid_upload_info"
        const val ERROR_COMMIT = "qwennote_file_commit_failed"
        const val ERROR_INVALID_COMMIT_RESULT = "qwennote_file_invalid_commit_result"
    }
}
