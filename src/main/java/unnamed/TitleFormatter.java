package unnamed;

import com.alibaba.android.dingtalkbase.widgets.views.calendarview.data.CalendarDay;

/** Turns the calendar's current day into its title text (DateFormatTitleFormatter: month and year). */
public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}
