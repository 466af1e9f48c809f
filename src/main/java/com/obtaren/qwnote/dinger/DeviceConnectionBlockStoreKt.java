/*
 * Builds a DeviceConnectionBlockKey from a BoundDevice and role, or null when the device data
 * can't form one.
 */
package com.obtaren.qwnote.dinger;

import kotlin.text.StringsKt;

import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nDeviceConnectionBlockStore.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DeviceConnectionBlockStore.kt\ncom/obtaren/qwnote/dinger/DeviceConnectionBlockStoreKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,73:1\n1#2:74\n*E\n")
public final class DeviceConnectionBlockStoreKt {
    /** Returns null unless the device id is a positive number and the account and role are set. */
    @Nullable
    public static final DeviceConnectionBlockKey deviceConnectionBlockKey(@NonNull BoundDevice device, @NonNull String role) {
        device.getClass();
        role.getClass();
        Number devId = StringsKt.toLongOrNull(device.getDevId());
        // devId must parse as a long above 0, accountType must not be -1, and accountId and role
        // must be non-blank. For example, devId "0" or "abc" returns null. The key keeps the devId
        // string, not the parsed number.
        if (devId != null && devId.longValue() > 0L && device.getAccountType() != -1 && !StringsKt.isBlank(device.getAccountId()) && !StringsKt.isBlank(role)) {
            return new DeviceConnectionBlockKey(device.getAccountType(), device.getAccountId(), device.getDevId(), role);
        }
        return null;
    }
}
