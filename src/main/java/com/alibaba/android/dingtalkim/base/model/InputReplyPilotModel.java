package com.alibaba.android.dingtalkim.base.model;

import android.content.Context;

import unnamed.Nullable2;

/**
 * InputPilotParam.from still converts this model. It carries chatPageId, cid and payloadV2 across
 * but not context.
 */
@kotlin.Deprecated(message = "use InputPilotParam instead")
public final class InputReplyPilotModel {
    @Nullable2
    public String chatPageId;
    @Nullable2
    public String cid;
    /**
     * context is the only field that InputPilotParam.from does not copy.
     */
    @Nullable2
    public Context context;
    @Nullable2
    public String payloadV2;

    @Nullable2
    public final String getChatPageId() {
        return this.chatPageId;
    }

    @Nullable2
    public final String getCid() {
        return this.cid;
    }

    @Nullable2
    public final Context getContext() {
        return this.context;
    }

    @Nullable2
    public final String getPayloadV2() {
        return this.payloadV2;
    }

    public final void setChatPageId(@Nullable2 String chatPageId) {
        this.chatPageId = chatPageId;
    }

    public final void setCid(@Nullable2 String cid) {
        this.cid = cid;
    }

    public final void setContext(@Nullable2 Context context) {
        this.context = context;
    }

    public final void setPayloadV2(@Nullable2 String payloadV2) {
        this.payloadV2 = payloadV2;
    }
}
