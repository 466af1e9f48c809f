/*
 * Lists the operations that can be running in the login flow, from IDLE through sending, verifying
 * and resending a code, AUTHORIZING_DINGTALK, presenting an invalid code and restarting.
 * getEntries returns them in declaration order.
 */
package cn.dalrinia.mobile.android.biz.login;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AuthenticationOperation {
    IDLE,
    SENDING_CODE,
    VERIFYING_CODE,
    RESENDING_CODE,
    AUTHORIZING_DINGTALK,
    PRESENTING_INVALID_CODE,
    RESTARTING_LOGIN;

    private static final EnumEntries<AuthenticationOperation> $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    @NonNull
    public static EnumEntries<AuthenticationOperation> getEntries() {
        return $ENTRIES;
    }
}
