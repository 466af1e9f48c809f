/*
 * Eleven cancellation failure kinds as an enum, from invalid or expired codes and too many
 * requests to authentication, network and service errors; getEntries lists them in declaration
 * order.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum SettingsCancellationFailure {
    INVALID_CODE,
    EXPIRED_CODE,
    TOO_MANY_REQUESTS,
    BLOCKED,
    IN_PROGRESS,
    CONTACT_UNAVAILABLE,
    OUTCOME_UNKNOWN,
    UNAUTHENTICATED,
    FORBIDDEN,
    NETWORK,
    SERVICE_UNAVAILABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SettingsCancellationFailure> getEntries() {
        return $ENTRIES;
    }
}
