/*
 * When retranscription starts, increments the start counter, resets the translation selection and
 * then reloads the detail.
 */
package com.obtaren.qwnote.saas.detail


internal class TranscribeStartedAction(private val viewModel: MinutesDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.mutableReTranscribeStartRequest.value =
            (viewModel.mutableReTranscribeStartRequest.value ?: 0) + 1
        viewModel.resetTranslateSelectionForReTranscribe()
        viewModel.loadDetail()
    }
}
