/*
 * Enumerates fourteen login failure kinds the UI can show, covering input and verification code
 * errors, phone binding conflicts, rate limiting, network, timeout, service, session and storage
 * problems, and a forbidden result. AuthenticationFailureView turns each kind into text through
 * LoginMessages.
 */
package cn.dalrinia.mobile.android.biz.login;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum LoginFailureUiKind {
    INVALID_PHONE,
    INVALID_VERIFICATION_CODE,
    VERIFICATION_CODE_EXPIRED,
    VERIFICATION_CODE_SEND_REJECTED,
    PHONE_ALREADY_BOUND,
    PHONE_ALREADY_BOUND_IN_TEAM,
    PHONE_ALREADY_BOUND_TO_CURRENT_IDENTITY,
    TOO_MANY_REQUESTS,
    NETWORK_UNAVAILABLE,
    TIMED_OUT,
    SERVICE_UNAVAILABLE,
    SESSION_EXPIRED,
    STORAGE_UNAVAILABLE,
    FORBIDDEN;

    private static final EnumEntries<LoginFailureUiKind> $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    @NonNull
    public static EnumEntries<LoginFailureUiKind> getEntries() {
        return $ENTRIES;
    }
}
