package com.taobao.taopai.business.util;

import java.util.Locale;

/**
 * Value formatting for the editor's labels.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * A time in milliseconds as minutes and seconds, "mm:ss" (83000 gives "01:23"; the minutes go
     * on past 59; a negative time reads as 00:00).
     */
    public static String makeTimeString(long timeMs) {
        long seconds = Math.max(0, timeMs) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
