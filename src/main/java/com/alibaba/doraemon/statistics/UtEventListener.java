/*
 * Abstract callbacks registered via Statistics.setUtEventListener for clicks, page enter and
 * leave, and manual exposure. Every method has an empty body, so a subclass overrides only the
 * events it needs.
 */
package com.alibaba.doraemon.statistics;

import java.util.Map;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 监听Ut计数处理
 * @see Statistics#setUtEventListener(UtEventListener)
 */
public abstract class UtEventListener {

    /**
     * Unlike the other click callbacks, this one receives a control name and params rather than a
     * module and monitor point.
     */
    public void onCtrlClickedWithBtn(String controlName, Map<String, String> params) {
    }

    public void onItemClicked(String module, String monitorPoint, Map<String, String> properties) {
    }

    public void onCtrlClicked(String module, String monitorPoint, Map<String, String> properties) {
    }

    public void onEnterPage(Object object, String pageSpmCnt, Map<String, String> properties) {
    }

    public void onLeavePage(Object object, String pageSpmCnt, Map<String, String> properties) {

    }

    /**
     * Mirrors the five-argument exposureManual signature. Only logName is non-null.
     */
    public void onExposureManual(@NonNull String logName, @Nullable String operationType, @Nullable String clickLogName, @Nullable String spmD, @Nullable Map<String, String> params) {
    }
}
