/*
 * Carries a traceid string and a data string as public fields with getters and a toString; the
 * no-argument constructor leaves both null.
 */
package com.dingtalk.infinity_sync_service;

public final class ReportData {

    public String traceid;

    public String data;

    /**
     * Both arguments are stored as given, nulls included, with no checks.
     */
    public ReportData(String traceid, String data) {
        this.traceid = traceid;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getTraceid() {
        return traceid;
    }

    @Override
    public String toString() {
        return "ReportData{" +
                "traceid=" + traceid +
                ",data=" + data +
                "}";
    }

    public ReportData() {}
}
