package com.obtaren.qwnote.saas.detail

import kotlin.jvm.functions.Function0

/**
 * Invoked with no arguments; all state lives on the item view model.
 */
internal class TranscribeCompletedAction(private val viewModel: MinutesDetailViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.itemViewModel.applyTranscriptionCompleted()
    }
}
