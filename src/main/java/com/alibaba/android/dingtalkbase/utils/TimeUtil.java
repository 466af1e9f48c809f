/*
 * Calendar helpers in the device's default time zone and locale: fixed times of day, whole-day
 * differences, upcoming time marks and a night-time check, plus a localized voice-duration label.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.android.dingtalkbase.R;

import java.util.Calendar;

import unnamed.ServiceLocator;

public class TimeUtil {
    /**
     * Keeps the date of timeMillis and sets the time to 09:00:00.000, so the result can be earlier
     * than the input.
     */
    public static long getNineAmOfDay(long timeMillis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeMillis);
        instance.set(Calendar.HOUR_OF_DAY, 9);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * Both ends are cut to local midnight before subtracting, so 23:59 one day and 00:01 the next
     * count as 1 day. Rounding absorbs 23- or 25-hour days around a daylight-saving change, and
     * the result is negative when end precedes start.
     */
    public static int getDaysBetween(long startMillis, long endMillis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(startMillis);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        long timeInMillis = instance.getTimeInMillis();
        instance.setTimeInMillis(endMillis);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return (int) Math.round((instance.getTimeInMillis() - timeInMillis) / 86400000.0d);
    }

    /**
     * Exactly 60 gets its own string. Values from 10 up, including those over 60, use the plain
     * format; 9 and below, negatives included, use the short format.
     */
    public static String getVoiceDurationText(int seconds) {
        if (seconds == 60) {
            return ServiceLocator.getInstance().getApplication().getString(R.string.voice_record_duration_long);
        }
        if (seconds > 9) {
            return ServiceLocator.getInstance().getApplication().getString(R.string.voice_record_duration, Integer.valueOf(seconds));
        }
        return ServiceLocator.getInstance().getApplication().getString(R.string.voice_record_duration_short, Integer.valueOf(seconds));
    }

    /**
     * Rounds the current minute up to a multiple of 10 without clearing seconds; e.g. 14:23:45
     * becomes 14:33:45 minus 3 minutes, i.e. 14:30:45, and 14:20:45 is returned unchanged.
     */
    public static long getNextTenMinuteMark() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        int remainder = instance.get(Calendar.MINUTE) % 10;
        if (remainder == 0) {
            return instance.getTimeInMillis();
        }
        instance.add(Calendar.MINUTE, 10 - remainder);
        return instance.getTimeInMillis();
    }

    /**
     * Returns today at 18:00 if the hour is before 18, otherwise tomorrow at 18:00; at exactly
     * 18:00:00 it already returns the next day.
     */
    public static long getNextEighteenHour() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        if (instance.get(Calendar.HOUR_OF_DAY) < 18) {
            instance.set(Calendar.HOUR_OF_DAY, 18);
        } else {
            instance.set(Calendar.HOUR_OF_DAY, 18);
            instance.add(Calendar.DAY_OF_YEAR, 1);
        }
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * Unlike getNextTenMinuteMark, seconds and millis are zeroed first; e.g. 14:23:45 gives
     * 15:00:00. Any time within minute zero, like 14:00:30, gives 14:00:00, which is already past.
     */
    public static long getNextHourMark() {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        int minute = instance.get(Calendar.MINUTE);
        if (minute == 0) {
            return instance.getTimeInMillis();
        }
        instance.add(Calendar.MINUTE, 60 - minute);
        return instance.getTimeInMillis();
    }

    /**
     * Moves ahead one week, then sets Calendar.MONDAY within that week, so the day depends on the
     * locale's first day of week. E.g. on a Sunday with weeks starting Monday, the result is the
     * very next day.
     */
    public static long getNextMondayTenAm() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.add(Calendar.WEEK_OF_YEAR, 1);
        instance.set(Calendar.DAY_OF_WEEK, 2);
        instance.set(Calendar.HOUR_OF_DAY, 10);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    public static long getNoonToday() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.set(Calendar.HOUR_OF_DAY, 12);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    public static long getSixPmToday() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.set(Calendar.HOUR_OF_DAY, 18);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * Sets 18:00 and then adds a day, so the result is tomorrow evening whatever the current hour.
     */
    public static long getSixPmTomorrow() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.set(Calendar.HOUR_OF_DAY, 18);
        instance.add(Calendar.DAY_OF_YEAR, 1);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * Night spans 22:00 through 05:59 local time; negative timestamps count as not night.
     */
    public static boolean isNightTime(long timeMillis) {
        if (timeMillis < 0) {
            return false;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeMillis);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        if (hour < 6 || hour >= 22) {
            return true;
        }
        return false;
    }
}
