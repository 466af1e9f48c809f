package com.alibaba.android.dingtalkbase.utils.calendar;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.splash.SplashHelper;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.CachedContextUtil;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 节日工具类: the festival names under a day, as LunarCalendarProvider and FestivalCalendarLoader
 * put them together. Solar months come zero-based as in Calendar (like SolarTermUtil); lunar
 * months and days as LunarCalendarUtil.solarToLunar gives them. Each lookup gives null when the
 * day has no such festival.
 */
public class FestivalUtil {

    /** 公历节日, key "MMDD" */
    public static final Map<String, Integer> SOLAR_FESTIVALS = new HashMap<>();
    /** 其他纪念日, key "MMDD" */
    public static final Map<String, Integer> OTHER_FESTIVALS = new HashMap<>();
    /** 农历节日, key "MMDD" of the lunar month and day */
    public static final Map<String, Integer> LUNAR_FESTIVALS = new HashMap<>();

    static {
        SOLAR_FESTIVALS.put("0101", R.string.and_calendar_festival_new_year);
        SOLAR_FESTIVALS.put("0308", R.string.and_calendar_festival_women);
        SOLAR_FESTIVALS.put("0501", R.string.and_calendar_festival_labour);
        SOLAR_FESTIVALS.put("0504", R.string.and_calendar_festival_youth);
        SOLAR_FESTIVALS.put("0601", R.string.and_calendar_festival_children);
        SOLAR_FESTIVALS.put("0801", R.string.and_calendar_festival_army);
        SOLAR_FESTIVALS.put("0910", R.string.and_calendar_festival_teachers);
        SOLAR_FESTIVALS.put("1001", R.string.and_calendar_festival_national);
        SOLAR_FESTIVALS.put("1225", R.string.and_calendar_festival_christmas);

        OTHER_FESTIVALS.put("0214", R.string.and_calendar_festival_valentine);
        OTHER_FESTIVALS.put("0312", R.string.and_calendar_festival_arbor);
        OTHER_FESTIVALS.put("0401", R.string.and_calendar_festival_april_fools);
        OTHER_FESTIVALS.put("1224", R.string.and_calendar_festival_christmas_eve);

        LUNAR_FESTIVALS.put("0101", R.string.and_calendar_festival_spring);
        LUNAR_FESTIVALS.put("0115", R.string.and_calendar_festival_lantern);
        LUNAR_FESTIVALS.put("0505", R.string.and_calendar_festival_dragon_boat);
        LUNAR_FESTIVALS.put("0707", R.string.and_calendar_festival_qixi);
        LUNAR_FESTIVALS.put("0815", R.string.and_calendar_festival_mid_autumn);
        LUNAR_FESTIVALS.put("0909", R.string.and_calendar_festival_double_ninth);
        LUNAR_FESTIVALS.put("1208", R.string.and_calendar_festival_laba);
    }

    public static String getSolarFestival(int month, int day) {
        return lookup(SOLAR_FESTIVALS, month + 1, day);
    }

    public static String getOtherFestival(int month, int day) {
        return lookup(OTHER_FESTIVALS, month + 1, day);
    }

    /**
     * The signed-in account's birthday, as the splash birthday data stores it (yyyy-MM-dd, the
     * current and the next one, under the account's uid; SplashHelper).
     */
    public static String getSolarBirth(int month, int day) {
        String uid = AndTools.getCurrentAccountId();
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        String monthDay = String.format("-%02d-%02d", month + 1, day);
        String current = PreferenceUtilsV2.getString("PreferenceForAppStart", SplashHelper.birthdayCurrentKey(uid), "");
        String next = PreferenceUtilsV2.getString("PreferenceForAppStart", SplashHelper.birthdayNextKey(uid), "");
        if ((current != null && current.endsWith(monthDay)) || (next != null && next.endsWith(monthDay))) {
            return CachedContextUtil.getCachedString(R.string.and_calendar_festival_birthday);
        }
        return null;
    }

    /**
     * Festivals on a weekday of a month (Mother's Day, the second Sunday of May; Father's Day, the
     * third Sunday of June; Thanksgiving, the fourth Thursday of November). Only month and day are
     * given, so they are placed in the current year.
     */
    public static String getWeekFestival(int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), month, day);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        int weekOfMonth = (day - 1) / 7 + 1;
        if (month == Calendar.MAY && weekday == Calendar.SUNDAY && weekOfMonth == 2) {
            return CachedContextUtil.getCachedString(R.string.and_calendar_festival_mother);
        }
        if (month == Calendar.JUNE && weekday == Calendar.SUNDAY && weekOfMonth == 3) {
            return CachedContextUtil.getCachedString(R.string.and_calendar_festival_father);
        }
        if (month == Calendar.NOVEMBER && weekday == Calendar.THURSDAY && weekOfMonth == 4) {
            return CachedContextUtil.getCachedString(R.string.and_calendar_festival_thanksgiving);
        }
        return null;
    }

    /** 农历节日; the last day of the twelfth month is New Year's Eve (除夕). */
    public static String getLunarFestival(int lunarYear, int lunarMonth, int lunarDay) {
        if (lunarMonth == 12 && lunarDay == LunarCalendarUtil.getLunarMonthDays(lunarYear, 12)) {
            return CachedContextUtil.getCachedString(R.string.and_calendar_festival_new_year_eve);
        }
        return lookup(LUNAR_FESTIVALS, lunarMonth, lunarDay);
    }

    public static String lookup(Map<String, Integer> festivals, int month, int day) {
        Integer resId = festivals.get(String.format("%02d%02d", month, day));
        return resId == null ? null : CachedContextUtil.getCachedString(resId);
    }
}
