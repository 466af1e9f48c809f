package unnamed

import com.obtaren.qwnote.saas.openapi.QwenNoteAudioMemoResultHandler

/**
 * Hands the transcript of each finished QwenNote audio memo to [deliver] (the app posts it to the
 * main thread, where the chat home inserts it as a draft). Every result counts as handled.
 */
class AudioMemoResultHandler(private val deliver: (String) -> Unit) : QwenNoteAudioMemoResultHandler {
    override fun onAudioMemoResult(audioMemoId: String, transcript: String, occurredAtEpochMillis: Long): Boolean {
        deliver(transcript)
        return true
    }
}
