package com.obtaren.qwnote.dinger.voiceprint

/** Uploads a voiceprint recording as WAV and hands back its media id through the callback. */
interface VoicePrintMediaUploader {
    /** Converts the source (such as the device's Ogg recording) to WAV first, then uploads it. */
    fun uploadAsWav(sourcePath: String, duration: Long, callback: VoicePrintMediaUploadCallback)

    /** Uploads a file that is already a WAV. */
    fun uploadWav(path: String, duration: Long, callback: VoicePrintMediaUploadCallback)
}
