/*
 * Maps list positions to CalendarDay values and back, and reports how many days there are.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.calendarview.data.CalendarDay;

public interface CalendarDayAdapter {

    int getCount();

    int indexOf(CalendarDay calendarDay);

    CalendarDay getItem(int i);
}
