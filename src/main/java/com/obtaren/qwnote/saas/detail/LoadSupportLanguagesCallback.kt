/*
 * Adapts a language load's result to the view model and tags each outcome with the generation that
 * started the load.
 */
package com.obtaren.qwnote.saas.detail

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.model.MinutesTranslateLanguages

class LoadSupportLanguagesCallback(
    private val viewModel: MinutesDetailViewModel,
    private val generation: Int
) : QNCallback<MinutesTranslateLanguages> {
    override fun onSuccess(value: MinutesTranslateLanguages) {
        // The generation is passed along so the finish step can tell the results of a superseded
        // load apart.
        viewModel.finishLanguageLoadSuccess(generation, value)
    }

    override fun onException(error: QNError) {
        viewModel.finishLanguageLoadFailure(generation, error)
    }
}
