/*
 * A click handler that toggles one day in a shared mutable set, updates that day's icon, then
 * reports a snapshot.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.view.View
import android.widget.ImageView

class WeekdayToggleListener(
    private val selected: MutableSet<UInt>,
    private val day: Int,
    private val icon: ImageView,
    private val onChange: (Set<UInt>) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        // add returns false when the day is already present, so it is removed instead; for
        // example, {1, 3} clicked on day 3 becomes {1}.
        if (!selected.add(day.toUInt())) selected.remove(day.toUInt())
        icon.alpha = if (selected.contains(day.toUInt())) 1f else 0f
        // toSet hands over a copy, so later clicks do not change what onChange received.
        onChange(selected.toSet())
    }
}
