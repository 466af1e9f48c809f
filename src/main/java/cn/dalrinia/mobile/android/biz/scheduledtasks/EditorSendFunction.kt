/*
 * Bound one-argument reference that hands a chat action to the scheduled tasks fragment's
 * handleSendEvent.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ChatAction as ScheduledTaskAction2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class EditorSendFunction(
    task: ScheduledTasksFragment,
) : FunctionReferenceImpl(
    1,
    task,
    ScheduledTasksFragment::class.java,
    "send",
    "send(Lcom/alibaba/dalrinia/core/ScheduledTaskCommand;)V",
    0,
),
    Function1<ScheduledTaskAction2, Unit> {
    /**
     * The action is passed as is, and any send handling happens in the fragment.
     */
    override fun invoke(p0: ScheduledTaskAction2) {
        (this.receiver as ScheduledTasksFragment).handleSendEvent(p0)
    }
}
