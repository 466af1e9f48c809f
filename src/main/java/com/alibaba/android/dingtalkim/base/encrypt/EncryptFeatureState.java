/*
 * Encryption availability states; only AN_HEN_BOX_UNAVAILABLE maps to user-facing text, which
 * ContextUtils reads from a string resource.
 */
package com.alibaba.android.dingtalkim.base.encrypt;

import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.Nullable;

public enum EncryptFeatureState {

    NONE,
    NORMAL,
    AN_HEN_BOX_UNAVAILABLE;

    @Nullable
    public static String getTipTextOfEncryptState(EncryptFeatureState state) {
        if (state == null) {
            return null;
        }
        switch (state) {
            case AN_HEN_BOX_UNAVAILABLE: {
                return ContextUtils.getStringLegacy(com.alibaba.android.dingtalkim.base.R.string.dt_message_decrypt_error_box_offline);
            }
            case NONE: {
                return null;
            }
            case NORMAL: {
                return null;
            }
        }

        // Java does not treat a switch over an enum without a default as exhaustive, so this
        // return is required; NONE, NORMAL and a null state all end up with null.
        return null;
    }
}
