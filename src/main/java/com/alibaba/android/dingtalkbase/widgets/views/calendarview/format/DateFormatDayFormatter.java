/*
 * Formats a calendar day as its day-of-month number in the locale that was default at
 * construction; pattern "d" adds no leading zero, so the fifth prints as 5.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendarview.format;

import com.alibaba.android.dingtalkbase.widgets.views.calendarview.data.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.DayFormatter;

public class DateFormatDayFormatter implements DayFormatter {
    public DateFormat dayFormat  = new SimpleDateFormat("d", Locale.getDefault());
    @Override
    public String format(CalendarDay day) {
        return dayFormat.format(day.getDate());
    }
}
