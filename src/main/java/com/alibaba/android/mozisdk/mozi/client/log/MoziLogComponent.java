/*
 * Holds the context and log sink for a conference, and copies the room, user and tenant ids from
 * the conference client whenever a config is set.
 */
package com.alibaba.android.mozisdk.mozi.client.log;

import android.content.Context;

import com.alibaba.android.mozisdk.mozi.client.MoziComponent;

import owt.base.api.IFileRotatingLogSink;

import unnamed.MoziConferenceClient;
import android.annotation.NonNull;

public class MoziLogComponent extends MoziComponent {
    /**
     * 20 times 1024 times 1024 bytes.
     */
    public static final int MAX_LOG_SIZE_BYTES = 20971520;
    public Context context;
    public MoziConferenceClient config;
    public IFileRotatingLogSink logSink;
    public String roomId;
    public String userId;
    public String tenantId;

    private void setContext(Context context) {
        this.context = context;
    }

    @Deprecated
    public MoziLogComponent(Context context) {
        this.context = context;
    }

    @Override
    public void setSession(@NonNull MoziConferenceClient session) {
        this.session = session;
    }

    public String getTenantId() {
        return tenantId;
    }

    @Override
    public void setConfig(MoziConferenceClient config) {
        this.config = config;
        // A null config still replaces the stored config field but leaves the previous room, user
        // and tenant ids unchanged.
        if (config != null) {
            this.roomId = this.config.getRoomId();
            this.userId = this.config.getUserId();
            // Needs the client's conference API to be present whenever a config is set.
            this.tenantId = this.config.getConferenceApi().getTenantId();
        }
    }

    public MoziLogComponent() {
    }
}
