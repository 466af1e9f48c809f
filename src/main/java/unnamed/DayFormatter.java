/*
 * Turns a CalendarDay into display text; DEFAULT_FORMATTER is one DateFormatDayFormatter instance
 * shared by every user of the constant.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.calendarview.data.CalendarDay;
import com.alibaba.android.dingtalkbase.widgets.views.calendarview.format.DateFormatDayFormatter;

public interface DayFormatter {

    public static final DayFormatter DEFAULT_FORMATTER = new DateFormatDayFormatter();

    String format(CalendarDay calendarDay);

}
