/*
 * Gives the current time, preferring the server clock from LWP. It formats timestamps through
 * Android DateUtils as a numeric date with year and time. If formatting throws, it falls back to a
 * relative span such as "5 minutes ago". The two formatters differ only in the unit they accept
 * and in whether the failure is printed.
 */
package com.alibaba.selrovel.photokit.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.selrovel.protocol.android.LWP;

public class TimeUtil {

    /**
     * A server time of zero or less is treated as unknown, and the device clock is used instead.
     */
    public static long getServerTimeMillis() {
        long servertime = LWP.getServerTime();
        if (servertime > 0) {
            return servertime;
        }
        return System.currentTimeMillis();
    }

    /**
     * 将时间戳转换成友好类型的时间 Android 自带FORMAT_SHOW_YEAR
     *
     * @param timestampSeconds long: 时间戳（秒）
     */
    public static String formatTimestampSeconds(Context context, long timestampSeconds) {
        String timestampString = "";
        // DateUtils expects milliseconds, so seconds are scaled by 1000: 90 seconds become 90000.
        long timestamp = timestampSeconds * 1000;
        try {
            timestampString = DateUtils.formatDateTime(
                    context, timestamp, DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_YEAR
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_NUMERIC_DATE
            );
        } catch (Exception exception) {
            // The exception is dropped silently here, unlike in formatTimestampMillis.
            timestampString = DateUtils
                    .getRelativeTimeSpanString(context, timestamp)
                    .toString();
        }
        return timestampString;
    }

    /**
     * 将时间戳转换成友好类型的时间 Android 自带FORMAT_SHOW_YEAR
     *
     * @param timestamp long: 时间戳
     */
    public static String formatTimestampMillis(Context context, long timestamp) {
        String timestampString = "";
        try {
            timestampString = DateUtils.formatDateTime(
                    context, timestamp, DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_YEAR
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_NUMERIC_DATE
            );
        } catch (Exception exception) {
            exception.printStackTrace();
            timestampString = DateUtils
                    .getRelativeTimeSpanString(context, timestamp)
                    .toString();
        }
        return timestampString;
    }
}
