/*
 * View object built from a PreResponseModel by Companion.fromModel, which copies the transaction
 * ID and sticky info as they are and turns the nullable sendBytes into a primitive int. The
 * getters and setters give plain access to the three public fields.
 */
package com.alibaba.android.dingtalkbase.translate.obj;

import com.alibaba.android.dingtalkbase.translate.model.PreResponseModel;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class PreResponseObject {
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * A primitive int, unlike the model's Integer, so it can never be null.
     */
    public int sendBytes;
    @Nullable
    public String stickyInfo;
    @Nullable
    public String transactionId;

    public final int getSendBytes() {
        return this.sendBytes;
    }

    @Nullable
    public final String getStickyInfo() {
        return this.stickyInfo;
    }

    @Nullable
    public final String getTransactionId() {
        return this.transactionId;
    }

    public final void setSendBytes(int i) {
        this.sendBytes = i;
    }

    public final void setStickyInfo(@Nullable String str) {
        this.stickyInfo = str;
    }

    public final void setTransactionId(@Nullable String str) {
        this.transactionId = str;
    }

    public static final class Companion {
        public Companion() {
        }

        @Nullable
        public final PreResponseObject fromModel(@Nullable PreResponseModel model) {
            // A null model gives a null object, so callers must handle a null result.
            if (model == null) {
                return null;
            }
            PreResponseObject obj = new PreResponseObject();
            obj.setTransactionId(model.transactionId);
            obj.setStickyInfo(model.stickyInfo);
            // ConvertVoUtil.convertInteger reduces the boxed Integer to the int that the setter
            // needs.
            obj.setSendBytes(ConvertVoUtil.convertInteger(model.sendBytes));
            return obj;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
