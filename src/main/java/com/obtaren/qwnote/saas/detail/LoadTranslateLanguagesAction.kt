/*
 * Callback that asks the view model for the supported translation languages, wrapping the caller's
 * callback in TranslateLanguagesCallback so results reach it only while the fragment is attached.
 */
package com.obtaren.qwnote.saas.detail

import androidx.fragment.app.Fragment
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.paas.detail.model.MinutesTranslateLanguages

internal class LoadTranslateLanguagesAction(
    private val viewModel: MinutesDetailViewModel,
    private val fragment: Fragment,
) : (QNCallback<MinutesTranslateLanguages>) -> Unit {
    override fun invoke(callback: QNCallback<MinutesTranslateLanguages>) {
        viewModel.loadSupportLanguages(TranslateLanguagesCallback(fragment, callback))
    }
}
