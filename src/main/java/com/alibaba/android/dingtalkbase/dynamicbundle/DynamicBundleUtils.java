/*
 * Helpers for the dynamic bundle code: listToString formats lists for trace messages and traceLog
 * writes them under the "DynamicBundle" tag. The nested class holds the error codes for outcomes
 * the install task decides itself.
 */
package com.alibaba.android.dingtalkbase.dynamicbundle;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.List;

public class DynamicBundleUtils {


    public static final String TAG = "DynamicBundle";

    public static final String TRACE_TAG = "DynamicBundle";


    public static final int MODE_ONE = 1;


    /**
     * A null list gives "[]". Elements whose string form is empty are skipped, and a comma is
     * added only when something already follows the opening bracket. Example: ["a", "", "b"] gives
     * "[a,b]".
     */
    public static String listToString(List<?> list) {
        DDStringBuilder out = DDStringBuilderProxy.getDDStringBuilder().append("[");
        if (list != null) {
            for (Object o : list) {
                String content = ConvertVoUtil.objectToString(o, "");
                if (TextUtils.isEmpty(content)) {
                    continue;
                }
                if (out.length() > 1) {
                    out.append(",");
                }
                out.append(content);
            }
        }
        out.append("]");
        return out.toString();
    }

    public static void traceLog(String... str) {
        TraceUtils.trace(TRACE_TAG, StringUtils.concat2(str));
    }

    /**
     * Used for an accepted deferred install and for a canceled session; the other failures report
     * the numeric SplitInstallException or session code as a string.
     */
    public class DynamicBundleErrorCode {
        public static final String DEFERRED_INSTALL_ERROR = "-90000";
        public static final String CANCELED_ERROR         = "-90001";
    }
}
