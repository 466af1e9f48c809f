/*
 * Moves the displayed month back by one, then refreshes the month label, the today pill and the
 * day grid through ScheduledTaskPickers. The chosen date is passed along unchanged, so paging
 * through months leaves the selection as it was.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.widget.LinearLayout
import android.widget.TextView
import java.util.Calendar
import kotlin.jvm.internal.Ref

internal class PreviousMonthAction(
    private val displayMonth: Ref.IntRef,
    private val displayYear: Ref.IntRef,
    private val monthLabel: Ref.ObjectRef<TextView>,
    private val pickers: ScheduledTaskPickers,
    private val todayPill: Ref.ObjectRef<TextView>,
    private val today: Calendar,
    private val grid: Ref.ObjectRef<LinearLayout>,
    private val chosenYear: Ref.IntRef,
    private val chosenMonth: Ref.IntRef,
    private val chosenDay: Ref.IntRef,
) : () -> Unit {
    override fun invoke() {
        // The shift runs before the refresh so that the refresh receives the updated display month
        // and year refs.
        ScheduledTaskPickers.shiftMonth(displayMonth, displayYear, -1)
        ScheduledTaskPickers.refreshMonth(monthLabel, pickers, displayYear, displayMonth, todayPill, today, grid, chosenYear, chosenMonth, chosenDay)
    }
}
