package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import unnamed.Nullable2;
import unnamed.StaticMethodMarker;

/**
 * Only from fills this object, and it leaves actionType null and isRegenerate false; callers must
 * set those two.
 */
public final class InputPilotParam implements Serializable {
    private static final long serialVersionUID = -10380952549436924L;
    @NonNull
    public static final ParamFactory Companion = new ParamFactory(0);
    @Nullable2
    private InputPilotActionType actionType;
    @Nullable2
    private String chatPageId;
    @Nullable2
    private String cid;
    @Nullable2
    private String payloadV2;
    /**
     * This primitive defaults to false, so an object built by from is never a regeneration unless
     * setRegenerate is called.
     */
    private boolean isRegenerate;

    /**
     * Null in, null out. Only chatPageId, cid and payloadV2 are copied, and the model's context is
     * dropped.
     */
    @StaticMethodMarker
    @Nullable2
    public static final InputPilotParam from(@Nullable2 InputReplyPilotModel inputReplyPilotModel) {
        return Companion.create(inputReplyPilotModel);
    }

    @Nullable2
    public final InputPilotActionType getActionType() {
        return this.actionType;
    }

    @Nullable2
    public final String getChatPageId() {
        return this.chatPageId;
    }

    @Nullable2
    public final String getCid() {
        return this.cid;
    }

    @Nullable2
    public final String getPayloadV2() {
        return this.payloadV2;
    }

    public final boolean isRegenerate() {
        return this.isRegenerate;
    }

    public final void setActionType(@Nullable2 InputPilotActionType inputPilotActionType) {
        this.actionType = inputPilotActionType;
    }

    public final void setChatPageId(@Nullable2 String chatPageId) {
        this.chatPageId = chatPageId;
    }

    public final void setCid(@Nullable2 String cid) {
        this.cid = cid;
    }

    public final void setPayloadV2(@Nullable2 String payloadV2) {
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

        @StaticMethodMarker
        @Nullable2
        public final InputPilotParam create(@Nullable2 InputReplyPilotModel inputReplyPilotModel) {
            if (inputReplyPilotModel == null) {
                return null;
            }
            // The copy reads the public fields directly, so any values in them pass through
            // unchecked, including null and empty strings.
            InputPilotParam inputPilotParam = new InputPilotParam();
            inputPilotParam.setChatPageId(inputReplyPilotModel.chatPageId);
            inputPilotParam.setCid(inputReplyPilotModel.cid);
            inputPilotParam.setPayloadV2(inputReplyPilotModel.payloadV2);
            return inputPilotParam;
        }
    }
}
