package com.alibaba.android.dingtalkbase.hotpatch;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

/**
 * Traces the hot-patch module's steps under the "hotpatch" module; the parts of a message are
 * joined as they come.
 */
public class HotPatchTraceUtil {

    public static void trace(String... messages) {
        TraceUtils.trace("hotpatch", "HotPatch", StringUtils.concat2(messages));
    }
}
