/*
 * Callback that receives a calendar view, a day, and whether that day is selected.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.calendarview.data.CalendarDay;
import com.alibaba.android.dingtalkbase.widgets.views.calendarview.view.CalendarView;

public interface DayListener {
    void onDayChanged(CalendarView calendar, CalendarDay day, boolean selected);
}
