package com.alibaba.android.dingtalkbase.widgets.views.calendarview.data;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of the calendar view: year, month (zero-based, as in {@link Calendar}) and day of
 * month. Immutable.
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** Midnight of this day in the default time zone. */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public boolean isBefore(CalendarDay other) {
        if (year != other.year) {
            return year < other.year;
        }
        if (month != other.month) {
            return month < other.month;
        }
        return day < other.day;
    }
}
