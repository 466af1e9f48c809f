/*
 * No-argument bound reference on the scheduled tasks fragment; invoking it calls the fragment's
 * launchCamera.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class EditorChooseCameraAction(
    task: ScheduledTasksFragment,
) : FunctionReferenceImpl(
    0,
    task,
    ScheduledTasksFragment::class.java,
    "chooseCamera",
    "chooseCamera()V",
    0,
),
    Function0<Unit> {
    /**
     * The receiver is the fragment given to the constructor, and no other state is held here.
     */
    override fun invoke() {
        (this.receiver as ScheduledTasksFragment).launchCamera()
    }
}
