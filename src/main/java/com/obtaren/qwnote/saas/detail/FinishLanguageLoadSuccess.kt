/*
 * Ends a language load successfully: if its generation is still current, it clears the loading
 * flag, caches a non-empty result and passes the result to every queued callback.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.paas.detail.model.MinutesTranslateLanguages

internal class FinishLanguageLoadSuccess(
    private val generation: Int,
    private val viewModel: MinutesDetailViewModel,
    private val languages: MinutesTranslateLanguages
) : () -> Unit {
    override fun invoke() {
        // Results of a superseded language load are ignored
        if (generation == viewModel.languageLoadGeneration) {
            viewModel.loadingLanguages = false
            // An empty list is still delivered to the callbacks but never replaces the cached
            // languages.
            if (languages.languages.isNotEmpty()) {
                viewModel.cachedLanguages = languages
            }
            // The queue is copied and cleared first, so callbacks added while these run are left
            // for a later load.
            val callbacks = viewModel.pendingLanguageCallbacks.toList()
            viewModel.pendingLanguageCallbacks.clear()
            callbacks.forEach { it.onSuccess(languages) }
        }
    }
}
