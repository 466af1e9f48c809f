package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import unnamed.Nullable2;

/**
 * The JSON keys match InputReplyPilotObject one to one, and InputReplyPilotObject.from copies all
 * five fields. A field added here needs adding there and to that copy.
 */
public final class InputPilotContext implements Serializable {
    private static final long serialVersionUID = -6473947272869297669L;
    @NonNull
    public static final ContextFactory Companion = new ContextFactory(0);
    @JSONField(name = "cid")
    @Nullable2
    private String cid;
    @JSONField(name = "msgId")
    @Nullable2
    private Long msgId;
    @JSONField(name = "payloadV2")
    @Nullable2
    private String payloadV2;
    @JSONField(name = "quoteContent")
    @Nullable2
    private String quoteContent;
    @JSONField(name = "transactionId")
    @Nullable2
    private String transactionId;

    @Nullable2
    public final String getCid() {
        return this.cid;
    }

    @Nullable2
    public final Long getMsgId() {
        return this.msgId;
    }

    @Nullable2
    public final String getPayloadV2() {
        return this.payloadV2;
    }

    @Nullable2
    public final String getQuoteContent() {
        return this.quoteContent;
    }

    @Nullable2
    public final String getTransactionId() {
        return this.transactionId;
    }

    public final void setCid(@Nullable2 String cid) {
        this.cid = cid;
    }

    public final void setMsgId(@Nullable2 Long msgId) {
        this.msgId = msgId;
    }

    public final void setPayloadV2(@Nullable2 String payloadV2) {
        this.payloadV2 = payloadV2;
    }

    public final void setQuoteContent(@Nullable2 String quoteContent) {
        this.quoteContent = quoteContent;
    }

    public final void setTransactionId(@Nullable2 String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * The int constructor ignores its argument. It only builds the single static Companion.
     */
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
