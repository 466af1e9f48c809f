/*
 * Serializable parameter object for an input pilot request, built from the deprecated
 * InputReplyPilotModel through from() or through the ParamFactory held in Companion. The factory
 * copies only chatPageId, cid and payloadV2. actionType and the regenerate flag stay null and
 * false until the caller sets them, and the model's Context is not carried over.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;

public final class InputPilotParam implements Serializable {
    private static final long serialVersionUID = -10380952549436924L;
    @NonNull
    public static final ParamFactory Companion = new ParamFactory(0);
    @Nullable
    private InputPilotActionType actionType;
    @Nullable
    private String chatPageId;
    @Nullable
    private String cid;
    @Nullable
    private String payloadV2;
    /**
     * Primitive flag, so an instance built by the factory reports false until setRegenerate is
     * called.
     */
    private boolean isRegenerate;

    /**
     * Static entry point that delegates to the shared factory and returns null for a null model.
     */
    @JvmStatic
    @Nullable
    public static final InputPilotParam from(@Nullable InputReplyPilotModel inputReplyPilotModel) {
        return Companion.create(inputReplyPilotModel);
    }

    @Nullable
    public final InputPilotActionType getActionType() {
        return this.actionType;
    }

    @Nullable
    public final String getChatPageId() {
        return this.chatPageId;
    }

    @Nullable
    public final String getCid() {
        return this.cid;
    }

    @Nullable
    public final String getPayloadV2() {
        return this.payloadV2;
    }

    public final boolean isRegenerate() {
        return this.isRegenerate;
    }

    public final void setActionType(@Nullable InputPilotActionType inputPilotActionType) {
        this.actionType = inputPilotActionType;
    }

    public final void setChatPageId(@Nullable String chatPageId) {
        this.chatPageId = chatPageId;
    }

    public final void setCid(@Nullable String cid) {
        this.cid = cid;
    }

    public final void setPayloadV2(@Nullable String payloadV2) {
        this.payloadV2 = payloadV2;
    }

    public final void setRegenerate(boolean isRegenerate) {
        this.isRegenerate = isRegenerate;
    }

    public static final class ParamFactory {
        public ParamFactory() {
        }

        public ParamFactory(DefaultConstructorMarker marker) {
            this();
        }

        public ParamFactory(int i) {
        }

        @JvmStatic
        @Nullable
        public final InputPilotParam create(@Nullable InputReplyPilotModel inputReplyPilotModel) {
            // A null model yields null rather than an empty parameter object.
            if (inputReplyPilotModel == null) {
                return null;
            }
            // Only three values are copied: a model with cid "c1" gives a param with cid "c1",
            // actionType null and isRegenerate false.
            InputPilotParam inputPilotParam = new InputPilotParam();
            inputPilotParam.setChatPageId(inputReplyPilotModel.chatPageId);
            inputPilotParam.setCid(inputReplyPilotModel.cid);
            inputPilotParam.setPayloadV2(inputReplyPilotModel.payloadV2);
            return inputPilotParam;
        }
    }
}
