/*
 * Formats times for display: file modification dates and clip lengths become text. formatDate and
 * getFileDate use the "yyyy-MM-dd" pattern through format, which builds a new SimpleDateFormat
 * with the China locale on every call.
 */
package com.taobao.taopai.business.share.imgpicker.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 *
 */

public class TimeUtils {
    public static final String TAG = "TimeUtils";
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static String formatDate(long time) {
        return format(time, TimeUtils.DATE_PATTERN);
    }

    public static String getFileDate(String filePath) {
        final File file = new File(filePath);
        if (file.exists()) {
            return TimeUtils.formatDate(file.lastModified());
        }

        // 如果找不到就用1970时间
        return "1970-01-01";
    }


    /**
     * Splits the count into whole minutes and the remainder, and pads each part below 10 with a
     * zero. For example, 125 gives "02:05", and 6000 gives "100:00" because minutes are not
     * capped.
     */
    public static String formatDuration(long minute) {
        // 入参单位是秒
        StringBuffer sb = new StringBuffer();
        long m = minute / 60;
        long s = minute % 60;
        if (m < 10) {
            sb.append("0");
        }
        sb.append(m).append(":");


        if (s < 10) {
            sb.append("0");
        }
        sb.append(s);
        return sb.toString();
    }

    public static String format(long time, String pattern) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(new Date(time));
    }
}
