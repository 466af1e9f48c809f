package com.alibaba.android.dingtalkbase.utils.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import unnamed.CalendarDate;

/**
 * Day lists and day arithmetic for the calendar views. Weeks run Sunday to Saturday, the order of
 * DingtalkBaseConsts.WEEKDAY_NAME_RES_IDS that the week day bar shows. Months are zero-based, as
 * in java.util.Calendar.
 */
public final class CalendarBeansUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private CalendarBeansUtil() {
    }

    /**
     * The days of the month, led by the days of the previous month back to the Sunday of its
     * first week and followed by the days of the next month up to the Saturday of its last week.
     */
    public static List<CalendarDate> getMonthBeans(int year, int month) {
        Calendar first = utcDay(year, month, 1);
        int lastDay = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar last = utcDay(year, month, lastDay);
        int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int tail = Calendar.SATURDAY - last.get(Calendar.DAY_OF_WEEK);
        List<CalendarDate> days = new ArrayList<>(lead + lastDay + tail);
        for (int i = -lead; i < lastDay + tail; i++) {
            days.add(new CalendarDate(year, month, 1 + i));
        }
        return days;
    }

    /** The seven days, Sunday to Saturday, of the week that holds the given day. */
    public static List<CalendarDate> getWeekDays(int year, int month, int day) {
        int lead = utcDay(year, month, day).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        List<CalendarDate> days = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            days.add(new CalendarDate(year, month, day - lead + i));
        }
        return days;
    }

    /** Days from one date to the other, negative when to lies before from; 0 if either is null. */
    public static int daysBetween(CalendarDate from, CalendarDate to) {
        if (from == null || to == null) {
            return 0;
        }
        return (int) (epochDay(to) - epochDay(from));
    }

    /** Weeks from the week that holds from to the week that holds to; 0 if either is null. */
    public static int weeksBetween(CalendarDate from, CalendarDate to) {
        if (from == null || to == null) {
            return 0;
        }
        long fromWeekStart = epochDay(from) - (utcDay(from).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
        long toWeekStart = epochDay(to) - (utcDay(to).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
        return (int) ((toWeekStart - fromWeekStart) / 7);
    }

    /** Months from the month of from to the month of to; 0 if either is null. */
    public static int getMonthOffset(CalendarDate from, CalendarDate to) {
        if (from == null || to == null) {
            return 0;
        }
        return (to.getYear() - from.getYear()) * 12 + to.getMonth() - from.getMonth();
    }

    /** True when both name the same day, or both are null. */
    public static boolean isSameDay(CalendarDate first, CalendarDate second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.getYear() == second.getYear() && first.getMonth() == second.getMonth()
                && first.getDay() == second.getDay();
    }

    public static boolean isEqualDay(CalendarDate first, CalendarDate second) {
        return isSameDay(first, second);
    }

    public static boolean isSameBean(CalendarDate first, CalendarDate second) {
        return isSameDay(first, second);
    }

    private static Calendar utcDay(CalendarDate date) {
        return utcDay(date.getYear(), date.getMonth(), date.getDay());
    }

    private static Calendar utcDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private static long epochDay(CalendarDate date) {
        return utcDay(date).getTimeInMillis() / DAY_MILLIS;
    }
}
