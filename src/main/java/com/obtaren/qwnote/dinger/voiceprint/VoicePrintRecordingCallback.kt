package com.obtaren.qwnote.dinger.voiceprint

/** Receives the end of a voiceprint recording and registration: the registered result or a failure. */
interface VoicePrintRecordingCallback {
    fun onSuccess(result: VoicePrintRecordingResult)

    fun onFailure(code: String, message: String)
}
