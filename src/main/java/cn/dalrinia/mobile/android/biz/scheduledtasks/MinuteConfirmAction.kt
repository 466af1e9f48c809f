/*
 * Passes the wheel's current value to the confirm callback, then closes the sheet through the
 * shared dismiss reference, which must already be set.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.internal.Ref

internal class MinuteConfirmAction(
    private val onConfirm: (Int) -> Unit,
    private val wheel: ScheduledTaskPickers.NumberWheel,
    private val dismissSheet: Ref.ObjectRef<() -> Unit>,
) : () -> Unit {
    override fun invoke() { onConfirm(wheel.value()); dismissSheet.element!!.invoke() }
}
