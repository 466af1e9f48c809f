/*
 * Feeds a RecyclerView with single-line TextView rows of day labels, with paddingCount/2 blank
 * rows at each end. Without a selected date, rows count through the numeric range set by
 * updateDayRange and show two-digit numbers. Once updateSelectedDate has stored a date, the list
 * holds dayCount rows of calendar days counted forward from that date. Both update methods return
 * false and skip redrawing when nothing changed; otherwise they rebind every row.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.android.dingtalkui.utils.ContextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.ranges.IntRange

internal class DayPickerAdapter(
    var itemHeight: Int,
    private val paddingCount: Int,
    private val dayCount: Int,
    private val textColor: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var baseDay: Int = 0
    /**
     * Holds the last day of the range; with baseDay 0, these starting values give a count of just
     * paddingCount rows.
     */
    private var selectedDay: Int = -1
    private var selectedDate: Calendar? = null

    private val dayFormat = SimpleDateFormat(
        ContextUtils.getStringLegacy(R.string.dt_im_rich_edit_timing_day_format),
        Locale.getDefault()
    )

    @SuppressLint("NotifyDataSetChanged")
    fun updateDayRange(range: IntRange): Boolean {
        val first = range.first
        if (first == baseDay && range.last == selectedDay) {
            return false
        }
        baseDay = first
        selectedDay = range.last
        notifyDataSetChanged()
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedDate(date: Calendar): Boolean {
        // A null selectedDate makes this check false, so the first date passed in is always
        // stored.
        if (selectedDate?.let { isSameDay(it, date) } == true) {
            return false
        }
        selectedDate = date
        notifyDataSetChanged()
        return true
    }

    override fun getItemCount(): Int {
        // With a selected date the length is fixed at dayCount plus padding. Otherwise it follows
        // the range, e.g. range 1..31 with paddingCount 4 gives 35 items.
        return if (selectedDate != null) dayCount + paddingCount else selectedDay - baseDay + 1 + paddingCount
    }

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.apply {
            this.let {
                (it as TextView).setSingleLine(true)
                it.setTextColor(textColor)
            }
            var str = ""
            // Blank padding rows: with paddingCount 4 and 35 items, positions 0, 1, 33 and 34 stay
            // empty.
            if (position >= 0 && position < paddingCount / 2 || itemCount - paddingCount / 2 <= position && position < itemCount) {
                // Do nothing
            } else {
                str = if (selectedDate == null) {
                    // Position maps back past the leading padding, e.g. baseDay 1, paddingCount 4
                    // and position 2 show 01.
                    String.format("%02d", baseDay + position - paddingCount / 2)
                } else {
                    formatDayLabel(position = position)
                }
            }
            (this as TextView).text = str
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        val viewHolder = DayViewHolder(inflate)
        // Height is applied only when a holder is created, so later itemHeight changes reach only
        // new rows.
        viewHolder.itemView.layoutParams.height = itemHeight
        return viewHolder
    }

    fun isSameDay(a: Calendar, b: Calendar): Boolean {
        // Year and day-of-year are both compared, so the same calendar day in different years
        // counts as different.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    fun formatDayLabel(position: Int): String {
        val selectedTime = selectedDate ?: return ""
        val date = Calendar.getInstance()
        // Copying the time keeps the add below from moving selectedDate itself.
        date.time = selectedTime.time
        // With paddingCount 4, position 2 is offset 0 (the selected date) and position 3 is the
        // next day.
        date.add(Calendar.DAY_OF_YEAR, position - paddingCount / 2)
        val dayStr = dayFormat.format(date.time)

        val selected = selectedDate!!
        // Only the row equal to selectedDate gets the today string; other rows get a weekday name.
        val weekStr = if (isSameDay(date, selected)) {
            ContextUtils.getStringLegacy(R.string.dt_im_rich_edit_timing_today)
        } else {
            // Weekday names are English unless the app language starts with zh.
            val locale = if (AndTools.getLanguage().startsWith("zh")) Locale.CHINESE else Locale.ENGLISH
            val weekDay =
                date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale)
            // Long weekday names are cut to their first three characters
            if (weekDay != null && weekDay.length > 4) weekDay.substring(0..2) else weekDay
        }
        return "$dayStr $weekStr"
    }

    class DayViewHolder : RecyclerView.ViewHolder {
        constructor(view: TextView) : super(view)

        constructor(view: View) : super(view)
    }
}
