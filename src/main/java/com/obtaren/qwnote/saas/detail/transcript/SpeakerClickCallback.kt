/*
 * First step of a speaker click: the audio preview reply goes to the view model's
 * onSpeakerClickedLoadNames together with the paragraph, speaker uid and onReady callback captured
 * at click time.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.model.MinutesParagraph
import com.obtaren.qwnote.paas.detail.model.MinutesSpeakerAudioPreview

class SpeakerClickCallback(
    private val generation: Int,
    private val viewModel: MinutesTranscriptViewModel,
    private val speakerUid: String,
    private val onReady: (MinutesParagraph, MinutesSpeakerAudioPreview, List<String>) -> Unit,
    private val paragraph: MinutesParagraph
) : QNCallback<MinutesSpeakerAudioPreview?> {
    /**
     * No generation or uuid check is made here; the generation is forwarded as is.
     */
    override fun onSuccess(result: MinutesSpeakerAudioPreview?) {
        viewModel.onSpeakerClickedLoadNames(
            generation = generation,
            viewModel = viewModel,
            speakerUid = speakerUid,
            onReady = onReady,
            paragraph = paragraph,
            audio = result
        )
    }

    /**
     * A failed preview load does not end the flow; names are still loaded, with a null audio
     * preview.
     */
    override fun onException(error: QNError) {
        viewModel.onSpeakerClickedLoadNames(
            generation = generation,
            viewModel = viewModel,
            speakerUid = speakerUid,
            onReady = onReady,
            paragraph = paragraph,
            audio = null
        )
    }
}
