/*
 * Applies a chosen target language through updateTranslateSelection, leaving its second argument
 * null, when canUpdateTranslation allows it; otherwise shows a toast instead.
 */
package com.obtaren.qwnote.saas.detail

import androidx.fragment.app.Fragment
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.toast.QNToast

internal class TranslateSummarySubmitAction(
    private val fragment: Fragment,
    private val viewModel: MinutesDetailViewModel,
) : (String) -> Unit {
    override fun invoke(targetLanguage: String) {
        // A null context means the fragment is detached, so nothing happens, not even the toast.
        val context = fragment.context ?: return
        if (viewModel.canUpdateTranslation()) {
            viewModel.updateTranslateSelection(targetLanguage, null, true)
        } else {
            QNToast.show(context, R.string.qwennote_detail_translate_summary_generating, 0)
        }
    }
}
