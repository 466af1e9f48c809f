package com.alibaba.doraemon.statistics;

import java.util.Map;

import android.annotation.NonNull;
import unnamed.Nullable3;

/**
 * 监听Ut计数处理
 * @see Statistics#setUtEventListener(UtEventListener)
 */
public abstract class UtEventListener {

    /**
     * All callbacks are empty, so subclasses override only what they need. This one takes the
     * control name and params, not module and monitor point.
     */
    public void onCtrlClickedWithBtn(String controlName, Map<String, String> params) {
    }

    public void onItemClicked(String module, String monitorPoint, Map<String, String> properties) {
    }

    public void onCtrlClicked(String module, String monitorPoint, Map<String, String> properties) {
    }

    /**
     * Enter and leave receive the page object and its spm-cnt rather than a module name.
     */
    public void onEnterPage(Object object, String pageSpmCnt, Map<String, String> properties) {
    }

    public void onLeavePage(Object object, String pageSpmCnt, Map<String, String> properties) {

    }

    public void onExposureManual(@NonNull String logName, @Nullable3 String operationType, @Nullable3 String clickLogName, @Nullable3 String spmD, @Nullable3 Map<String, String> params) {
    }
}
