/*
 * Static helpers that read fields from, or build, java.util.Calendar instances. Each is a thin
 * wrapper over Calendar.get, set or getInstance and keeps no state of its own.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendarview;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {
    /**
     * Sets two fields (e.g. SECOND and MILLISECOND to 0) and returns the resulting time in millis.
     */
    public static long setFieldsAndGetMillis(Calendar calendar, int field1, int value1, int field2, int value2) {
        calendar.set(field1, value1);
        calendar.set(field2, value2);
        return calendar.getTimeInMillis();
    }

    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static Calendar now () {
        return Calendar.getInstance();
    }

    public static Calendar createCalendar(Date date) {
        // With a null date the result stays at the current time, in the default time zone and
        // locale.
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * Zero-based, as Calendar.MONTH is, so January yields 0.
     */
    public static int getMonth(Calendar cal) {
        return cal.get(Calendar.MONTH);
    }

    public static int getYear(Calendar cal) {
        return cal.get(Calendar.YEAR);
    }
}
