/*
 * Shows the transcript feedback bottom sheet for a target and its tags. It returns without showing
 * anything if the manager is destroyed, has already saved its state, or holds a fragment under
 * this tag, so at most one sheet is open.
 */
package com.obtaren.qwnote.saas.detail.transcript

import androidx.fragment.app.FragmentManager
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTag
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTarget
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment

object MinutesTranscriptFeedbackDialog {
    private const val TAG = "minutes_detail_feedback_sheet"

    fun show(manager: FragmentManager,target: MinutesFeedbackTarget,tags: List<MinutesFeedbackTag>) {
        if (manager.isDestroyed || manager.isStateSaved || manager.findFragmentByTag(TAG) != null) {
            return
        }
        QNBottomSheetDialogFragment.newInstance(
            MinutesTranscriptFeedbackSheetFragment::class.java,
            MinutesTranscriptFeedbackSheetFragment.newArguments(target, tags),
            true
        ).show(manager, TAG)
    }
}
