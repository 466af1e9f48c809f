/*
 * Serializable, JSON-mapped context for an input pilot, carrying a conversation id, message id,
 * transaction id, payload and quote text through plain getters and setters.
 * InputReplyPilotObject.from copies all five values from an instance of this class into the
 * deprecated type. A field added here is therefore not carried across unless that factory copies
 * it too.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class InputPilotContext implements Serializable {
    private static final long serialVersionUID = -6473947272869297669L;
    /**
     * Shared static factory instance; its class declares only constructors, so it adds no
     * behaviour to this type.
     */
    @NonNull
    public static final ContextFactory Companion = new ContextFactory(0);
    /**
     * Each JSONField name equals its field name, so the JSON keys stay fixed even if a Java field
     * is renamed.
     */
    @JSONField(name = "cid")
    @Nullable
    private String cid;
    @JSONField(name = "msgId")
    @Nullable
    private Long msgId;
    @JSONField(name = "payloadV2")
    @Nullable
    private String payloadV2;
    @JSONField(name = "quoteContent")
    @Nullable
    private String quoteContent;
    @JSONField(name = "transactionId")
    @Nullable
    private String transactionId;

    @Nullable
    public final String getCid() {
        return this.cid;
    }

    @Nullable
    public final Long getMsgId() {
        return this.msgId;
    }

    @Nullable
    public final String getPayloadV2() {
        return this.payloadV2;
    }

    @Nullable
    public final String getQuoteContent() {
        return this.quoteContent;
    }

    @Nullable
    public final String getTransactionId() {
        return this.transactionId;
    }

    public final void setCid(@Nullable String cid) {
        this.cid = cid;
    }

    public final void setMsgId(@Nullable Long msgId) {
        this.msgId = msgId;
    }

    public final void setPayloadV2(@Nullable String payloadV2) {
        this.payloadV2 = payloadV2;
    }

    public final void setQuoteContent(@Nullable String quoteContent) {
        this.quoteContent = quoteContent;
    }

    public final void setTransactionId(@Nullable String transactionId) {
        this.transactionId = transactionId;
    }

    public static final class ContextFactory {
        public ContextFactory() {
        }

        public ContextFactory(DefaultConstructorMarker marker) {
            this();
        }

        public ContextFactory(int i) {
        }
    }
}
