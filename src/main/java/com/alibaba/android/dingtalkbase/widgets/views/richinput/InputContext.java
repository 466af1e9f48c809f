/*
 * Holds the optional text and payload kind of a rich input, both readable through getters. Builder
 * writes straight into the single instance it returns, so setter calls after getInputContext still
 * change that same context.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.InputPayload;

public final class InputContext {
   @Nullable
    public String text;
   @Nullable
    public InputPayload.Kind payload;

   @Nullable
    public final String getText() {
        return text;
    }

   @Nullable
    public final InputPayload.Kind getPayload() {
        return payload;
    }

    /**
     * No copy is made; every caller of getInputContext shares one mutable object.
     */
    public static final class Builder {
       @NonNull
        public InputContext inputContext = new InputContext();

        @NonNull
        public final InputContext getInputContext() {
            return this.inputContext;
        }

        public final void setText(@Nullable String text) {
            this.inputContext.text = text;
        }

        public final void setPayload(@NonNull InputPayload.Kind payload) {
            this.inputContext.payload = payload;
        }
    }
}
