/*
 * Sends trace messages under one fixed log tag and prefixes each message with its bracketed caller
 * tag when that tag is non-empty.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.utils.CommonUtils;

public class TraceLog2 {
    public static final String LOG_TAG = "dingtalkbase";

    public static void trace(String tag, String whatToTrace) {
        // A null or empty tag passes the message unchanged; tag "net" with "ok" gives "[net] ok".
        TraceUtils.trace(LOG_TAG, tag, !TextUtils.isEmpty(tag) ? StringUtils.concat2("[", tag, "] ", whatToTrace) : whatToTrace);
    }

    /**
     * The values are joined by the append helper before tracing, while traceAll concatenates its
     * strings.
     */
    public static void traceFormat(String tag, Object ... values) {
        TraceLog2.trace(tag, CommonUtils.getAppendString(values));
    }

    public static void traceAll(String tag, String ... strings) {
        TraceLog2.trace(tag, StringUtils.concat2(strings));
    }
}
