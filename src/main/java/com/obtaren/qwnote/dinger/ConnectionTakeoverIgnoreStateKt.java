/*
 * Packs the local date into a single int so days can be compared.
 */
package com.obtaren.qwnote.dinger;

import java.util.Calendar;

public final class ConnectionTakeoverIgnoreStateKt {
    private static final int DAYS_PER_YEAR_KEY = 1000;

    /**
     * @return 本地当前日期，格式：年份 * 1000 + 当年第几天（1-365 或 366）。
     */
    static final int currentLocalDay() {
        Calendar calendar = Calendar.getInstance();
        // Day 45 of year Y gives Y * 1000 + 45. Since DAY_OF_YEAR never exceeds 366, each date
        // gets its own value and later dates compare greater.
        return calendar.get(Calendar.YEAR) * DAYS_PER_YEAR_KEY + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
