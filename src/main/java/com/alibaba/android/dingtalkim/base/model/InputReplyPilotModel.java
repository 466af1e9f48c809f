/*
 * Deprecated, mutable input model holding a chat page id, conversation id, payload and an Android
 * Context. InputPilotParam.from maps it to the newer type and copies every field except the
 * Context.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.content.Context;

import android.annotation.Nullable;

@kotlin.Deprecated(message = "use InputPilotParam instead")
public final class InputReplyPilotModel {
    @Nullable
    public String chatPageId;
    @Nullable
    public String cid;
    /**
     * Holding a Context here keeps it reachable for as long as this model is reachable; it is the
     * one field that the conversion to InputPilotParam drops.
     */
    @Nullable
    public Context context;
    @Nullable
    public String payloadV2;

    @Nullable
    public final String getChatPageId() {
        return this.chatPageId;
    }

    @Nullable
    public final String getCid() {
        return this.cid;
    }

    @Nullable
    public final Context getContext() {
        return this.context;
    }

    @Nullable
    public final String getPayloadV2() {
        return this.payloadV2;
    }

    public final void setChatPageId(@Nullable String chatPageId) {
        this.chatPageId = chatPageId;
    }

    public final void setCid(@Nullable String cid) {
        this.cid = cid;
    }

    public final void setContext(@Nullable Context context) {
        this.context = context;
    }

    public final void setPayloadV2(@Nullable String payloadV2) {
        this.payloadV2 = payloadV2;
    }
}
