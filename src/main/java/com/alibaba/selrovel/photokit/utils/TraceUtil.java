/*
 * Thin wrappers over TraceUtils that fix the last argument to "im". beginTrace and recordTrace
 * make the same logTraceInfo call. A span returned by createTrace is what endTrace passes to
 * closeSpan.
 */
package com.alibaba.selrovel.photokit.utils;

import com.alibaba.wukong.analytics.TraceUtils;

import unnamed.TraceSpan;

public class TraceUtil {

    public static void traceEvent(String code, String phase, String description) {
        TraceUtils.traceEvent(code, phase, description, "im");
    }

    public static void endTrace(TraceSpan traceSpan) {
        TraceUtils.closeSpan(traceSpan);
    }

    public static void beginTrace(String code, String phase) {
        TraceUtils.logTraceInfo(code, phase, "im");
    }

    public static void recordTrace(String code, String phase){
        TraceUtils.logTraceInfo(code, phase, "im");
    }

    public static TraceSpan createTrace(String phase) {
        return TraceUtils.startTrace(phase, "im");
    }

}
