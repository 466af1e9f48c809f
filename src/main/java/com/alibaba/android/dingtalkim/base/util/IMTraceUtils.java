/*
 * Formats trace lines for the IM module and hands them to TraceUtils under the "im" category. The
 * two variants build the content from varargs and then go through trace.
 */
package com.alibaba.android.dingtalkim.base.util;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.utils.CommonUtils;

public class IMTraceUtils {

    public static void trace(String name, String content) {
        // A null or empty name leaves the content without the "[name] " prefix.
        String msg = !TextUtils.isEmpty(name) ? StringUtils.concat2("[", name, "] ", content) : content;
        TraceUtils.trace("im", name, msg);
    }

    public static void traceAppend(String name, Object... objects) {
        trace(name, CommonUtils.getAppendString(objects));
    }

    public static void traceJoined(String name, String... strings) {
        trace(name, StringUtils.concat2(strings));
    }
}
