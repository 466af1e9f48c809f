/*
 * LRU cache of lunar calendar info keyed by a string built from a date's year, month and day.
 */
package com.alibaba.android.dingtalkbase.models.calendar;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.android.dingtalkbase.utils.StringUtils;

import unnamed.LunarCalendarInfo;
import unnamed.CalendarDate;

/**
 *
 * 日历数据使用的农历缓存信息
 */

public class LunarFestivalInfoCache extends LruCache<String, LunarCalendarInfo> {
    /**
     * LruCache counts one per entry by default, so up to 720 dates are held before the least
     * recently used is evicted.
     */
    public static final int MAX_SIZE = 360 * 2;

    public LunarFestivalInfoCache() {
        super(MAX_SIZE);
    }

    public void clearCache() {
        evictAll();
    }

    /**
     * Passes year, "-", month, "-", day to StringUtils.concat2; a null date gives a null key,
     * which put and get treat as a miss.
     */
    public final String buildKey(CalendarDate calendarDate) {
        if (calendarDate == null) {
            return null;
        } else {
            return StringUtils.concat2(String.valueOf(calendarDate.getYear()), "-", String.valueOf(calendarDate.getMonth()), "-", String.valueOf(calendarDate.getDay()));
        }
    }

    public void putValue(CalendarDate calendarDate, LunarCalendarInfo info) {
        this.putByKey(this.buildKey(calendarDate), info);
    }

    public final void putByKey(String key, LunarCalendarInfo info) {
        // Null or empty keys and null info are skipped, because LruCache.put rejects nulls.
        if (key != null && !TextUtils.isEmpty(key)) {
            if (info != null) {
                this.put(key, info);
            }
        }
    }

    public LunarCalendarInfo getValue(CalendarDate calendarDate) {
        return this.getByKey(this.buildKey(calendarDate));
    }

    public final LunarCalendarInfo getByKey(String key) {
        return key != null && !TextUtils.isEmpty(key) ? this.get(key) : null;
    }
}
