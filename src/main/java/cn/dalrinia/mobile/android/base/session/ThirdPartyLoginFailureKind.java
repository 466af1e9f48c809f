/*
 * Enumerates nine reasons a third-party login can fail, from a missing provider through network,
 * service, protocol and storage problems; StepResult.Rejected carries one of them.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;

public enum ThirdPartyLoginFailureKind {
    PROVIDER_NOT_INSTALLED,
    AUTHORIZATION_INTERRUPTED,
    AUTHORIZATION_TIMED_OUT,
    INVALID_OR_EXPIRED_AUTHORIZATION,
    TOO_MANY_REQUESTS,
    NETWORK_UNAVAILABLE,
    SERVICE_UNAVAILABLE,
    PROTOCOL_VIOLATION,
    STORAGE_UNAVAILABLE;

    /**
     * Built once; order follows declaration.
     */
    private static final EnumEntries<ThirdPartyLoginFailureKind> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ThirdPartyLoginFailureKind> getEntries() {
        return ENTRIES;
    }
}
