package com.alibaba.android.dingtalkbase.performance;

import java.util.Calendar;

/**
 * The base module's name for Doraemon's {@link com.alibaba.doraemon.performance.CalendarProxy}:
 * the soft-referenced Calendar it holds, under the names this module's callers use.
 */
public class CalendarProxy extends com.alibaba.doraemon.performance.CalendarProxy {

    public static Calendar getInstance() {
        return getCalendar();
    }
}
