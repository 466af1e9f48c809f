package unnamed

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The rows of one TimePickerView column. visibleRowCount / 2 blank rows stand above and below the
 * values, so the first and the last value can reach the centre row (the picker reads the value at
 * first visible position + visibleRowCount / 2, and scrolls value n to the top to centre it). The
 * day column shows dayCount days from the start date (updateSelectedDate); the hour and minute
 * columns the two-digit numbers of a range (updateDayRange), which the picker parses back.
 */
class TimePickerAdapter(
    itemHeight: Int,
    private val visibleRowCount: Int,
    private val dayCount: Int,
    private val textColor: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Every row's height; the picker sets it when its own height changes. */
    var itemHeight: Int = itemHeight
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    private var labels: List<String> = emptyList()

    /** The column shows the numbers of [range], two digits each (hours, minutes). */
    fun updateDayRange(range: kotlin.ranges.IntRange) {
        val next = range.map { String.format(Locale.ROOT, "%02d", it) }
        if (next != labels) {
            labels = next
            notifyDataSetChanged()
        }
    }

    /** The column shows [dayCount] days, the first one [start]'s. */
    fun updateSelectedDate(start: Calendar) {
        val day = start.clone() as Calendar
        val format = SimpleDateFormat("MM-dd EEE", Locale.getDefault())
        val next = ArrayList<String>(dayCount)
        for (i in 0 until dayCount) {
            next += format.format(day.time)
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        labels = next
        notifyDataSetChanged()
    }

    private val padding: Int get() = visibleRowCount / 2

    override fun getItemCount(): Int = labels.size + 2 * padding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            maxLines = 1
        }
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = holder.itemView as TextView
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        // The blank rows above and below the values show nothing.
        text.text = labels.getOrNull(position - padding) ?: ""
    }
}
