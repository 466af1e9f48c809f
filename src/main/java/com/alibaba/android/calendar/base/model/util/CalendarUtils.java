package com.alibaba.android.calendar.base.model.util;

/**
 * Calendar text helpers. getShortName keeps event subjects and comments out of logs in full
 * (SimpleCalendarEvent.toString): at most the first three characters, then "..." (GUESS: the cut length).
 */
public final class CalendarUtils {
    private static final int SHORT_NAME_LENGTH = 3;

    private CalendarUtils() {
    }

    public static String getShortName(String text) {
        if (text == null || text.length() <= SHORT_NAME_LENGTH) {
            return text;
        }
        return text.substring(0, SHORT_NAME_LENGTH) + "...";
    }
}
