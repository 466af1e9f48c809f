/*
 * When voiceprint identification finishes, increments its counter if transcription is already
 * complete. Otherwise it marks transcription completed instead.
 */
package com.obtaren.qwnote.saas.detail


internal class VoicePrintIdentifyCompletedAction(private val viewModel: MinutesDetailViewModel) : () -> Unit {
    override fun invoke() {
        if (viewModel.itemViewModel.isTranscriptionCompleted) {
            viewModel.mutableVoicePrintIdentifyCompletedRequest.value =
                (viewModel.mutableVoicePrintIdentifyCompletedRequest.value ?: 0) + 1
        } else {
            viewModel.itemViewModel.applyTranscriptionCompleted()
        }
    }
}
