/*
 * Applies the original-text toggle through updateTranslateSelection with a null language, when
 * canUpdateTranslation allows it; otherwise shows the same toast as the summary submit.
 */
package com.obtaren.qwnote.saas.detail

import androidx.fragment.app.Fragment
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.toast.QNToast

internal class TranslateToggleSubmitAction(
    private val fragment: Fragment,
    private val viewModel: MinutesDetailViewModel,
) : (Boolean) -> Unit {
    override fun invoke(translateOriginal: Boolean) {
        // Stops early when the fragment has no context, skipping both the update and the toast.
        val context = fragment.context ?: return
        if (viewModel.canUpdateTranslation()) {
            viewModel.updateTranslateSelection(null, translateOriginal, true)
        } else {
            QNToast.show(context, R.string.qwennote_detail_translate_summary_generating, 0)
        }
    }
}
