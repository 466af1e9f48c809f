/*
 * Both reset and setCallback do nothing unless a subclass overrides them. LegacyCallback defaults
 * onException to a no-op, so implementers need to supply only onSuccess.
 */
package com.alibaba.android.dingtalkim.base;

public abstract class CreateBurnChatContext {

    public void reset() {

    }

    public void setCallback(Callback3 callback3) {

    }

    public interface Callback3 {
        void onException(String errorCode, String errorMsg);

        void onSuccess();
    }

    public interface LegacyCallback extends Callback3 {
        @Override
        @Deprecated
        default void onException(String errorCode, String errorMsg) {

        }
    }
}
