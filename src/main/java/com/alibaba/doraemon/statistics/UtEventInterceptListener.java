package com.alibaba.doraemon.statistics;

import java.util.Map;

import android.annotation.NonNull;
import unnamed.Nullable3;

/**
 * 拦截Ut计数处理
 *
 * @see Statistics#setUtEventInterceptor(UtEventInterceptListener)
 */
public abstract class UtEventInterceptListener {

    /**
     * Every hook returns false unless overridden, so a subclass overrides only the event kinds it
     * wants to intercept.
     */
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
     * Same parameters as the five-argument Statistics.exposureManual; only logName is marked
     * non-null.
     */
    public boolean onExposureManual(@NonNull String logName, @Nullable3 String operationType, @Nullable3 String clickLogName, @Nullable3 String spmD, @Nullable3 Map<String, String> params) {
        return false;
    }
}
