/*
 * Bound one-argument reference on a picker host that takes a selection-access value and hands it
 * to the host's bindSelection.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class ConnectorsAuthorizeFunction(
    task: ScheduledTasksFragment.TaskComposerPickerHost,
) : FunctionReferenceImpl(
    1,
    task,
    ScheduledTasksFragment.TaskComposerPickerHost::class.java,
    "authorize",
    "authorize(Lcn/dalrinia/mobile/android/biz/scheduledtasks/ScheduledInstructionSelectionAccess;)V",
    0,
),
    Function1<ScheduledInstructionSelectionAccess, Unit> {
    /**
     * The name and signature strings passed to the superclass only serve reflection and equality
     * of the reference; this body decides which call runs.
     */
    override fun invoke(p0: ScheduledInstructionSelectionAccess) {
        (this.receiver as ScheduledTasksFragment.TaskComposerPickerHost).bindSelection(p0)
    }
}
