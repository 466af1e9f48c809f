/*
 * Pairs two SyncRetryExponential schedules, one for data and one for rebase, held in public
 * fields.
 */
package com.alibaba.android.sync;

/**
 * <p>
 * 设置流重试配置
 */
public final class SyncStreamRetryPreference {

    public SyncRetryExponential dataExponential;

    public SyncRetryExponential rebaseExponential;

    /**
     * Either argument may be null and is stored as is. The no-argument constructor also leaves
     * both fields null, so callers of getDataExponential or getRebaseExponential must handle null.
     */
    public SyncStreamRetryPreference(SyncRetryExponential dataExponential,
                                     SyncRetryExponential rebaseExponential) {
        this.dataExponential = dataExponential;
        this.rebaseExponential = rebaseExponential;
    }

    public SyncRetryExponential getDataExponential() {
        return dataExponential;
    }

    public SyncRetryExponential getRebaseExponential() {
        return rebaseExponential;
    }

    @Override
    public String toString() {
        return "SyncStreamRetryPreference{" +
                "dataExponential=" + dataExponential +
                ",rebaseExponential=" + rebaseExponential + "}";
    }

    public SyncStreamRetryPreference() {
    }
}
