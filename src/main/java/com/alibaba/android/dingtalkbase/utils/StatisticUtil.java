/*
 * Static wrappers that look up the STATISTICS artifact from Doraemon on every call and forward
 * fault, success/failure rate and control-click events to it with the arguments passed through.
 * Nothing is cached, so each report repeats the lookup and cast. The ByKey variants reuse the
 * three-argument click call with a null page.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.Map;

public class StatisticUtil {
    public static void reportFaultEvent(int faultCode) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).commitFaultEvent(faultCode);
    }

    public static void reportRateFail(String module, String point, String code, String message) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).commitRateFail(module, point, code, message);
    }

    public static void reportRateSuccess(String module, String point) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).commitRateSuccess(module, point);
    }

    public static void reportCtrlClick(String controlName) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked(controlName);
    }

    public static void reportCtrlClickInPage(String page, String controlName, Map params) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked(page, controlName, params);
    }

    public static void reportCtrlClickWithMap(String controlName, Map params) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked(controlName, params);
    }

    /**
     * Same as reportCtrlClickInPage with a null page and null params, so only the control name is
     * reported.
     */
    public static void reportCtrlClickByKey(String controlName) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked(null, controlName, null);
    }

    public static void reportCtrlClickByKeyWithMap(String controlName, Map params) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked(null, controlName, params);
    }
}
