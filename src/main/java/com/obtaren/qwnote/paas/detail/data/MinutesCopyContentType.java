/*
 * Two content types, each tied to the fixed string sent to the server for it: "content" for
 * TRANSCRIPT and "summary" for SUMMARY.
 */
package com.obtaren.qwnote.paas.detail.data;

import android.annotation.NonNull;

public enum MinutesCopyContentType {
    TRANSCRIPT("content"),
    SUMMARY("summary");

    @NonNull
    private final String serverValue;

    MinutesCopyContentType(String serverValue) {
        this.serverValue = serverValue;
    }

    @NonNull
    public final String getServerValue() {
        return serverValue;
    }
}
