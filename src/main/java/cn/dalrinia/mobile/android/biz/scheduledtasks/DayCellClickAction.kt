/*
 * Handles a tap on a day cell: the tapped day becomes the chosen date within the month currently
 * displayed, and the grid is rebuilt so the new selection shows.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.widget.LinearLayout
import java.util.Calendar
import kotlin.jvm.internal.Ref

internal class DayCellClickAction(
    private val chosenYear: Ref.IntRef,
    private val displayYear: Ref.IntRef,
    private val chosenMonth: Ref.IntRef,
    private val displayMonth: Ref.IntRef,
    private val chosenDay: Ref.IntRef,
    private val number: Int,
    private val grid: Ref.ObjectRef<LinearLayout>,
    private val pickers: ScheduledTaskPickers,
    private val today: Calendar,
) : () -> Unit {
    override fun invoke() {
        // Year and month come from the displayed month, so tapping 5 while viewing a later month
        // selects the 5th of that month.
        chosenYear.element  = displayYear.element
        chosenMonth.element = displayMonth.element
        chosenDay.element   = number
        ScheduledTaskPickers.rebuildGrid(grid, pickers, displayYear, today, displayMonth, chosenYear, chosenMonth, chosenDay)
    }
}
