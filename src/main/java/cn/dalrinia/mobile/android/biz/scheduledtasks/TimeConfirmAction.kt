/*
 * Passes the hour and minute wheel values to onConfirm, then runs the dismiss callback the shared
 * reference holds when invoked.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.internal.Ref

internal class TimeConfirmAction(
    private val onConfirm: (Int, Int) -> Unit,
    private val hourWheel: ScheduledTaskPickers.NumberWheel,
    private val minuteWheel: ScheduledTaskPickers.NumberWheel,
    private val dismissSheet: Ref.ObjectRef<() -> Unit>
) : () -> Unit {
    override fun invoke() {
        // Both values pass through unshifted, so wheels at 9 and 5 arrive as 9 and 5.
        onConfirm(
            hourWheel.value(),
            minuteWheel.value()
        )
        // Dismissal runs only after onConfirm returns; if it throws, this line is never reached.
        dismissSheet.element()
    }
}
