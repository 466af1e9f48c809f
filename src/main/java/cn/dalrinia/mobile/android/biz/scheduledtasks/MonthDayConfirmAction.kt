/*
 * Confirms a single-wheel pick, then runs whatever dismiss callback the shared reference holds at
 * the moment of invocation.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.internal.Ref

internal class MonthDayConfirmAction(
    private val onConfirm: (Int) -> Unit,
    private val wheel: ScheduledTaskPickers.NumberWheel,
    private val dismissSheet: Ref.ObjectRef<() -> Unit>
) : () -> Unit {
    override fun invoke() {
        // The wheel value is shifted up by one, so 0 is reported as 1 and 30 as 31.
        onConfirm(wheel.value() + 1)
        dismissSheet.element()
    }
}
