/*
 * Converts between Date objects, formatted strings and epoch milliseconds with SimpleDateFormat,
 * and formats millisecond durations as mm:ss.
 */
package com.taobao.taopai.business.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static final SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * A parse failure surfaces as a ParseException from parse2; the 0L branch runs only if parse2
     * returns null.
     */
    public static long parseToMillis(String birthdayStr, String format) throws ParseException {
        Date date = parse2(birthdayStr, format);
        if (date == null) {
            return 0L;
        }
        return toMillis(date);
    }

    public static String format2(Date date, String destPattern) {
        // Builds a new SimpleDateFormat on each call, in the default locale and time zone.
        return new SimpleDateFormat(destPattern).format(date);
    }

    /**
     * Formatting and then parsing with the same pattern drops every field the pattern lacks: with
     * "yyyy-MM-dd", any time on a day comes back as that day's local midnight.
     */
    public static Date normalizeDate(long timstamp, String destPattern) throws ParseException {
        return parse2(format2(new Date(timstamp), destPattern), destPattern);
    }

    public static String normalizeTimestamp(long timstamp, String destPattern) throws ParseException {
        return format2(normalizeDate(timstamp, destPattern), destPattern);
    }

    public static Date parse2(String birthdayStr, String format) throws ParseException {
       return new SimpleDateFormat(format).parse(birthdayStr);
    }


    /**
     * Format time to show correctly.
     *
     * @param duration Duration to show, in millisecond
     * @return A string in format mm:ss; whole hours are dropped from the minutes.
     */
    public static String formatDuration(int duration) {
        // Worked example: 3725000 ms gives t=3725, so seconds=5 and minutes=125/60=2, and the
        // result is "02:05"; the hour is lost.
        int t = duration / 1000;

        int seconds = t % 60;
        int minutes = t % 3600 / 60;
        String second = String.valueOf(seconds);
        String minute = String.valueOf(minutes);

        minute = minutes < 10 ? "0".concat(minute) : minute;
        second = seconds < 10 ? "0".concat(second) : second;
        return minute + ":" + second;
    }

    /**
     * Uses the shared defaultFormat, so the result is local time in the form "yyyy-MM-dd
     * HH:mm:ss".
     */
    public static String formatNow() {
        return defaultFormat.format(new Date());
    }
}
