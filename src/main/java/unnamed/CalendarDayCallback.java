/*
 * Callback taking a CalendarView and the CalendarDay passed to onDayClick.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.calendarview.data.CalendarDay;
import com.alibaba.android.dingtalkbase.widgets.views.calendarview.view.CalendarView;

public interface CalendarDayCallback {
    void onDayClick(CalendarView view, CalendarDay day);
}
