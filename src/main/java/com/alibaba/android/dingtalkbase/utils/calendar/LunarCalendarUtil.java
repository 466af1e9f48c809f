package com.alibaba.android.dingtalkbase.utils.calendar;

import android.icu.util.ChineseCalendar;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.CachedContextUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 农历工具类: converts a solar (Gregorian) date to the Chinese lunar date and names lunar days,
 * as LunarCalendarProvider and FestivalCalendarLoader use them. The conversion is Android's ICU
 * Chinese calendar.
 */
public class LunarCalendarUtil {

    /**
     * The Chinese year count (60-year cycles from ICU's ERA and YEAR) minus this is the Gregorian
     * year in which that lunar year starts.
     */
    public static final int CHINESE_YEAR_OFFSET = 2637;

    /**
     * @param year  公历年
     * @param month 公历月, zero-based as in Calendar (0 is January)
     * @param day   公历日
     * @return {lunar year, lunar month (1-12), lunar day (1-30)}; a leap month has the number of the
     * month it follows
     */
    public static long[] solarToLunar(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis());
        return new long[]{
                (lunar.get(Calendar.ERA) - 1) * 60L + lunar.get(Calendar.YEAR) - CHINESE_YEAR_OFFSET,
                lunar.get(Calendar.MONTH) + 1,
                lunar.get(Calendar.DAY_OF_MONTH)};
    }

    /** The number of days (29 or 30) of the given lunar month of the given lunar year. */
    public static int getLunarMonthDays(int lunarYear, int lunarMonth) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.clear();
        int chineseYear = lunarYear + CHINESE_YEAR_OFFSET;
        lunar.set(Calendar.ERA, (chineseYear - 1) / 60 + 1);
        lunar.set(Calendar.YEAR, (chineseYear - 1) % 60 + 1);
        lunar.set(Calendar.MONTH, lunarMonth - 1);
        lunar.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        lunar.set(Calendar.DAY_OF_MONTH, 1);
        return lunar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The text shown under a day: the month's name on its first day, else the day's number.
     */
    public static String getLunarDayName(int lunarMonth, int lunarDay) {
        if (lunarDay == 1) {
            return String.format(CachedContextUtil.getCachedString(R.string.and_calendar_lunar_month), lunarMonth);
        }
        return String.format(CachedContextUtil.getCachedString(R.string.and_calendar_lunar_day), lunarDay);
    }
}
