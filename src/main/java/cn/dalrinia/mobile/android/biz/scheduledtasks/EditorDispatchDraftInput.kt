/*
 * Three-argument bound reference to the workspace adapter's dispatchInputForDraft. It forwards an
 * unsigned id, a chat action, and a callback that receives an unsigned long.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ChatAction as ScheduledTaskAction2
import kotlin.ULong
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Two instances bound to the same adapter compare equal, because reference equality uses owner,
 * name, signature and receiver.
 */
private class EditorDispatchDraftInput(
    task: RustScheduledTaskWorkspaceAdapter,
) : FunctionReferenceImpl(
    3,
    task,
    RustScheduledTaskWorkspaceAdapter::class.java,
    "dispatchInputForDraft",
    "dispatchInputForDraft-E0BElUM(JLcom/alibaba/dalrinia/core/ScheduledTaskCommand;Lkotlin/jvm/functions/Function1;)V",
    0,
),
    Function3<ULong, ScheduledTaskAction2, Function1<ULong, Unit>, Unit> {
    /**
     * All three arguments pass straight through in order, and the callback p2 is handed on without
     * being called here.
     */
    override fun invoke(
        p0: ULong,
        p1: ScheduledTaskAction2,
        p2: Function1<ULong, Unit>,
    ) {
        (this.receiver as RustScheduledTaskWorkspaceAdapter).dispatchInputForDraft(p0, p1, p2)
    }
}
