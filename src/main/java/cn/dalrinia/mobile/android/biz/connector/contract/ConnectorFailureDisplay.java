/*
 * Lists the thirteen failure reasons a connector can report, from configuration and open failures
 * through denial, expiry, wrong region, offline and timeout to unauthenticated, forbidden,
 * rate-limited, not-found, conflict and service errors.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ConnectorFailureDisplay {
    CONFIGURATION_REQUIRED,
    OPEN_FAILED,
    DENIED,
    EXPIRED,
    WRONG_REGION,
    OFFLINE,
    TIMED_OUT,
    UNAUTHENTICATED,
    FORBIDDEN,
    RATE_LIMITED,
    NOT_FOUND,
    CONFLICT,
    SERVICE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ConnectorFailureDisplay> getEntries() {
        return entries;
    }
}
