/*
 * Abstract hooks registered via Statistics.setUtEventInterceptor for button clicks, control
 * clicks, item clicks and manual exposure. Every hook returns false unless a subclass overrides
 * it, so a subclass overrides only the events it cares about.
 */
package com.alibaba.doraemon.statistics;

import java.util.Map;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 拦截Ut计数处理
 *
 * @see Statistics#setUtEventInterceptor(UtEventInterceptListener)
 */
public abstract class UtEventInterceptListener {

    public boolean onCtrlClickedWithBtn(String module, String monitorPoint, Map<String, String> properties) {
        return false;
    }

    public boolean onCtrlClicked(String module, String monitorPoint, Map<String, String> properties) {
        return false;
    }


    public boolean onItemClicked(String module, String monitorPoint, Map<String, String> properties) {
        return false;
    }


    /**
     * Takes the same arguments as the five-argument Statistics.exposureManual. Only logName is
     * marked non-null.
     */
    public boolean onExposureManual(@NonNull String logName, @Nullable String operationType, @Nullable String clickLogName, @Nullable String spmD, @Nullable Map<String, String> params) {
        return false;
    }
}
