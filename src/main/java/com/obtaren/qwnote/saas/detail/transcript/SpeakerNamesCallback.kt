/*
 * Second step of a speaker click: the speaker name list, together with the audio preview from the
 * first step, is passed to onSpeakerClickedLoadNamesDeliver along with the captured click context.
 */
package com.obtaren.qwnote.saas.detail.transcript

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.model.MinutesParagraph
import com.obtaren.qwnote.paas.detail.model.MinutesSpeakerAudioPreview

class SpeakerNamesCallback(
    private val generation: Int,
    private val viewModel: MinutesTranscriptViewModel,
    private val speakerUid: String,
    private val onReady: (MinutesParagraph, MinutesSpeakerAudioPreview, List<String>) -> Unit,
    private val audio: MinutesSpeakerAudioPreview?,
    private val paragraph: MinutesParagraph
) : QNCallback<List<String>> {
    /**
     * This callback does no generation or uuid check of its own; generation is forwarded
     * unchanged.
     */
    override fun onSuccess(result: List<String>) {
        viewModel.onSpeakerClickedLoadNamesDeliver(
            generation = generation,
            viewModel = viewModel,
            speakerUid = speakerUid,
            onReady = onReady,
            audio = audio,
            paragraph = paragraph,
            names = result
        )
    }

    /**
     * A failed name lookup still delivers, with an empty name list in place of the result.
     */
    override fun onException(error: QNError) {
        viewModel.onSpeakerClickedLoadNamesDeliver(
            generation = generation,
            viewModel = viewModel,
            speakerUid = speakerUid,
            onReady = onReady,
            audio = audio,
            paragraph = paragraph,
            names = emptyList()
        )
    }
}
