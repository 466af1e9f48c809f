/*
 * Formats a trace line as "tag=<tag> " followed by the given strings, each cut to 3000 characters,
 * and sends it under the fixed tag "dt-common".
 */
package com.alibaba.android.dingtalk.common.util;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import unnamed.ThreadPools;

public class TraceUtils {

    public static final String TRACE_TAG = "dt-common";
    public static final int MAX_LOG_LENGTH = 3000;

    public static void appendTruncated(DDStringBuilder ddStringBuilder, String... objects) {
        if (objects != null) {
            for (String object : objects) {
                // A 3500-character string becomes its first 3000 characters plus "...(hide 500
                // chars)". A null element throws at length().
                if (object.length() > MAX_LOG_LENGTH) {
                    long ignore = object.length() - MAX_LOG_LENGTH;
                    ddStringBuilder.append(object.substring(0, MAX_LOG_LENGTH)).append("...(hide ").append(ignore).append(" chars)");
                } else {
                    ddStringBuilder.append(object);
                }
            }
        }
    }

    /**
     * 输出日志，过长的内容会被截断
     */
    public static void trace2(String tag, String... objects) {
        // Any Throwable, including one from a null element, drops the whole line without logging
        // it.
        try {
            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            ddStringBuilder.append("tag=").append(tag).append(" ");
            appendTruncated(ddStringBuilder, objects);

            ThreadPools.getInstance().getProvider().trace(TRACE_TAG, tag, ddStringBuilder.toString());
        } catch (Throwable throwable) {

        }
    }
}
