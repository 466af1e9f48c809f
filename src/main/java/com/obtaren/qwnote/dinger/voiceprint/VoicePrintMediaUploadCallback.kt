package com.obtaren.qwnote.dinger.voiceprint

/** Receives the media id of an uploaded voiceprint file, or the uploader's failure code and message. */
interface VoicePrintMediaUploadCallback {
    fun onSuccess(mediaId: String)

    fun onFailure(code: String, message: String)
}
