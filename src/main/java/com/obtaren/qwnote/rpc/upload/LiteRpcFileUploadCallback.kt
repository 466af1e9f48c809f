package com.obtaren.qwnote.rpc.upload

/**
 * Outcome of [LiteRpcFileUploader.uploadFile]: one onSuccess (the committed media id) or one
 * onFailure; onProgress (0-100) is optional.
 */
interface LiteRpcFileUploadCallback {
    fun onSuccess(mediaId: String)

    fun onFailure(code: String, message: String)

    fun onProgress(progress: Int) {
    }
}
