/*
 * Lists five kinds of login transition, from signed out to failed, and exposes them through a
 * cached entry list in declaration order.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Describes the kind of a login transition. */
public enum LoginTransitionKind {
    SIGNED_OUT,
    VERIFICATION_CODE_SENT,
    PENDING_IDENTITY,
    AUTHENTICATED,
    FAILED;

    private static final EnumEntries<LoginTransitionKind> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<LoginTransitionKind> getEntries() {
        return ENTRIES;
    }
}
