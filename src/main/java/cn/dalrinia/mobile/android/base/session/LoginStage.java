/*
 * Enumerates nine login stages, from restoring authentication through authenticated to restarting
 * login.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

/** Identifies a stage of the login flow. */
public enum LoginStage {
    RESTORING_AUTHENTICATION,
    SIGNED_OUT,
    PHONE_CODE_SENT,
    PHONE_BINDING_REQUIRED,
    BINDING_CODE_SENT,
    PENDING_IDENTITY,
    DECIDING_WORKSPACE,
    AUTHENTICATED,
    RESTARTING_LOGIN;

    /**
     * Created once at class load; getEntries hands back this list in declaration order on every
     * call.
     */
    private static final EnumEntries<LoginStage> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<LoginStage> getEntries() {
        return ENTRIES;
    }
}
