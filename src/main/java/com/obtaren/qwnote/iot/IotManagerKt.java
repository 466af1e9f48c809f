/*
 * Two serial numbers match when both are non-empty and either one ends with the other, ignoring
 * case; e.g. "ab12" matches "XYAB12".
 */
package com.obtaren.qwnote.iot;

import kotlin.text.StringsKt;

import android.annotation.NonNull;

public final class IotManagerKt {
    public static final boolean matchesSn(@NonNull String deviceSn, @NonNull String targetSn) {
        return deviceSn.length() > 0 && targetSn.length() > 0
                && (StringsKt.endsWith(deviceSn, targetSn, true) || StringsKt.endsWith(targetSn, deviceSn, true));
    }
}
