/*
 * Opens the slide tag editor as a bottom sheet and passes the tag, or null, through
 * SlideTagEditorFragment arguments.
 */
package com.obtaren.qwnote.saas.home

import androidx.fragment.app.FragmentManager
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment

object SlideTagEditorDialog {
    private const val DIALOG_TAG = "minutes_slide_tag_editor"

    fun show(manager: FragmentManager, tag: SlideTag?) {
        // A second call is ignored while a sheet with this tag is already added.
        if (manager.findFragmentByTag(DIALOG_TAG) != null) {
            return
        }
        QNBottomSheetDialogFragment.newInstance(
            SlideTagEditorFragment::class.java,
            SlideTagEditorFragment.newArguments(tag),
            true
        ).show(manager, DIALOG_TAG)
    }
}
