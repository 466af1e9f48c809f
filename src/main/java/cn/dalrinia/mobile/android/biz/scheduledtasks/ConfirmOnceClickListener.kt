/*
 * Lets a confirm action fire once per shared flag, then refreshes the fragment's empty state after
 * the action.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.view.View
import kotlin.jvm.internal.Ref

class ConfirmOnceClickListener(
    private val enabled: Boolean,
    private val confirmed: Ref.BooleanRef,
    private val fragment: ScheduledTasksFragment,
    private val onConfirm: () -> Unit,
) : View.OnClickListener {
    // Runs the confirm action at most once, closing the dialog first.
    override fun onClick(view: View?) {
        if (!enabled || confirmed.element) return
        // The flag is raised before the sheet is dismissed or the action runs, and listeners that
        // share this Ref see it at once.
        confirmed.element = true
        fragment.bottomSheet?.dismiss()
        fragment.bottomSheet = null
        onConfirm()
        // This runs after onConfirm, so the empty state reflects whatever the action changed.
        fragment.updateEmptyState()
    }
}
