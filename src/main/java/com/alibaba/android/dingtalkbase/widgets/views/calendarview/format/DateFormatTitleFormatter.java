/*
 * Builds a month title from a calendar day with pattern "LLLL yyyy", giving the full standalone
 * month name followed by the four-digit year, in the locale that was default when the formatter
 * was created.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendarview.format;

import com.alibaba.android.dingtalkbase.widgets.views.calendarview.data.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.TitleFormatter;

public class DateFormatTitleFormatter implements TitleFormatter {

    public DateFormat titleFormat  = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
    @Override
    public CharSequence format(CalendarDay day) {
        return titleFormat.format(day.getDate());
    }
}
