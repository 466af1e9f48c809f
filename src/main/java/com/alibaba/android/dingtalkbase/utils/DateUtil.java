/*
 * Turns epoch-millisecond timestamps and durations into display text, mostly through Android
 * DateUtils.formatDateTime using the application Context from ServiceLocator; when that call
 * throws, most formatters fall back to a hand-built numeric timestamp. The relative formatters
 * read the current clock, compare year, month and day fields, and then either return a today,
 * tomorrow or yesterday resource string or delegate to the flag-based formatters. Several of them
 * memoise their text in static LruCaches keyed by the timestamp, each entry expiring 15 minutes
 * after it was stored, and clearCaches empties every cache. The remaining methods compare
 * calendars (same day, week or month, days apart) and render elapsed or remaining durations with
 * localized unit strings.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.util.LruCache;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.interfaces.FeatureManager;
import com.alibaba.android.dingtalkbase.performance.CalendarProxy;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.Calendar;

import com.alibaba.android.dingtalkbase.widgets.views.calendarview.CalendarUtils;
import unnamed.ServiceLocator;
import unnamed.StringConcat;
import unnamed.StringConcat4;

/**
 * All state is static: ten LruCaches shared by every caller. Because the formatters read the
 * current clock on each call, the same timestamp can render differently as time passes, for
 * example switching from the today label to a plain date after midnight.
 */
public class DateUtil {

    static public final String TAG               = "DateUtil";

    /**
     * The chain gives 1,000 ms per second, 60,000 per minute, 3,600,000 per hour and 86,400,000
     * per day. These are long values, so products such as 2 * MILLIS_PER_DAY in formatTimeGroup
     * cannot overflow int.
     */
    public static final long MILLIS_PER_SECOND   = 1000L;
    public static final long MILLIS_PER_MINUTE   = 1000L * 60L;
    public static final long MILLIS_PER_HOUR     = MILLIS_PER_MINUTE * 60L;
    public static final long MILLIS_PER_DAY      = MILLIS_PER_HOUR * 24L;

    /**
     * Holds the int value 1000, taken from MILLIS_PER_SECOND.
     */
    public static final int SECONDS_PER_KILO     = (int) (MILLIS_PER_SECOND);
    /**
     * Equals 900,000 ms, which fits in an int. It is added to the current time to set each
     * CacheEntry's expiry.
     */
    public static final int FIFTEEN_MINUTES_MS   = (int) (MILLIS_PER_MINUTE * 15L);
    /**
     * getWeekOfYear adds this to week 1 of December, so those days report week 53.
     */
    public static final int WEEKS_PER_YEAR       = 52;
    public static final int MONTHS_PER_YEAR      = 12;
    /**
     * Serves both as the one-day difference in the tomorrow and yesterday checks and as the offset
     * that turns zero-based Calendar.MONTH into a 1-based month.
     */
    public static final int ONE                  = 1;

    /**
     * Immutable pair of formatted text and an absolute expiry in epoch milliseconds. A lookup
     * counts as a hit only while the current time is strictly less than expiresAt.
     */
    public static class CacheEntry {

        public final String text;
        public final long expiresAt;

        public CacheEntry(String t, long e) {
            text = t;
            expiresAt = e;
        }
    }

    /**
     * Each cache holds at most 1000 entries, because LruCache's default sizeOf counts every entry
     * as one, and drops the least recently used entry on overflow. Keys are exact millisecond
     * timestamps, so two times one millisecond apart are cached separately.
     */
    public static LruCache<Long, CacheEntry> relativeDayCache     = new LruCache<Long, CacheEntry>(1000);
    public static LruCache<Long, CacheEntry> timeOnlyCache        = new LruCache<Long, CacheEntry>(1000);
    public static LruCache<Long, CacheEntry> dateTimeWeekdayCache = new LruCache<Long, CacheEntry>(1000);
    public static LruCache<Long, CacheEntry> dateTimeCache        = new LruCache<Long, CacheEntry>(1000);
    /**
     * These two caches are reachable only through formatRelativeDayTime, formatSmartTimeCore and
     * clearCaches.
     */
    private static LruCache<Long, CacheEntry> relativeDayTimeCache = new LruCache<Long, CacheEntry>(1000);
    private static LruCache<Long, CacheEntry> smartTimeCache       = new LruCache<Long, CacheEntry>(1000);

    /**
     * These caches hold bare strings with no expiry. In this class, clearCaches is the only code
     * that touches them.
     */
    public static LruCache<Long, String> hourCache                = new LruCache<Long, String>(1000);
    public static LruCache<Long, String> minuteCache              = new LruCache<Long, String>(1000);
    public static LruCache<Long, String> dayCache                 = new LruCache<Long, String>(1000);
    public static LruCache<Long, String> weekCache                = new LruCache<Long, String>(1000);

    /**
     * Pure alias: the output is whatever formatTimeOnly produces.
     */
    public static String formatTimeShort(long timemills) {
        return formatTimeOnly(timemills);
    }

    /**
     * Shows only the time of day. Because neither FORMAT_12HOUR nor FORMAT_24HOUR is passed,
     * DateUtils follows the context's 12/24-hour setting. Unlike its siblings, this method catches
     * Throwable, so errors as well as exceptions end in formatDateFallback.
     */
    public static final String formatTimeOnly(long timemills) {
        try {
            ServiceLocator.getInstance().getConfig();
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(),
                                            timemills,
                                            DateUtils.FORMAT_SHOW_TIME);
        } catch (Throwable t) {
            return formatDateFallback(timemills);
        }
    }

    /**
     * Forces the 24-hour clock regardless of the system setting, so an afternoon time such as 3:07
     * shows hour 15. Any exception yields the full fallback timestamp, not a bare time.
     */
    public static final String formatClock(long timemills) {
        try {
            ServiceLocator.getInstance().getConfig();
            int flag = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR;
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(), timemills, flag);
        } catch (Exception e) {
            return formatDateFallback(timemills);
        }
    }

    /**
     * Abbreviated date with the year always shown and no time.
     */
    public static String formatDateAbbrev(long timemills) {
        try {
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(),
                    timemills,
                                            DateUtils.FORMAT_ABBREV_ALL
                                            | DateUtils.FORMAT_SHOW_DATE
                                            | DateUtils.FORMAT_SHOW_YEAR);
        } catch (Exception e) {
            // fall through
        }
        return formatDateFallback(timemills);
    }

    /**
     * Forces the 12-hour clock, the counterpart to formatClock.
     */
    public static final String formatTimeAmPm(long timemills) {
        try {
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(),
                                            timemills,
                                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_12HOUR);
        } catch (Exception e) {
            // fall through
        }
        return formatDateFallback(timemills);
    }

    /**
     * 格式: yyyy-MM-dd HH:mm:ss:毫秒
     */
    public static String formatDateFallback(long timeMillis) {
        // Builds yyyy-MM-dd HH:mm:ss:millis from the Calendar supplied by CalendarProxy, in that
        // Calendar's time zone. Most DateUtils-based formatters here return this string when
        // formatting throws, so callers may receive it in place of a short date or time.
        Calendar c = CalendarProxy.getCalendar();
        c.setTimeInMillis(timeMillis);
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        sb.append(c.get(Calendar.YEAR));
        sb.append("-");
        // Calendar.MONTH is zero-based, so index 2 becomes 3 and prints as "03". Every field
        // except milliseconds is padded to two digits by hand.
        int month = c.get(Calendar.MONTH) + ONE;
        if (month < 10) {
            sb.append("0");
        }
        sb.append(month);
        sb.append("-");
        int day = c.get(Calendar.DAY_OF_MONTH);
        if (day < 10) {
            sb.append("0");
        }
        sb.append(day);
        sb.append(" ");
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour);
        sb.append(":");
        int minute = c.get(Calendar.MINUTE);
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        sb.append(":");
        int second = c.get(Calendar.SECOND);
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);
        sb.append(":");
        // Milliseconds are appended unpadded: 5 ms gives ":5" and 50 ms gives ":50", so this field
        // does not have a fixed width.
        int milisecond = c.get(Calendar.MILLISECOND);
        sb.append(milisecond);
        return sb.toString();
    }

    /**
     * Date plus time. The year appears only when DateUtils decides it differs from the current
     * year, and 12 or 24 hours follows the system setting.
     */
    public static String formatDateShort(long timemills) {
        try {
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(),
                                            timemills,
                                            DateUtils.FORMAT_SHOW_DATE
                                            | DateUtils.FORMAT_SHOW_TIME);
        } catch (Exception e) {
            // fall through
        }
        return formatDateFallback(timemills);
    }

    /**
     * Abbreviated date without the year, plus a forced 24-hour time. formatDateRange uses this for
     * the two ends of a range that falls in one year but on different days.
     */
    public static final String formatDateTimeNoYear(long timemills) {
        try {
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(),
                                            timemills,
                                            DateUtils.FORMAT_ABBREV_ALL
                                            | DateUtils.FORMAT_24HOUR
                                            | DateUtils.FORMAT_SHOW_DATE
                                            | DateUtils.FORMAT_NO_YEAR
                                            | DateUtils.FORMAT_SHOW_TIME);
        } catch (Exception e) {
            return formatDateFallback(timemills);
        }
    }

    /**
     * true forces 24 hours through formatClock. false does not force 12 hours; it uses
     * formatTimeOnly, which follows the system setting.
     */
    public static final String formatTimeSmart(long timemills, boolean use24Hour) {
        return use24Hour ? formatClock(timemills) : formatTimeOnly(timemills);
    }

    /**
     * Abbreviated month and day with the year suppressed. Several relative formatters use this for
     * dates in the current year.
     */
    public static String formatMonthDay(long timeMills) {
        try {
            ServiceLocator.getInstance().getConfig();
            int flag = DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(), timeMills, flag);
        } catch (Exception e) {
        }
        return formatDateFallback(timeMills);
    }

    /**
     * Numeric date with the year always shown and no time. The relative formatters use this when
     * the target year differs from the current year.
     */
    public static String formatYearMonthDay(long timemills) {
        try {
            ServiceLocator.getInstance().getConfig();
            int flag = DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR;
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(), timemills, flag);
        } catch (Exception e) {
            // fall through
        }
        return formatDateFallback(timemills);
    }

    /**
     * @param timemills 需要格式化的时间
     * @param use24Hour 是否使用24小时制
     * @return 带年份的数字日期和时间
     */
    public static String formatDateLongOrShort(long timemills, boolean use24Hour) {
        // Both branches print a numeric date with the year and the time. The only difference is
        // that true forces 24 hours, while false leaves the hour style to the system setting.
        try {
            if (use24Hour) {
                return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(), timemills,
                                                DateUtils.FORMAT_NUMERIC_DATE
                                                | DateUtils.FORMAT_24HOUR
                                                | DateUtils.FORMAT_SHOW_DATE
                                                | DateUtils.FORMAT_SHOW_YEAR
                                                | DateUtils.FORMAT_SHOW_TIME);
            }

            int flags = DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_SHOW_TIME;
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(), timemills, flags);
        } catch (Exception e) {
            // fall through
        }
        return formatDateFallback(timemills);
    }

    /**
     * Same flags as the 24-hour branch of formatDateLongOrShort. formatDateRange uses it for both
     * ends of a range that spans two years.
     */
    public static String formatDateLong(long timeMills) {
        try {
            int FORMAT_FLAG = DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_24HOUR | DateUtils.FORMAT_SHOW_DATE
                              | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME;
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(), timeMills, FORMAT_FLAG);
        } catch (Exception e) {
        }
        return formatDateFallback(timeMills);
    }

    /**
     * Same flags as the non-24-hour branch of formatDateLongOrShort: a numeric date with the year,
     * plus a time in the system's hour style.
     */
    public static String formatFullDate(long when) {
        try {
            int flag = DateUtils.FORMAT_NUMERIC_DATE
                       | DateUtils.FORMAT_SHOW_DATE
                       | DateUtils.FORMAT_SHOW_YEAR
                       | DateUtils.FORMAT_SHOW_TIME;
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(), when, flag);
        } catch (Exception e) {

        }
        return formatDateFallback(when);
    }

    /**
     * 格式: 日期 HH:mm（24小时制）
     */
    public static String formatMonthDayShort(long when) {
        // Date plus forced 24-hour time. Because neither SHOW_YEAR nor NO_YEAR is set, DateUtils
        // shows the year only when it is not the current year.
        try {
            int flag = DateUtils.FORMAT_SHOW_TIME
                       | DateUtils.FORMAT_24HOUR
                       | DateUtils.FORMAT_SHOW_DATE;
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(), when, flag);
        } catch (Exception e) {

        }
        return formatDateFallback(when);
    }

    /**
     * Abbreviated month name, with FORMAT_NO_MONTH_DAY suppressing the day and an optional year.
     * There is no try block, so exceptions from ServiceLocator or DateUtils propagate to callers
     * such as formatTimeGroup instead of producing the fallback.
     */
    public static String formatMonth(long timeMills, boolean withYear) {
        if (withYear) {
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(),
                                            timeMills,
                                            DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NO_MONTH_DAY
                                            | DateUtils.FORMAT_SHOW_YEAR);

        }

        return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(),
                                        timeMills,
                                        DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NO_MONTH_DAY);
    }

    /**
     * Abbreviated weekday name only. formatDateTimeWithWeekday and formatRelativeDay append it
     * after a date.
     */
    public static final String formatWeekday(long timeMills) {
        try {
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(), timeMills,
                                            DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_WEEKDAY);
        } catch (Exception e) {
            return formatDateFallback(timeMills);
        }
    }

    /**
     * On failure this returns an empty string rather than the fallback timestamp, so callers must
     * handle "".
     */
    public static String formatYearMonth(long timeMills) {
        try {
            return DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(), timeMills,
                                            DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE
                                            | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the caller's Context instead of the application one, so its resources and configuration
     * drive the output. The text includes the year, the weekday and a numeric date.
     */
    public static String formatDateWithWeekday(long timeMills, Context context) {
        try {
            return DateUtils.formatDateTime(context, timeMills,
                                            DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_ABBREV_MONTH
                                            | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_DATE
                                            | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
        } catch (Exception e) {
            return formatDateFallback(timeMills);
        }
    }

    /**
     * 判断是否早于当前时间加一个月
     * 
     * @param test
     * @return
     */
    public static boolean isBeforeNextMonth(Calendar test) {
        // Returns true only when test is strictly before the current moment plus one calendar
        // month. Calendar.add clamps the day, so a current day of 31 followed by a 30-day month
        // compares against day 30.
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.setTimeInMillis(System.currentTimeMillis());
        nextMonth.add(Calendar.MONTH, 1);
        return test.before(nextMonth);
    }


    public static boolean isBeforeNextYear(Calendar test) {
        // Same rule with a one-year step: a test time exactly one year from now returns false, and
        // the day is clamped the same way as in the month case.
        Calendar oneBeforeNow = Calendar.getInstance();
        oneBeforeNow.setTimeInMillis(System.currentTimeMillis());
        oneBeforeNow.add(Calendar.YEAR, 1);
        return test.before(oneBeforeNow);
    }

    /**
     * Converts both instants with the default time zone before comparing dates, so two instants
     * can count as the same day in one zone and not in another.
     */
    public static boolean isSameDay(long t1, long t2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeInMillis(t1);
        c2.setTimeInMillis(t2);
        return isSameDayCalendar(c1, c2);
    }

    /**
     * Compares the year, month and day-of-month fields of each calendar, so each calendar's own
     * time zone applies. The time of day is ignored.
     */
    public static boolean isSameDayCalendar(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
               && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Builds default-zone calendars and delegates to isSameWeekCalendar.
     */
    public static boolean isSameWeek(long t1, long t2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeInMillis(t1);
        c2.setTimeInMillis(t2);
        return isSameWeekCalendar(c1, c2);
    }

    /**
     * Because YEAR must match, days of a single Monday-start week that is split by the new year
     * compare as different weeks.
     */
    public static boolean isSameWeekCalendar(Calendar c1, Calendar c2) {
        // Compares years and week numbers, after getWeekOfYear has applied the Monday start to both
        // calendars.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && getWeekOfYear(c1) == getWeekOfYear(c2);
    }

    /**
     * Calling this changes the caller's Calendar to a Monday week start, which persists after
     * return and affects later WEEK_OF_YEAR reads on that object. The first week's minimal-days
     * rule still comes from the calendar's locale.
     */
    public static int getWeekOfYear(Calendar c) {
        c.setFirstDayOfWeek(Calendar.MONDAY);
        int week = c.get(Calendar.WEEK_OF_YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        // 十二月里属于下一年第一周的日期算作第53周
        if (month == MONTHS_PER_YEAR && week == 1) {
            week = week + WEEKS_PER_YEAR;
        }
        return week;
    }

    /**
     * Default-zone wrapper around isSameMonthCalendar.
     */
    public static boolean isSameMonth(long t1, long t2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeInMillis(t1);
        c2.setTimeInMillis(t2);
        return isSameMonthCalendar(c1, c2);
    }

    /**
     * Matches on year and zero-based month only; the day and time are ignored.
     */
    public static boolean isSameMonthCalendar(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
               ;
    }

    /**
     * 与当前时间相差的天数
     *
     * @param timeMills 日期时间的毫秒数
     * @param keepSign 为 false 时取绝对值
     * @return 天数，不大于0时返回0
     */
    public static long getDaysFromNow(long timeMills, boolean keepSign) {
        // diff is positive for past times. Integer division truncates toward zero and any result
        // of 0 or less becomes 0. For example, 2.5 days ago gives 2, and a time 30 hours ahead
        // with keepSign true gives -1, which is clamped to 0.
        long diff = AndTools.getCurrentTimeMillis() - timeMills;
        long days = (!keepSign ? Math.abs(diff) : diff) / MILLIS_PER_DAY;
        if (days <= 0L) {
            return 0L;
        }
        return days;
    }

    /**
     * 两个时间所在日期之间相差的天数
     */
    public static int getDaysBetween(long start, long end) {
        // Truncates both instants to local midnight and rounds the day difference, so a 23- or
        // 25-hour daylight-saving day still counts as 1. For example, a start at 23:50 and an end
        // at 00:10 the next day gives 1. The result is negative when end falls on an earlier date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        // startDay must be read here, before the same calendar is reset to end. The start half
        // zeroes seconds and milliseconds through CalendarUtils.setFieldsAndGetMillis; the end
        // half sets them directly.
        long startDay = CalendarUtils.setFieldsAndGetMillis(calendar, Calendar.SECOND, 0, Calendar.MILLISECOND, 0);
        calendar.setTimeInMillis(end);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return (int) Math.round((calendar.getTimeInMillis() - startDay) / (double) MILLIS_PER_DAY);
    }

    /**
     * 日期 + 星期 + 时间（24小时制）
     * 
     * @param timeMills 日期时间的毫秒数
     * @param useCache 是否使用缓存
     * @return 格式化的日期时间
     */
    public static String formatDateTimeWithWeekday(long timeMills, boolean useCache) {
        // The current time is read once and used for both the expiry check and the new expiry, so
        // an entry stays valid for 15 minutes from this moment.
        long currentTimeMills = System.currentTimeMillis();
        if (useCache) {
            CacheEntry cacheEntry = dateTimeWeekdayCache.get(timeMills);
            if ((cacheEntry != null) && currentTimeMills < cacheEntry.expiresAt) {
                return cacheEntry.text;
            }
        }
        // A different year selects a numeric date with the year; the same year selects month and
        // day only. The weekday and a forced 24-hour clock follow. A cached entry keeps its year
        // choice until it expires, even if the year turns over in the meantime.
        Calendar calendar = CalendarProxy.getCalendar();
        calendar.setTimeInMillis(currentTimeMills);
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(timeMills);
        int dateYear = calendar.get(Calendar.YEAR);
        String text;
        if (currentYear != dateYear) {
            text = StringUtils.concat(formatYearMonthDay(timeMills), " ", formatWeekday(timeMills), " ",
                                      formatClock(timeMills));
        } else {
            text = StringUtils.concat(formatMonthDay(timeMills), " ", formatWeekday(timeMills),
                                      " " + formatClock(timeMills));
        }
        if (useCache) {
            // Only cache-enabled calls store results. A call with useCache false neither reads nor
            // writes the cache.
            dateTimeWeekdayCache.put(timeMills, new CacheEntry(text, currentTimeMills + FIFTEEN_MINUTES_MS));
        }
        return text;
    }

    /**
     * 日期 + 星期
     * 
     * @param timeMills 日期时间的毫秒数
     * @param useCache 是否使用缓存
     * @return 格式化的日期
     */
    public static String formatDateTimeCached(long timeMills, boolean useCache) {
        // Same flow as formatDateTimeWithWeekday but without the clock, and using its own
        // dateTimeCache, so the two never return each other's text.
        long currentTime = System.currentTimeMillis();
        if (useCache) {
            CacheEntry cacheEntry = dateTimeCache.get(timeMills);
            if ((cacheEntry != null) && currentTime < cacheEntry.expiresAt) {
                return cacheEntry.text;
            }
        }
        Calendar calendar = CalendarProxy.getCalendar();
        calendar.setTimeInMillis(currentTime);
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(timeMills);
        int dateYear = calendar.get(Calendar.YEAR);
        String text;
        if (currentYear != dateYear) {
            text = StringUtils.concat(formatYearMonthDay(timeMills), " ", formatWeekday(timeMills));
        } else {
            text = StringUtils.concat(formatMonthDay(timeMills), " ", formatWeekday(timeMills));
        }
        if (useCache) {
            dateTimeCache.put(timeMills, new CacheEntry(text, currentTime + FIFTEEN_MINUTES_MS));
        }
        return text;
    }

    /**
     * Always uses the cache, so the text for a given timestamp may be up to 15 minutes old.
     */
    public static String formatDateTimeDefault(long timeMills) {
        return formatDateTimeCached(timeMills, true);
    }

    /**
     * Always uses dateTimeWeekdayCache, with the same 15-minute staleness.
     */
    public static String formatDateTimeWeekdayDefault(long timeMills) {
        return formatDateTimeWithWeekday(timeMills, true);
    }

    /**
     * 相对日显示： 今天 22:07 明天 22:07 或 12月12日 12:12，跨年只显示日期
     * 
     * @param timeMills 日期时间的毫秒数
     * @param useCache 是否使用缓存
     * @return 格式化的相对日期时间
     */
    public static String formatRelativeDayTime(long timeMills, boolean useCache) {
        // Looks up relativeDayTimeCache first; a hit must not yet have expired.
        long currentTimeMills = System.currentTimeMillis();
        if (useCache) {
            CacheEntry cacheEntry = relativeDayTimeCache.get(timeMills);
            if ((cacheEntry != null) && currentTimeMills < cacheEntry.expiresAt) {
                return cacheEntry.text;
            }
        }
        Calendar calendar = CalendarProxy.getCalendar();
        calendar.setTimeInMillis(currentTimeMills);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DATE);
        calendar.setTimeInMillis(timeMills);
        int dateYear = calendar.get(Calendar.YEAR);
        int dateMonth = calendar.get(Calendar.MONTH);
        int dateDay = calendar.get(Calendar.DATE);
        // For a different year this returns the date without a time, and that result is not
        // cached.
        if (currentYear != dateYear) {
            return formatYearMonthDay(timeMills);
        }
        String text;
        // Tomorrow is recognised only within the same month, so the last day of a month followed
        // by the first of the next month falls to the month-day branch. Past dates also land
        // there, since only a +1 day difference is labelled.
        if (dateDay == currentDay && currentMonth == dateMonth) {
            text = ServiceLocator.getInstance().getApplication().getString(R.string.calendar_today) + " "
                   + formatClock(timeMills);
        } else if (ONE == dateDay - currentDay && currentMonth == dateMonth) {
            text = ServiceLocator.getInstance().getApplication().getString(R.string.calendar_tomorrow) + " "
                   + formatClock(timeMills);
        } else {
            // Month and day plus a forced 24-hour time, used for every other date in the current
            // year.
            text = formatMonthDay(timeMills) + " " + formatClock(timeMills);
        }
        if (useCache) {
            relativeDayTimeCache.put(timeMills, new CacheEntry(text, currentTimeMills + FIFTEEN_MINUTES_MS));
        }
        return text;
    }

    /**
     * 相对日显示： 今天 明天 或 日期 + 星期
     * 
     * @param timeMills 日期时间的毫秒数
     * @param useCache 是否使用缓存
     * @return 格式化的相对日期
     */
    public static String formatRelativeDay(long timeMills, boolean useCache) {
        // Same decision tree as formatRelativeDayTime without times. Results go into
        // relativeDayCache.
        long currentTimeMills = System.currentTimeMillis();
        if (useCache) {
            CacheEntry cacheEntry = relativeDayCache.get(timeMills);
            if ((cacheEntry != null) && currentTimeMills < cacheEntry.expiresAt) {
                return cacheEntry.text;
            }
        }
        Calendar calendar = CalendarProxy.getCalendar();
        calendar.setTimeInMillis(currentTimeMills);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DATE);
        calendar.setTimeInMillis(timeMills);
        int dateYear = calendar.get(Calendar.YEAR);
        int dateMonth = calendar.get(Calendar.MONTH);
        int dateDay = calendar.get(Calendar.DATE);
        if (currentYear != dateYear) {
            // Dates in another year return the numeric date with year and the weekday, without
            // caching.
            return formatYearMonthDay(timeMills) + " " + formatWeekday(timeMills);
        }
        String text;
        if (dateDay == currentDay && currentMonth == dateMonth) {
            text = ServiceLocator.getInstance().getApplication().getString(R.string.calendar_today);
        } else if (ONE == dateDay - currentDay && currentMonth == dateMonth) {
            text = ServiceLocator.getInstance().getApplication().getString(R.string.calendar_tomorrow);
        } else {
            // Month-day plus the weekday; the today and tomorrow branches show the label alone.
            text = formatMonthDay(timeMills) + " " + formatWeekday(timeMills);
        }
        if (useCache) {
            relativeDayCache.put(timeMills, new CacheEntry(text, currentTimeMills + FIFTEEN_MINUTES_MS));
        }
        return text;
    }

    /**
     * 秒数格式化为 m:ss
     * 
     * @param duration
     * @return
     */
    public static String formatClockDuration(int duration) {
        // Seconds become m:ss with unpadded minutes, for example 75 gives "1:15". At an hour or
        // more the minutes keep growing, so 3725 gives "62:05".
        return formatClockDurationFull(duration, false, false);
    }

    /**
     * Minutes stay unpadded. includesHours chooses between HH:mm:ss and large minute counts for
     * durations of an hour or more.
     */
    public static String formatClockDurationOptional(int duration, boolean includesHours) {
        return formatClockDurationFull(duration, includesHours, false);
    }

    public static String formatClockDurationFull(int duration, boolean includesHours, boolean padMinutes) {
        // Zero and negative durations always give "0:00", whatever the flags.
        if (duration <= 0) {
            return "0:00";
        }

        final int minutes = duration / 60;
        int minutesRemained;

        // Under one hour, padMinutes is the only flag that matters: 65 gives "01:05" with padding
        // and "1:05" without.
        if (minutes < 60) {
            final int seconds = duration % 60;
            final String minString = padMinutes ? padTwoDigits(minutes) : String.valueOf(minutes);
            return StringUtils.concat(minString, ":", padTwoDigits(seconds));
        }

        // Example: 3725 gives minutes 62, hours 1, minutesRemained 2 and seconds 3725 - 3600 - 120
        // = 5, so "01:02:05". Any duration of 24 hours or more, such as 86400, is clamped to
        // "23:59:59".
        if (includesHours) {
            final int hours = minutes / 60;
            if (hours >= 24) {
                return "23:59:59";
            }
            minutesRemained = minutes % 60;
            return StringUtils.concat(padTwoDigits(hours), ":", padTwoDigits(minutesRemained), ":",
                                      padTwoDigits(duration - hours * 3600 - minutesRemained * 60));
        }
        // Without hours the minutes are unbounded, so 3725 gives "62:05". The seconds are the
        // remainder after whole minutes.
        return StringUtils.concat(String.valueOf(minutes), ":", padTwoDigits(duration - minutes * 60));
    }

    /**
     * 返回时间段显示
     * 
     * @param dateTime1 开始时间
     * @param dateTime2 结束时间
     * @return
     */
    public static String formatDateRange(long dateTime1, long dateTime2) {
        // DAY_OF_YEAR is compared only after the years are known to match, so equal values mean
        // the same calendar date. The method does not check that dateTime1 precedes dateTime2.
        String dateRange = null;
        Calendar aCal = CalendarProxy.getCalendar();
        aCal.setTimeInMillis(dateTime1);
        int date1Year = aCal.get(Calendar.YEAR);
        int date1Date = aCal.get(Calendar.DAY_OF_YEAR);
        aCal.setTimeInMillis(dateTime2);
        int date2Year = aCal.get(Calendar.YEAR);
        int date2Date = aCal.get(Calendar.DAY_OF_YEAR);
        // 如果跨年，都带年份显示
        if (date1Year != date2Year) {
            // Across years, both ends get a numeric date with year and a 24-hour time, joined by
            // "~".
            dateRange = StringUtils.concat(formatDateLong(dateTime1), "~", formatDateLong(dateTime2));
        } else if (date1Date == date2Date) {
            // 如果同一天，结束时间只显示时间
            dateRange = StringUtils.concat(formatDateTimeWithWeekday(dateTime1, false), "~", formatClock(dateTime2));
        } else {
            // Different days in one year: both ends get an abbreviated date without the year and a
            // 24-hour time.
            dateRange = StringUtils.concat(formatDateTimeNoYear(dateTime1), "~", formatDateTimeNoYear(dateTime2));

        }
        return dateRange;
    }

    /**
     * 格式: /yyyy/MM/dd/HH/毫秒数/
     * 
     * @param timeMills 日期时间的毫秒数
     * @return
     */
    public static String formatSlashDateTime(long timeMills) {
        // Produces /yyyy/MM/dd/HH/<epoch millis>/ with month, day and hour padded to two digits.
        // For example, hour 7 prints "07". The raw timestamp is appended unformatted, so two
        // instants in the same hour share the leading path but differ in the last segment.
        Calendar calendar = CalendarProxy.getCalendar();
        calendar.setTimeInMillis(timeMills);
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        sb.append("/");
        sb.append(calendar.get(Calendar.YEAR));
        sb.append("/");
        int month = calendar.get(Calendar.MONTH) + ONE;
        if (month < 10) {
            sb.append("0");
        }
        sb.append(month);
        sb.append("/");
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day < 10) {
            sb.append("0");
        }
        sb.append(day);
        sb.append("/");
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour);
        sb.append("/");
        sb.append(timeMills);
        sb.append("/");
        return sb.toString();
    }

    /**
     * 已用时长显示：超过一天、h:mm 或分钟数
     * 
     * @param dur
     * @return
     */
    public static String formatElapsedTime(long dur) {
        // Picks one of three bands: a day or more, at least an hour, or minutes. Whichever band
        // applies, the chosen text is wrapped by the and_elapsed_time_above_prefix resource.
        Resources resources = ServiceLocator.getInstance().getApplication().getResources();
        String elapsedString;
        if (dur >= MILLIS_PER_DAY) {
            elapsedString = resources.getString(R.string.and_elapsed_time_above_one_day);
        } else if (dur >= MILLIS_PER_HOUR) {
            // Example: 90 minutes gives hour 1 and min 30. Both are passed as unpadded strings, so
            // 65 minutes passes "1" and "5" to the h_mm resource.
            int hour = (int) (dur / MILLIS_PER_HOUR);
            int min = (int) ((dur % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE);
            elapsedString = resources.getString(R.string.and_elapsed_time_short_format_h_mm, String.valueOf(hour),
                                                String.valueOf(min));
        } else {
            // Below one minute the count is raised to 1 so the plural resource never receives 0.
            // For example, 20 seconds gives 1, while 59 min 59 s truncates to 59.
            int mins = (int) (dur / MILLIS_PER_MINUTE);
            mins = mins == 0 ? 1 : mins;
            elapsedString = resources.getQuantityString(R.plurals.duration_minutes, mins, mins);
        }
        return resources.getString(R.string.and_elapsed_time_above_prefix, elapsedString);
    }

    /**
     * Keeps zero sub-units and shows exactly one hour as minutes.
     */
    public static String formatElapsedDefault(Context context, long dur) {
        return formatElapsedText(context, dur, false, false);
    }

    /**
     * Same as the default, except that the caller chooses whether zero minutes or zero hours are
     * dropped.
     */
    public static String formatElapsedTextOptional(Context context, long dur, boolean deleteZero) {
        return formatElapsedText(context, dur, deleteZero, false);
    }

    // for text
    public static String formatElapsedText(Context context, long dur, boolean deleteZero, boolean defaultHour) {
        // A null context returns null instead of throwing. Every result is a count followed by a
        // localized unit string.
        if (context == null) {
            return null;
        }
        // Anything up to and including one minute, zero and negative values included, reads as 1
        // minute.
        if (dur <= (MILLIS_PER_MINUTE)) {
            return "1" + context.getString(R.string.dt_common_utils_date_min);
        }
        // Minutes truncate, so 150,000 ms gives 2.
        if (dur < MILLIS_PER_HOUR) {
            long minutes = dur / MILLIS_PER_MINUTE;
            return minutes + context.getString(R.string.dt_common_utils_date_min);
        } else if (dur == MILLIS_PER_HOUR) {
            // Exactly one hour reads as 1 hour only when defaultHour is true; otherwise it reads
            // as 60 minutes. 61 minutes goes on to the next band as 1 hour 1 minute.
            if (defaultHour) {
                return "1" + context.getString(R.string.dt_common_utils_date_hour);
            }
            long minutes = dur / MILLIS_PER_MINUTE;
            return minutes + context.getString(R.string.dt_common_utils_date_min);
        } else if (dur < MILLIS_PER_DAY) {
            // Seconds are dropped: 1 h 30 min 5 s gives 1 hour 30 minutes. With deleteZero, an
            // exact 2 hours gives only the hour part; without it the zero minutes are printed.
            int hours = (int) (dur / MILLIS_PER_HOUR);
            int minutes = (int) ((dur % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE);
            if (deleteZero && minutes == 0) {
                return hours + context.getString(R.string.dt_common_utils_date_hour);
            } else {
                return hours + context.getString(R.string.dt_common_utils_date_hour) + minutes
                       + context.getString(R.string.dt_common_utils_date_min);
            }
        } else {
            // Minutes are dropped: 26 hours gives 1 day 2 hours. deleteZero drops the hour part
            // when it is 0.
            int days = (int) (dur / MILLIS_PER_DAY);
            int hours = (int) ((dur % MILLIS_PER_DAY) / MILLIS_PER_HOUR);
            if (deleteZero && hours == 0) {
                return days + context.getString(R.string.dt_common_utils_date_day);
            }
            return days + context.getString(R.string.dt_common_utils_date_day) + hours
                   + context.getString(R.string.dt_common_utils_date_hour);
        }
    }

    /**
     * Fills the ${minute}, ${hour} and ${day} placeholders of three localized templates with
     * String.replace. A null context returns null.
     */
    public static String formatElapsedWithSpace(Context context, long dur) {
        if (context == null) {
            return null;
        }
        String minutesStr = context.getString(R.string.dt_common_utils_date_min_with_space);
        String hourStr = context.getString(R.string.dt_common_utils_date_hour_with_space);
        String dayStr = context.getString(R.string.dt_common_utils_date_day_with_space);

        if (dur <= (MILLIS_PER_MINUTE)) {
            return minutesStr.replace("${minute}", "1");
        }
        // The comparison here is <=, so exactly one hour gives 60 in the minute template. 61
        // minutes uses the hour template with 1 and 1.
        if (dur <= MILLIS_PER_HOUR) {
            return minutesStr.replace("${minute}", String.valueOf(dur / MILLIS_PER_MINUTE));
        } else if (dur < MILLIS_PER_DAY) {
            int hours = (int) (dur / MILLIS_PER_HOUR);
            int minutes = (int) ((dur % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE);
            return hourStr.replace("${hour}", String.valueOf(hours)).replace("${minute}", String.valueOf(minutes));
        } else {
            // Example: 50 hours gives day 2 and hour 2. Minutes are not shown in this band.
            int days = (int) (dur / MILLIS_PER_DAY);
            int hours = (int) ((dur % MILLIS_PER_DAY) / MILLIS_PER_HOUR);
            return dayStr.replace("${day}", String.valueOf(days)).replace("${hour}", String.valueOf(hours));
        }
    }

    /**
     * 相对日显示： 11:11 或 昨天 或 05月11日
     * 
     * @param timeMills 日期时间的毫秒数
     * @return 格式化的相对日期
     */
    public static String formatSmartTime(long timeMills, boolean useSecond) {
        // No cache and a system-styled time for today. Shows the time, a yesterday label or a
        // month-day depending on how far the target lies from today.
        return formatSmartTimeCore(timeMills, useSecond, false, false);
    }

    /**
     * 相对日显示： 11:11 或 昨天 或 05月11日
     * 
     * @param timeMills 日期时间的毫秒数
     * @param useCache 是否使用缓存
     * @return 格式化的相对日期
     */
    public static String formatSmartTimeFull(long timeMills, boolean useSecond, boolean useCache) {
        // Like formatSmartTime, with optional use of smartTimeCache.
        return formatSmartTimeCore(timeMills, useSecond, useCache, false);
    }

    public static String formatSmartTimeCore(long timeMills, boolean useSecond, boolean useCache, boolean use24Hour) {
        // The cache key is the timestamp alone, so within 15 minutes an entry stored by one call
        // is returned to any later call for the same timestamp, whatever its flags.
        long currentTimeMills = System.currentTimeMillis();
        if (useCache) {
            CacheEntry cacheEntry = smartTimeCache.get(timeMills);
            if ((cacheEntry != null) && currentTimeMills < cacheEntry.expiresAt) {
                return cacheEntry.text;
            }
        }

        Calendar calendar = CalendarProxy.getCalendar();
        calendar.setTimeInMillis(currentTimeMills);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DATE);
        calendar.setTimeInMillis(timeMills);
        int dateYear = calendar.get(Calendar.YEAR);
        int dateMonth = calendar.get(Calendar.MONTH);
        int dateDay = calendar.get(Calendar.DATE);
        // Other years return a numeric date with the year, and that result is not cached.
        if (currentYear != dateYear) {
            FeatureManager.getInstance().getFeatureInterface().is24HourFormatEnable();
            return formatYearMonthDay(timeMills);
        }
        String text;
        // Within the same month, the same day shows the time, the previous day shows the yesterday
        // label and other days show month-day. Any other month also shows month-day, so the first
        // of a month never labels the last day of the previous month as yesterday.
        if (currentMonth == dateMonth) {
            if (dateDay == currentDay) {
                if (use24Hour) {
                    text = formatClock(timeMills);
                } else {
                    text = formatTimeOnly(timeMills);
                }
            } else if (ONE == currentDay - dateDay) {
                text = ServiceLocator.getInstance().getApplication().getString(R.string.calendar_yesterday);
            } else {
                text = formatMonthDay(timeMills);
            }
        } else {
            text = formatMonthDay(timeMills);
        }
        if (useCache) {
            smartTimeCache.put(timeMills, new CacheEntry(text, currentTimeMills + FIFTEEN_MINUTES_MS));
        }
        return text;
    }

    /**
     * 相对日显示： 11:11 或 昨天 11:11 或 日期时间
     *
     * @param timeMills 日期时间的毫秒数
     * @param use24Hour 是否使用24小时制
     * @return 格式化的相对日期时间
     */
    public static String formatSmartDateTime(long timeMills, boolean use24Hour) {
        // Has no cache. Other years get a numeric date with the year and time, with 24 hours
        // forced only when use24Hour is true.
        long currentTimeMills = System.currentTimeMillis();
        ServiceLocator.getInstance().getConfig();
        Calendar calendar = CalendarProxy.getCalendar();
        calendar.setTimeInMillis(currentTimeMills);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DATE);
        calendar.setTimeInMillis(timeMills);
        int dateYear = calendar.get(Calendar.YEAR);
        int dateMonth = calendar.get(Calendar.MONTH);
        int dateDay = calendar.get(Calendar.DATE);
        if (currentYear != dateYear) {
            FeatureManager.getInstance().getFeatureInterface().is24HourFormatEnable();
            return formatDateLongOrShort(timeMills, use24Hour);
        }
        if (currentMonth == dateMonth) {
            if (dateDay == currentDay) {
                return formatTimeSmart(timeMills, use24Hour);
            }
            // Yesterday label, a space and the time are joined in a DDStringBuilder. This applies
            // only when the target is one day earlier in the same month.
            if (ONE == currentDay - dateDay) {
                return DDStringBuilderProxy.getDDStringBuilder()
                        .append(ServiceLocator.getInstance().getApplication().getString(R.string.calendar_yesterday))
                        .append(" ").append(formatTimeSmart(timeMills, use24Hour)).toString();
            }
            // Earlier or later days in the same month, and dates in other months of this year, get
            // a date plus time.
            return formatDateSmart(timeMills, use24Hour);
        }
        return formatDateSmart(timeMills, use24Hour);
    }

    /**
     * true gives a date with a forced 24-hour time. false gives a date and time in the system
     * style. In both, DateUtils shows the year only when it differs from now.
     */
    public static String formatDateSmart(long timeMills, boolean use24Hour) {
        if (use24Hour) {
            return formatMonthDayShort(timeMills);
        }
        return formatDateShort(timeMills);
    }

    /**
     * 相对日期显示
     * 今天 20:31
     * 明天 20:31
     * 3月5日 20:31
     * 2014年3月5日 20:31
     *
     * @param timeMillis
     * @return
     */
    public static String formatDateTimeRelative(long timeMillis) {
        // Negative input returns "Invalid". Because tomorrow is checked with DAY_OF_YEAR inside
        // one year, it also works across a month boundary; yesterday gets no label.
        if (timeMillis < 0) {
            return "Invalid";
        }
        Calendar calendar = CalendarProxy.getCalendar();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int nowYear = calendar.get(Calendar.YEAR);
        int nowDay = calendar.get(Calendar.DAY_OF_YEAR);

        calendar.setTimeInMillis(timeMillis);
        int timeYear = calendar.get(Calendar.YEAR);
        int timeDay = calendar.get(Calendar.DAY_OF_YEAR);

        String result = null;
        if (nowYear != timeYear) {
            result = DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(), timeMillis,
                                              DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                                                      | DateUtils.FORMAT_SHOW_TIME);
        } else if (timeDay == nowDay) {
            result = StringUtils.concat(ServiceLocator.getInstance().getApplication()
                           .getString(R.string.calendar_today), " ", formatTimeOnly(timeMillis));
        } else if (ONE == timeDay - nowDay) {
            result = StringUtils.concat(ServiceLocator.getInstance().getApplication()
                           .getString(R.string.calendar_tomorrow), " ", formatTimeOnly(timeMillis));
        } else {
            result = DateUtils.formatDateTime(ServiceLocator.getInstance().getApplication(), timeMillis,
                                              DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
        }
        return result;
    }

    /**
     * Reads the clock from Utils.getCorrectedTimeMillis rather than System.currentTimeMillis.
     * Calendar.add rolls over months and years, so the last day of a month yields the first of the
     * next before the time fields are zeroed.
     */
    public static long getNextDayStartMillis() {
        long now = Utils.getCorrectedTimeMillis();
        Calendar nextDayStart = CalendarProxy.getCalendar();
        nextDayStart.setTimeInMillis(now);
        nextDayStart.add(Calendar.DAY_OF_MONTH, 1);
        nextDayStart.set(Calendar.HOUR_OF_DAY, 0);
        nextDayStart.set(Calendar.MILLISECOND, 0);
        return CalendarUtils.setFieldsAndGetMillis(nextDayStart, Calendar.MINUTE, 0, Calendar.SECOND, 0);
    }

    /**
     * 按时间远近分组显示：最近、今天、昨天、前天、本月、月份或更早
     *
     * @param timeMills 日期时间的毫秒数
     * @param recentForToday 今天是否显示为最近
     * @return 分组名称
     */
    public static String formatTimeGroup(long timeMills, boolean recentForToday) {
        // Any timestamp at or after the next midnight is grouped as recent, whatever
        // recentForToday says. Only earlier times continue to the bands below.
        long now = Utils.getCorrectedTimeMillis();
        if (timeMills >= getNextDayStartMillis()) {
            return ServiceLocator.getInstance().getApplication().getString(R.string.dt_calendar_recent);
        }
        Calendar calendar = CalendarProxy.getCalendar();
        calendar.setTimeInMillis(now);
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(timeMills);
        int timeYear = calendar.get(Calendar.YEAR);
        int timeMonth = calendar.get(Calendar.MONTH);
        // Two or more years back is always early. The previous year continues to the month table
        // at the end.
        if (nowYear - timeYear > 1) {
            return ServiceLocator.getInstance().getApplication().getString(R.string.dt_calendar_early);
        }
        // Rebuilds today's date at hour 0, and through CalendarUtils at minute 0 and second 0, to
        // get the boundary between today and earlier.
        Calendar todayStart = CalendarProxy.getCalendar();
        todayStart.set(Calendar.YEAR, nowYear);
        todayStart.set(Calendar.MONTH, nowMonth);
        todayStart.set(Calendar.DAY_OF_MONTH, nowDay);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        long todayStartMillis = CalendarUtils.setFieldsAndGetMillis(todayStart, Calendar.MINUTE, 0, Calendar.SECOND, 0);
        // Times from today's start until next midnight form the today band. recentForToday only
        // picks which label it shows.
        if (timeMills >= todayStartMillis) {
            if (recentForToday) {
                return ServiceLocator.getInstance().getApplication().getString(R.string.dt_calendar_recent);
            }
            return ServiceLocator.getInstance().getApplication().getString(R.string.calendar_today);
        }
        // diff is measured back from today's midnight. For example, 10 hours before it gives
        // yesterday, and 30 hours before it gives the day before yesterday.
        long diff = todayStartMillis - timeMills;
        if (diff <= MILLIS_PER_DAY) {
            return ServiceLocator.getInstance().getApplication().getString(R.string.calendar_yesterday);
        }
        if (diff <= 2 * MILLIS_PER_DAY) {
            return ServiceLocator.getInstance().getApplication()
                    .getString(R.string.calendar_the_day_before_yesterday);
        }
        // Same year and older: the same month gives the month label, 1 to 3 months back gives the
        // month name, and 4 or more gives early. For example, month index 5 against index 2 is a
        // gap of 3, giving the name; against index 1 the gap is 4, giving early.
        if (nowYear == timeYear) {
            if (nowMonth == timeMonth) {
                return ServiceLocator.getInstance().getApplication().getString(R.string.dt_calendar_month);
            }
            if (nowMonth - timeMonth < 4) {
                return formatMonth(timeMills, false);
            }
            return ServiceLocator.getInstance().getApplication().getString(R.string.dt_calendar_early);
        }
        // 跨年时，最近三个月内的显示带年份的月份
        if (nowMonth == Calendar.MARCH && timeMonth == Calendar.DECEMBER
            || nowMonth == Calendar.FEBRUARY && (timeMonth == Calendar.DECEMBER || timeMonth == Calendar.NOVEMBER)
            || nowMonth == Calendar.JANUARY && (timeMonth == Calendar.DECEMBER || timeMonth == Calendar.NOVEMBER
                                                || timeMonth == Calendar.OCTOBER)) {
            // Across the year boundary this allows gaps of 1 to 3 months: January with October to
            // December, February with November or December, and March with December. The year is
            // included because the month belongs to the previous year.
            return formatMonth(timeMills, true);
        }
        // Every other month of the previous year is grouped as early.
        return ServiceLocator.getInstance().getApplication().getString(R.string.dt_calendar_early);
    }

    /**
     * 格式: yyyy-MM-dd HH:mm:ss
     *
     * @param timemills
     * @return
     */
    public static String formatDateTimeIso(long timemills) {
        // Same layout as formatDateFallback without the milliseconds field. It uses the Calendar's
        // zone.
        Calendar c = CalendarProxy.getCalendar();
        c.setTimeInMillis(timemills);
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        sb.append(c.get(Calendar.YEAR));
        sb.append("-");
        int month = c.get(Calendar.MONTH) + ONE;
        if (month < 10) {
            sb.append("0");
        }
        sb.append(month);
        sb.append("-");
        int day = c.get(Calendar.DAY_OF_MONTH);
        if (day < 10) {
            sb.append("0");
        }
        sb.append(day);
        sb.append(" ");
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour);
        sb.append(":");
        int minute = c.get(Calendar.MINUTE);
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        sb.append(":");
        int second = c.get(Calendar.SECOND);
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);
        return sb.toString();
    }

    public static String formatDateTimeWithSeconds(long timemills) {
        // Negative input returns "Invalid". Otherwise the date carries the year only when it
        // differs from now, followed by the time in the system's hour style.
        if (timemills < 0) {
            return "Invalid";
        }
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        Calendar calendar = CalendarProxy.getCalendar();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int nowYear = calendar.get(Calendar.YEAR);

        calendar.setTimeInMillis(timemills);
        int timeYear = calendar.get(Calendar.YEAR);
        if (nowYear != timeYear) {
            builder.append(formatYearMonthDay(timemills));
        } else {
            builder.append(formatMonthDay(timemills));
        }
        builder.append(" ").append(formatTimeOnly(timemills));

        return builder.toString();
    }

    /**
     * Another pure alias for formatTimeOnly.
     */
    public static String formatTimeOfDay(long timemills) {
        return formatTimeOnly(timemills);
    }

    /**
     * Negative timestamps give "Invalid" instead of a time.
     */
    public static String formatTimeOrInvalid(long timemills) {
        if (timemills < 0) {
            return "Invalid";
        }
        return formatTimeOnly(timemills);
    }

    public static String formatDateYearAware(long timemills) {
        // Uses Calendar.getInstance instead of CalendarProxy. Another year gives a numeric date
        // with the year; otherwise month and day.
        long now = System.currentTimeMillis();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(now);
        int nowYear = time.get(Calendar.YEAR);

        time.setTimeInMillis(timemills);
        int timeYear = time.get(Calendar.YEAR);
        if (nowYear != timeYear) {
            return formatYearMonthDay(timemills);
        }
        return formatMonthDay(timemills);
    }

    /**
     * Negative input returns "Invalid"; otherwise this delegates to formatDateYearAware.
     */
    public static String formatDateYearAwareOrInvalid(long timemills) {
        if (timemills < 0) {
            return "Invalid";
        }
        return formatDateYearAware(timemills);
    }

    // 剩余时间倒计时
    public static String formatElapsedDuration(long dur) {
        // Remaining time in minutes and seconds, each followed by a unit resource; a part that is
        // zero is omitted. Hours are not split off, so 3,700,000 ms gives 61 minutes 40 seconds.
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();

        // Zero or negative time left shows as 0 seconds.
        if (dur <= 0) {
            sb.append(0).append(ServiceLocator.getInstance().getApplication().getString(R.string.dt_common_sec));
            return sb.toString();
        } else {
            // Example: 125,000 ms gives 2 minutes 5 seconds. 120,000 ms gives sec 0, so only "2"
            // with the minute unit is shown.
            long seconds = dur / MILLIS_PER_SECOND;
            long min = seconds / 60;
            long sec = seconds % 60;

            long min2Use = min;
            long sec2Use = sec;
            // Between 1 and 999 ms the whole seconds are 0, so 1 second is forced and a positive
            // remainder never renders as empty text.
            if (seconds <= 0 && sec <= 0) {
                sec2Use = ONE;
            }
            if (min2Use > 0) {
                sb.append(min2Use).append(ServiceLocator.getInstance().getApplication()
                                              .getString(R.string.dt_common_min));
            }
            if (sec2Use > 0) {
                sb.append(sec2Use).append(ServiceLocator.getInstance().getApplication()
                                              .getString(R.string.dt_common_sec));
            }
        }
        return sb.toString();
    }

    public static String formatFullDateAlias(long timemills) {
        return formatFullDate(timemills);
    }

    public static String formatMonthDayAlias(long timemills) {
        return formatMonthDay(timemills);
    }

    public static String formatYearMonthDayAlias(long timemills) {
        return formatYearMonthDay(timemills);
    }

    public static String formatDateWithRelativeDay(long createtime, Context context) {
        // Negative input returns "Invalid". Today and yesterday need the same year and month; all
        // else, including other years, falls to month-day without the year.
        if (createtime < 0) {
            return "Invalid";
        }
        long now = System.currentTimeMillis();
        Calendar calendar = CalendarProxy.getCalendar();
        calendar.setTimeInMillis(now);
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(createtime);
        int createYear = calendar.get(Calendar.YEAR);
        int createMonth = calendar.get(Calendar.MONTH) + 1;
        int createDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (nowYear == createYear) {
            if (createMonth == nowMonth) {
                if (createDay == nowDay) {
                    // 今天
                    return context.getResources().getString(R.string.calendar_today);
                } else if (nowDay - createDay == 1) {
                    // 昨天
                    return context.getResources().getString(R.string.calendar_yesterday);
                }
            }
        }
        return formatMonthDay(createtime);
    }

    public static String formatDateYearAwareWithRelativeDay(long createtime, Context context) {
        // Negative input returns an empty string instead of "Invalid". Non-labelled dates from
        // another year include the year through formatDateYearAware.
        if (createtime < 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        Calendar calendar = CalendarProxy.getCalendar();
        calendar.setTimeInMillis(now);
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(createtime);
        int createYear = calendar.get(Calendar.YEAR);
        int createMonth = calendar.get(Calendar.MONTH) + 1;
        int createDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (nowYear == createYear) {
            if (createMonth == nowMonth) {
                if (createDay == nowDay) {
                    // 今天
                    return context.getResources().getString(R.string.calendar_today);
                } else if (nowDay - createDay == 1) {
                    // 昨天
                    return context.getResources().getString(R.string.calendar_yesterday);
                }
            }
        }
        return formatDateYearAware(createtime);
    }

    /**
     * Negative input returns "Invalid"; otherwise a numeric date with the year.
     */
    public static String formatDateOrInvalid(long timemills) {
        if (timemills < 0) {
            return "Invalid";
        }
        return formatYearMonthDay(timemills);
    }

    /**
     * Only 0 to 9 gain a leading zero: 7 gives "07", while -5 stays "-5" and 123 stays "123".
     */
    public static String padTwoDigits(int value) {
        if (value >= 0 && value < 10) {
            return StringUtils.concat("0", String.valueOf(value));
        } else {
            return String.valueOf(value);
        }
    }

    public static String formatDateAutoYear(long timemills) {
        // Reads the clock through AndTools.getCurrentTimeMillis. Another year gives a numeric date
        // with the year and time; the same year gives date and time, where DateUtils omits the
        // year.
        long now = AndTools.getCurrentTimeMillis();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(now);
        int nowYear = time.get(Calendar.YEAR);

        time.setTimeInMillis(timemills);
        int timeYear = time.get(Calendar.YEAR);
        if (nowYear != timeYear) {
            return formatFullDate(timemills);
        }
        return formatDateShort(timemills);
    }

    public static String formatRecentTime(long timemills) {
        long now = System.currentTimeMillis();
        Context context = ServiceLocator.getInstance().getApplication();
        // 一分钟之内
        if (timemills > now - MILLIS_PER_MINUTE) {
            return context.getString(R.string.calendar_just_now);
        }

        Calendar time = CalendarProxy.getCalendar();
        time.setTimeInMillis(now);
        int nowYear = time.get(Calendar.YEAR);
        int nowMonth = time.get(Calendar.MONTH);
        int nowDay = time.get(Calendar.DATE);

        time.setTimeInMillis(timemills);
        int postYear = time.get(Calendar.YEAR);
        int postMonth = time.get(Calendar.MONTH);
        int postDay = time.get(Calendar.DATE);
        String result = null;
        // Another year gives the date alone. Today gives a 24-hour time; yesterday, only within
        // the same month, gives the label plus the time; anything else gives month-day plus the
        // time.
        if (nowYear != postYear) {
            result = formatYearMonthDay(timemills);
        } else if (postDay == nowDay && nowMonth == postMonth) {
            // 同一天
            result = formatClock(timemills);
        } else if (ONE == nowDay - postDay && nowMonth == postMonth) {
            // 昨天
            result = StringUtils.concat(context.getString(R.string.calendar_yesterday), " ", formatClock(timemills));
        } else {
            result = StringUtils.concat(formatMonthDay(timemills), " ", formatClock(timemills));
        }
        return result;
    }

    public static String formatAmPmClock(long timemills, Context context) {
        // Negative input returns "Invalid". AM_PM picks the morning or afternoon label.
        if (timemills < 0) {
            return "Invalid";
        }
        Calendar time = CalendarProxy.getCalendar();
        time.setTimeInMillis(timemills);
        String result = null;
        if (time.get(Calendar.AM_PM) == Calendar.AM) {
            result = context.getResources().getString(R.string.calendar_morning);
        } else {
            result = context.getResources().getString(R.string.calendar_afternoon);
        }
        String hourStr = null;
        // Calendar.HOUR runs 0 to 11, so noon and midnight show "00". For example, 15:07 gives the
        // afternoon label and "03:07", which fill the two arguments of the date_format_am_pm_hh_mm
        // pattern.
        int hour = time.get(Calendar.HOUR);
        if (hour >= 10)
            hourStr = String.valueOf(hour);
        else
            hourStr = StringConcat.concatWithInt("0", hour);
        String minuteStr = null;
        int minute = time.get(Calendar.MINUTE);
        if (minute >= 10) {
            minuteStr = String.valueOf(minute);
        } else {
            minuteStr = StringConcat.concatWithInt("0", minute);
        }
        result = String.format(context.getString(R.string.date_format_am_pm_hh_mm), result,
                               StringConcat4.concat(hourStr, ":", minuteStr));
        return result;
    }

    // 格式: HH:mm:ss
    public static String formatTimeHms(long timemills) {
        // 24-hour time with every field padded, so 9:05:03 gives "09:05:03".
        Calendar time = CalendarProxy.getCalendar();
        time.setTimeInMillis(timemills);
        int hour = time.get(Calendar.HOUR_OF_DAY);
        String hourStr = hour >= 10 ? String.valueOf(hour) : StringConcat.concatWithInt("0", hour);
        int minute = time.get(Calendar.MINUTE);
        String minuteStr = minute >= 10 ? String.valueOf(minute) : StringConcat.concatWithInt("0", minute);
        int second = time.get(Calendar.SECOND);
        String secondStr = second >= 10 ? String.valueOf(second) : StringConcat.concatWithInt("0", second);
        return String.format("%s:%s:%s", hourStr, minuteStr, secondStr);
    }

    // 格式: HH:mm:ss:毫秒
    public static String formatClockTime(long timemills) {
        // Milliseconds are appended unpadded here, so 7 ms gives ":7" while the other fields
        // always take two digits.
        Calendar c = CalendarProxy.getCalendar();
        c.setTimeInMillis(timemills);
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();

        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour);

        sb.append(":");
        int minute = c.get(Calendar.MINUTE);
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);

        sb.append(":");
        int second = c.get(Calendar.SECOND);
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);

        sb.append(":");
        int milisecond = c.get(Calendar.MILLISECOND);
        sb.append(milisecond);

        return sb.toString();
    }

    /**
     * 将数字转为字符串
     * 
     * @param number
     * @return
     */
    public static String formatIntAsString(int number) {
        return String.valueOf(number);
    }

    /**
     * Empties only timeOnlyCache; the other nine caches keep their entries.
     */
    public static void clearTimeOnlyCache() {
        timeOnlyCache.evictAll();
    }

    /**
     * Empties all ten caches. Otherwise CacheEntry text lives up to 15 minutes and the String
     * caches until size eviction, so clearing drops text formatted under locale, time-zone or
     * clock settings that have since changed.
     */
    public static void clearCaches() {
        relativeDayCache.evictAll();
        relativeDayTimeCache.evictAll();
        smartTimeCache.evictAll();
        dateTimeWeekdayCache.evictAll();
        dateTimeCache.evictAll();
        timeOnlyCache.evictAll();

        hourCache.evictAll();
        minuteCache.evictAll();
        dayCache.evictAll();
        weekCache.evictAll();
    }
}
