/*
 * Names the four authentication steps, a phone step and a verification code step, each in a plain
 * and a binding form; getEntries returns them in declaration order.
 */
package cn.dalrinia.mobile.android.biz.login;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum AuthenticationStep {
    PHONE,
    VERIFICATION_CODE,
    BINDING_PHONE,
    BINDING_VERIFICATION_CODE;

    private static final EnumEntries<AuthenticationStep> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<AuthenticationStep> getEntries() {
        return $ENTRIES;
    }
}
