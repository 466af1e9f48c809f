/*
 * No-argument bound reference on the scheduled tasks fragment; invoking it calls reportPageCount
 * on that fragment.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class EditorChoosePhotosAction(
    task: ScheduledTasksFragment,
) : FunctionReferenceImpl(
    0,
    task,
    ScheduledTasksFragment::class.java,
    "choosePhotos",
    "choosePhotos()V",
    0,
),
    Function0<Unit> {
    /**
     * The constructor's name and signature strings are metadata only; this body alone picks the
     * call.
     */
    override fun invoke() {
        (this.receiver as ScheduledTasksFragment).reportPageCount()
    }
}
