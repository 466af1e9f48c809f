/*
 * Pulls a typed payload out of an action model by asking a Transformer2 payload to convert itself
 * to the requested class.
 */
package com.alibaba.android.dingtalk.livebase.slot;

import unnamed.Transformer2;
import android.annotation.Nullable;

public final class ActionModelUtils {
    @Nullable
    public static <T> T getPayloadOfType(@Nullable ILivePlayingActionPlugin.ActionModel actionModel, @Nullable Class<T> expectedClassOfPayload) {
        Object obj;
        // Returns null for a null model or class, or for a payload that is not a Transformer2.
        if (actionModel == null || !((obj = actionModel.payload) instanceof Transformer2) || expectedClassOfPayload == null) {
            return null;
        }
        T actualPayload = (T) ((Transformer2) obj).transform(expectedClassOfPayload);
        // The cast above is unchecked, so the type is verified here; a null or mismatched result
        // returns null.
        if (!expectedClassOfPayload.isInstance(actualPayload)) {
            return null;
        }
        return actualPayload;
    }
}
