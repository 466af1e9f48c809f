package com.obtaren.qwnote.paas.detail.data;

import unnamed.NotNull;

public enum MinutesCopyContentType {
    TRANSCRIPT("content"),
    SUMMARY("summary");

    @NotNull
    private final String serverValue;

    /**
     * getServerValue returns this string, not the enum name; TRANSCRIPT yields content.
     */
    MinutesCopyContentType(String serverValue) {
        this.serverValue = serverValue;
    }

    @NotNull
    public final String getServerValue() {
        return serverValue;
    }
}
