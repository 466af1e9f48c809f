/*
 * Jumps the picker to today: it selects today's date, switches the displayed month to today's
 * month, and then refreshes the label, the today pill and the grid together through
 * ScheduledTaskPickers.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Calendar
import kotlin.jvm.internal.Ref

class TodayClickListener(
    private val chosenYear: Ref.IntRef,
    private val today: Calendar,
    private val chosenMonth: Ref.IntRef,
    private val chosenDay: Ref.IntRef,
    private val displayYear: Ref.IntRef,
    private val displayMonth: Ref.IntRef,
    private val monthLabel: Ref.ObjectRef<TextView>,
    private val pickers: ScheduledTaskPickers,
    private val todayPill: Ref.ObjectRef<TextView>,
    private val grid: Ref.ObjectRef<LinearLayout>,
) : View.OnClickListener {
    override fun onClick(v: View) {
        chosenYear.element  = today.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so chosenMonth holds 0 for January, and the display month
        // copied from it below uses the same numbering.
        chosenMonth.element = today.get(Calendar.MONTH)
        chosenDay.element   = today.get(Calendar.DAY_OF_MONTH)
        // The display follows the new selection, so the chosen day is visible even if another
        // month was being shown.
        displayYear.element  = chosenYear.element
        displayMonth.element = chosenMonth.element
        ScheduledTaskPickers.refreshMonth(monthLabel, pickers, displayYear, displayMonth, todayPill, today, grid, chosenYear, chosenMonth, chosenDay)
    }
}
