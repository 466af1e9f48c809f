/*
 * Classifies the formal-login calls made on Android. These range from sending, resending and
 * verifying a code to seat confirmation, workspace submission and refreshing login state.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Android 正式登录调用类型。
 */
public enum LoginCallKind {
    /** 正式登录 action。 */
    ACTION,

    /** 触发发送验证码。 */
    SEND_CODE,

    /** 触发重新发送验证码。 */
    RESEND_CODE,

    /** 触发验证码校验。 */
    VERIFY_CODE,

    /** 钉钉登录。 */
    DINGTALK,

    /** 提交工作台。 */
    WORKSPACE_SUBMIT,

    /** 座位确认。 */
    SEAT,

    /** 刷新当前登录状态。 */
    REFRESH;

    /**
     * Cached entries list, in declaration order.
     */
    public static final @NonNull EnumEntries<LoginCallKind> getEntries() {
        return ENTRIES;
    }

    private static final @NonNull EnumEntries<LoginCallKind> ENTRIES = EnumEntriesKt.enumEntries(values());
}
