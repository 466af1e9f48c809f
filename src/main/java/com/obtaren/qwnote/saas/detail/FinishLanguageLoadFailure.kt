/*
 * Ends a language load in failure: if its generation is still current, it clears the loading flag
 * and fails every queued language callback with the error.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNError

internal class FinishLanguageLoadFailure(
    private val generation: Int,
    private val viewModel: MinutesDetailViewModel,
    private val error: QNError
) : () -> Unit {
    override fun invoke() {
        // Results of a superseded language load are ignored
        if (generation == viewModel.languageLoadGeneration) {
            viewModel.loadingLanguages = false
            // Copying the queue and then clearing it means a callback that queues a new request is
            // not failed by this pass.
            val callbacks = viewModel.pendingLanguageCallbacks.toList()
            viewModel.pendingLanguageCallbacks.clear()
            callbacks.forEach { it.onException(error) }
        }
    }
}
