/*
 * Deprecated, serializable counterpart of InputPilotContext with the same five JSON-mapped fields
 * and the same JSON keys. It is built from an InputPilotContext through from() or through the
 * factory in Companion, which copies each field across one to one. A field present in the context
 * but absent here is therefore lost in the conversion, so the two types must change together.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;

@kotlin.Deprecated(message = "use InputPilotContext instead")
public final class InputReplyPilotObject implements Serializable {
    private static final long serialVersionUID = -3125723483518796230L;
    @NonNull
    public static final ObjectFactory Companion = new ObjectFactory(0);
    /**
     * The keys match those of InputPilotContext, so JSON written for one type maps onto the fields
     * of the other.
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

    /**
     * Static entry point that delegates to the shared factory and returns null when the context is
     * null.
     */
    @JvmStatic
    @Nullable
    public static final InputReplyPilotObject from(@Nullable InputPilotContext context) {
        return Companion.create(context);
    }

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

    public static final class ObjectFactory {
        public ObjectFactory() {
        }

        public ObjectFactory(DefaultConstructorMarker marker) {
            this();
        }

        public ObjectFactory(int i) {
        }

        @JvmStatic
        @Nullable
        public final InputReplyPilotObject create(@Nullable InputPilotContext context) {
            // A null context gives null, not an empty object.
            if (context == null) {
                return null;
            }
            InputReplyPilotObject inputReplyPilotObject = new InputReplyPilotObject();
            // Each of the five values is assigned unchanged: a context with msgId 42 and cid "c1"
            // gives an object with msgId 42 and cid "c1". The setters have no side effects, so the
            // order of these calls does not matter.
            inputReplyPilotObject.setCid(context.getCid());
            inputReplyPilotObject.setMsgId(context.getMsgId());
            inputReplyPilotObject.setTransactionId(context.getTransactionId());
            inputReplyPilotObject.setPayloadV2(context.getPayloadV2());
            inputReplyPilotObject.setQuoteContent(context.getQuoteContent());
            return inputReplyPilotObject;
        }
    }
}
