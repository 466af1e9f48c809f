/*
 * Marks transcription as completed on the item view model when invoked.
 */
package com.obtaren.qwnote.saas.detail


internal class TranscribeCompletedAction(private val viewModel: MinutesDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.itemViewModel.applyTranscriptionCompleted()
    }
}
