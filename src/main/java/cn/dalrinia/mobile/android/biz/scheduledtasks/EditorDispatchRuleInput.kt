/*
 * Three-argument bound reference to the workspace adapter's dispatchRuleInput. It forwards an
 * unsigned id, a string, and a function that maps one Schedule to another.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.Schedule
import kotlin.ULong
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

private class EditorDispatchRuleInput(
    task: RustScheduledTaskWorkspaceAdapter,
) : FunctionReferenceImpl(
    3,
    task,
    RustScheduledTaskWorkspaceAdapter::class.java,
    "dispatchRuleInput",
    "dispatchRuleInput-E0BElUM(JLjava/lang/String;Lkotlin/jvm/functions/Function1;)V",
    0,
),
    Function3<ULong, String, Function1<Schedule, Schedule>, Unit> {
    /**
     * The Schedule transform p2 is passed along without being called here, so any rule change
     * comes from the adapter's handling of it.
     */
    override fun invoke(
        p0: ULong,
        p1: String,
        p2: Function1<Schedule, Schedule>,
    ) {
        (this.receiver as RustScheduledTaskWorkspaceAdapter).dispatchRuleInput(p0, p1, p2)
    }
}
