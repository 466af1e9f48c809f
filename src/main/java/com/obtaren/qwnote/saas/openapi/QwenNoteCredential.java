/*
 * Holds five strings: app key, device ID, account ID, access URL and access token. All five are
 * required at construction. After that, each one can be read or replaced on its own through its
 * getter and setter.
 */
package com.obtaren.qwnote.saas.openapi;

import android.annotation.NonNull;
import unnamed.ParamChecks;

public final class QwenNoteCredential {
    @NonNull
    private String accessToken;
    @NonNull
    private String accessUrl;
    @NonNull
    private String accountId;

    @NonNull
    private String appKey;

    @NonNull
    private String deviceId;

    /**
     * All five arguments go to ParamChecks.requireAllNonNull before any field is assigned.
     */
    public QwenNoteCredential(@NonNull String appKey2, @NonNull String deviceId2, @NonNull String accountId2, @NonNull String accessUrl2, @NonNull String accessToken2) {
        ParamChecks.requireAllNonNull(appKey2, deviceId2, accountId2, accessUrl2, accessToken2);
        this.appKey = appKey2;
        this.deviceId = deviceId2;
        this.accountId = accountId2;
        this.accessUrl = accessUrl2;
        this.accessToken = accessToken2;
    }

    @NonNull
    public final String getAccessToken() {
        return this.accessToken;
    }

    @NonNull
    public final String getAccessUrl() {
        return this.accessUrl;
    }

    @NonNull
    public final String getAccountId() {
        return this.accountId;
    }

    @NonNull
    public final String getAppKey() {
        return this.appKey;
    }

    @NonNull
    public final String getDeviceId() {
        return this.deviceId;
    }

    /**
     * The setters assign directly with no ParamChecks call, so whatever is passed is what the
     * matching getter returns next.
     */
    public final void setAccessToken(@NonNull String str) {
        this.accessToken = str;
    }

    public final void setAccessUrl(@NonNull String str) {
        this.accessUrl = str;
    }

    public final void setAccountId(@NonNull String str) {
        this.accountId = str;
    }

    public final void setAppKey(@NonNull String str) {
        this.appKey = str;
    }

    public final void setDeviceId(@NonNull String str) {
        this.deviceId = str;
    }
}
