package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.app.Activity
import androidx.lifecycle.Lifecycle
import unnamed.ComposerPickerContext

class TaskComposerPickerHostContext(
    private val fragment: ScheduledTasksFragment,
    private val host: ScheduledTasksFragment.TaskComposerPickerHost,
) : ComposerPickerContext {
    // Ready only while the host is active and the fragment is resumed with a view.
    override val isReady: Boolean
        get() = host.active && host.currentTarget() != null && fragment.isAdded && fragment.isResumed && fragment.view != null

    /**
     * requireActivity throws IllegalStateException when the fragment is not added; isReady is
     * false in that case.
     */
    override val activity: Activity
        get() = fragment.requireActivity()

    /**
     * This is the fragment's own lifecycle, which outlives its view.
     */
    override val lifecycle: Lifecycle
        get() = fragment.lifecycle
}
