/*
 * Shared helpers for the native-library code: identity-based ids for strings, lists and arrays, a
 * trace logger under the "DynamicSo" tag, and the error code strings passed to callbacks.
 */
package com.alibaba.android.dingtalkbase.dso;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.util.List;

public class DynamicSoUtils {

    public static final String TAG = "DynamicSo";

    public static boolean enabled = false;
    public static final String DSO_DIR = "dso";

    /**
     * Returns the hex form of System.identityHashCode, or null for null input, and the list and
     * array variants work the same way. The value follows the object reference, not its contents,
     * so equal objects can get different ids.
     */
    public static String hashOfString(String str) {
        return str == null ? null : Integer.toHexString(System.identityHashCode(str));
    }

    public static String hashOfList(List<String> list) {
        return list == null ? null : Integer.toHexString(System.identityHashCode(list));
    }

    public static String hashOfArray(String[] str) {
        return str == null ? null : Integer.toHexString(System.identityHashCode(str));
    }

    /**
     * Joins all the parts with StringUtils.concat2 and makes a single trace call.
     */
    public static void traceLog(String... str) {
        TraceUtils.trace(TAG, StringUtils.concat2(str));
    }

    /**
     * The codes are strings; PARAM_INVALID is the one DynamicSoManager reports for a missing name
     * list.
     */
    public class DynamicSoErrorCode {
        public static final String PARAM_INVALID         = "90001";
        public static final String CHECK_ERROR_2          = "90002";

        public static final String CHECK_ERROR_3          = "90100";
        public static final String CHECK_ERROR_4          = "90101";
        public static final String CHECK_ERROR_5          = "90102";

        public static final String REGISTER_ERROR_1       = "90200";
        public static final String REGISTER_ERROR_2       = "90201";
        public static final String REGISTER_ERROR_3       = "90202";

        public static final String INSTALL_ERROR_1        = "90203";
        public static final String INSTALL_ERROR_2        = "90204";

        public static final String DOWNLOAD_ERROR_1       = "90300";
        public static final String DOWNLOAD_ERROR_2       = "90301";
        public static final String DOWNLOAD_ERROR_3       = "90302";
    }
}
