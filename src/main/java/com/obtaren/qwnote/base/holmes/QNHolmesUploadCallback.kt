package com.obtaren.qwnote.base.holmes

/**
 * Receives the final result of one QNHolmesUploader.upload call, on the uploader's thread.
 */
interface QNHolmesUploadCallback {
    fun onSuccess(result: QNHolmesUploadResult)

    fun onFailure(error: QNHolmesUploadError)
}
