/*
 * No-argument bound reference on the scheduled tasks fragment; invoking it calls the fragment's
 * launchFilePicker.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class EditorChooseFileAction(
    task: ScheduledTasksFragment,
) : FunctionReferenceImpl(
    0,
    task,
    ScheduledTasksFragment::class.java,
    "chooseFile",
    "chooseFile()V",
    0,
),
    Function0<Unit> {
    /**
     * The receiver is the fragment bound at construction, so each call reaches that same instance.
     */
    override fun invoke() {
        (this.receiver as ScheduledTasksFragment).launchFilePicker()
    }
}
