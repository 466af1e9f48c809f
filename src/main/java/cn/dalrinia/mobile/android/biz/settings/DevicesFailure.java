/*
 * Twenty-eight constants, from NOT_LOGGED_IN to INTERNAL. getEntries returns them as a Kotlin
 * EnumEntries list built once from values() in declaration order.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum DevicesFailure {
    NOT_LOGGED_IN,
    CLOSED,
    ENVIRONMENT_UNSUPPORTED,
    PLATFORM_UNSUPPORTED,
    ORGANIZATION_UNAVAILABLE,
    IDENTITY_UNAVAILABLE,
    IDENTITY_CHANGED,
    DEVICE_IDENTITY_UNAVAILABLE,
    INVALID_TARGET,
    NOT_CONNECTED,
    AWAITING_CONFIRMATION,
    AUTHENTICATION_REQUIRED,
    BUSY,
    DEVICE_PENDING,
    TARGET_NOT_CONNECTABLE,
    TARGET_TIMEOUT,
    TARGET_OFFLINE,
    TARGET_REJECTED,
    CONNECTION_DISABLED,
    INVALID_REQUEST,
    FORBIDDEN,
    NOT_FOUND,
    RATE_LIMITED,
    SERVICE_UNAVAILABLE,
    RUNTIME_NOT_READY,
    RUNTIME_UNSUPPORTED,
    PROTOCOL,
    INTERNAL;

    /**
     * Ordinals follow declaration order, so inserting a constant mid-list shifts the ordinal of
     * every later one, which matters for anything stored or compared by ordinal.
     */
    private static final EnumEntries<DevicesFailure> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<DevicesFailure> getEntries() {
        return $ENTRIES;
    }
}
