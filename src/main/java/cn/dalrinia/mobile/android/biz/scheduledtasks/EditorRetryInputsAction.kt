/*
 * No-argument bound reference that asks the workspace adapter to retry its inputs.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class EditorRetryInputsAction(
    task: RustScheduledTaskWorkspaceAdapter,
) : FunctionReferenceImpl(
    0,
    task,
    RustScheduledTaskWorkspaceAdapter::class.java,
    "retryInputs",
    "retryInputs()V",
    0,
),
    Function0<Unit> {
    /**
     * Each invocation calls retryInputs again on the adapter captured at construction.
     */
    override fun invoke() {
        (this.receiver as RustScheduledTaskWorkspaceAdapter).retryInputs()
    }
}
