package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.android.dingtalkbase.R;

import java.util.Calendar;

import unnamed.ServiceLocator;

public class TimeUtil {
    /**
     * Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, applied in the default time
     * zone.
     */
    public static long getNineAmOfDay(long timeMillis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeMillis);
        instance.set(11, 9);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis();
    }

    /**
     * Both ends are truncated to local midnight before dividing by 86400000 ms. Example: Monday
     * 23:00 to Tuesday 01:00 gives 1. The result is negative when end is before start.
     */
    public static int getDaysBetween(long startMillis, long endMillis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(startMillis);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        long timeInMillis = instance.getTimeInMillis();
        instance.setTimeInMillis(endMillis);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return (int) Math.round((instance.getTimeInMillis() - timeInMillis) / 86400000.0d);
    }

    /**
     * Exactly 60 gets its own string, 10 to 59 and anything above 60 use the plain format, and 9
     * or less, including 0 and negatives, use the short one.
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

    public static long getNextTenMinuteMark() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        // Example: at 14:37 the remainder is 7, so 3 minutes are added, giving 14:40. Seconds and
        // milliseconds are kept, and at an exact mark the current time is returned.
        int remainder = instance.get(12) % 10;
        if (remainder == 0) {
            return instance.getTimeInMillis();
        }
        instance.add(12, 10 - remainder);
        return instance.getTimeInMillis();
    }

    public static long getNextEighteenHour() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        // Before 18:00 this is today's 18:00; otherwise field 6 (DAY_OF_YEAR) moves it to
        // tomorrow, rolling into the next month or year as needed.
        if (instance.get(11) < 18) {
            instance.set(11, 18);
        } else {
            instance.set(11, 18);
            instance.add(6, 1);
        }
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis();
    }

    public static long getNextHourMark() {
        Calendar instance = Calendar.getInstance();
        // Seconds are cleared first. Example: at 14:20, 40 minutes are added, giving 15:00. At
        // minute 0 the current hour's start is returned.
        instance.set(13, 0);
        instance.set(14, 0);
        int minute = instance.get(12);
        if (minute == 0) {
            return instance.getTimeInMillis();
        }
        instance.add(12, 60 - minute);
        return instance.getTimeInMillis();
    }

    public static long getNextMondayTenAm() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        // Field 3 moves one week ahead, then DAY_OF_WEEK is set to 2 (MONDAY) within that week, so
        // the day picked depends on the locale's first day of week.
        instance.add(3, 1);
        instance.set(7, 2);
        instance.set(11, 10);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis();
    }

    public static long getNoonToday() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.set(11, 12);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis();
    }

    public static long getSixPmToday() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.set(11, 18);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis();
    }

    public static long getSixPmTomorrow() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.set(11, 18);
        // Adding to DAY_OF_YEAR rolls over month and year ends.
        instance.add(6, 1);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis();
    }

    /**
     * Night is 22:00 through 05:59 local time; negative timestamps are never night.
     */
    public static boolean isNightTime(long timeMillis) {
        if (timeMillis < 0) {
            return false;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeMillis);
        int hour = instance.get(11);
        if (hour < 6 || hour >= 22) {
            return true;
        }
        return false;
    }
}
