/*
 * Reports unified float window health to ZeroUsability under the module name unify_float_window.
 * Methods that take a DDUnifyFloatWindowShowObject use its show type's enum name as the point
 * name, and they do nothing when the object or its type is null. The ForName variants take the
 * point name directly and skip that check. These are instance methods, so callers need an instance
 * even though no state is kept.
 */
package com.alibaba.android.dingtalkbase.unifyfloatwindow;

import com.alibaba.doraemon.usability.ZeroUsability;

/**
 * 统一浮窗的监控统计
 */

public class UnifyFloatWindowMonitorUtil {

    public static final String MODULE_NAME = "unify_float_window";

    /**
     * Codes are passed through unchanged as strings; this class gives them no meaning.
     */
    public static final String CODE_1 = "1";
    public static final String CODE_2 = "2";
    public static final String CODE_3 = "3";
    public static final String CODE_4 = "4";
    public static final String CODE_5 = "5";
    public static final String CODE_6 = "6";
    public static final String CODE_7 = "7";
    public static final String CODE_8 = "8";
    public static final String CODE_9 = "9";
    public static final String CODE_100 = "100";
    public static final String CODE_101 = "101";
    public static final String CODE_102 = "102";
    public static final String CODE_103 = "103";
    public static final String CODE_104 = "104";

    public void reportFail(DDUnifyFloatWindowShowObject object, String code) {
        if (object == null || object.getShowType() == null) return;
        reportFailWithMessage(object, code, "");
    }

    public void reportFailWithMessage(DDUnifyFloatWindowShowObject object, String code, String msg) {
        if (object == null || object.getShowType() == null) return;
        ZeroUsability.reportFail(MODULE_NAME, object.getShowType().name(), code, msg);
    }

    /**
     * The point name comes straight from the caller and is not checked for null.
     */
    public void reportFailForName(String name, String code) {
        ZeroUsability.reportFail(MODULE_NAME, name, code, "");
    }

    /**
     * Detail and extra default to empty strings. Every step-fail overload taking an object ends in
     * reportStepFailFull, which holds the only null check.
     */
    public void reportStepFail(DDUnifyFloatWindowShowObject object, String step) {
        reportStepFailFull(object, step, "", "");
    }

    public void reportStepFailWithDetail(DDUnifyFloatWindowShowObject object, String step, String detail) {
        reportStepFailFull(object, step, detail, "");
    }

    public void reportStepFailFull(DDUnifyFloatWindowShowObject object, String step, String detail, String extra) {
        if (object == null || object.getShowType() == null) return;
        // The last argument to ZeroUsability is always null here.
        ZeroUsability.reportStepFail(MODULE_NAME, object.getShowType().name(), step, detail, extra, null);
    }

    /**
     * Like reportStepFailFull, but with an empty detail and a caller-supplied name.
     */
    public void reportStepFailForName(String name, String step, String extra) {
        ZeroUsability.reportStepFail(MODULE_NAME, name, step, "", extra, null);
    }


    public void reportStepSuccess(DDUnifyFloatWindowShowObject object, String step) {
        if (object == null || object.getShowType() == null) return;
        ZeroUsability.reportStepSuccess(MODULE_NAME, object.getShowType().name(), step, null);
    }

    public void reportSuccess(DDUnifyFloatWindowShowObject object) {
        if (object == null || object.getShowType() == null) return;
        ZeroUsability.reportSuccess(MODULE_NAME, object.getShowType().name());
    }

    public void reportStart(DDUnifyFloatWindowShowObject object) {
        if (object == null || object.getShowType() == null) return;
        ZeroUsability.reportStart(MODULE_NAME, object.getShowType().name());
    }

}
