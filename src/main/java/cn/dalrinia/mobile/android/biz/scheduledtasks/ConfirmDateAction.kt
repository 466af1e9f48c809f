/*
 * Reports the chosen year, month and day to the confirm callback, then closes the sheet through
 * the shared dismiss reference.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.internal.Ref

internal class ConfirmDateAction(
    private val onConfirm: (Int, Int, Int) -> Unit,
    private val chosenYear: Ref.IntRef,
    private val chosenMonth: Ref.IntRef,
    private val chosenDay: Ref.IntRef,
    private val dismissSheet: Ref.ObjectRef<() -> Unit>,
) : () -> Unit {
    override fun invoke() {
        onConfirm(chosenYear.element, chosenMonth.element, chosenDay.element)
        // The dismiss reference must be filled before this runs, or the !! throws.
        dismissSheet.element!!.invoke()
    }
}
