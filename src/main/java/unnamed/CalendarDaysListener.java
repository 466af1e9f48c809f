/*
 * Callback interface that receives a CalendarView together with the list of CalendarDay values it
 * reports as selected.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.calendarview.data.CalendarDay;
import com.alibaba.android.dingtalkbase.widgets.views.calendarview.view.CalendarView;

import java.util.List;

public interface CalendarDaysListener {
    void onDaysSelected(CalendarView calendarView, List<CalendarDay> calendarDays);
}
