/*
 * Device id helpers: deciding whether an id is bound, and comparing ids that may appear in
 * hexadecimal or decimal form. Serial number comparison is delegated to the shared IoT helper.
 */
package com.obtaren.qwnote.dinger;

import com.obtaren.qwnote.iot.IotManagerKt;

import kotlin.text.StringsKt;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class DingerIds {

    /**
     * Sentinel id that isBound treats the same as a null or empty id.
     */
    @NonNull
    public static final String UNBOUND_DEV_ID = "00000000";
    @NonNull
    public static final DingerIds INSTANCE = new DingerIds();

    private DingerIds() {
    }

    public static boolean isBound(@Nullable String devId) {
        return !(devId == null || devId.length() == 0)
                && !Intrinsics.areEqual(devId, UNBOUND_DEV_ID);
    }

    // Ids match case-insensitively, or when a hexadecimal id equals the decimal form of the other.
    public static boolean matches(@NonNull String left, @NonNull String right) {
        // Empty ids never match, not even each other.
        if (left.length() == 0 || right.length() == 0) {
            return false;
        }
        if (StringsKt.equals(left, right, true)) {
            return true;
        }

        String leftDecimal = null;
        String rightDecimal = null;

        // Example: a left id of "1A" parses in radix 16 to 26, so it matches a right id of "26". A
        // non-hex id such as "xyz" gives null and skips this check.
        Long leftLong = StringsKt.toLongOrNull(left, 16);
        if (leftLong != null) {
            leftDecimal = leftLong.toString();
        }
        // The left id's radix-16 form is compared with the raw right id, and vice versa below.
        if (Intrinsics.areEqual(leftDecimal, right)) {
            return true;
        }

        Long rightLong = StringsKt.toLongOrNull(right, 16);
        if (rightLong != null) {
            rightDecimal = rightLong.toString();
        }
        if (Intrinsics.areEqual(rightDecimal, left)) {
            return true;
        }
        // Last case: both ids parse to the same number despite different text; for example, "0A"
        // and "a" both give 10.
        return leftDecimal != null && leftDecimal.equals(rightDecimal);
    }

    public static boolean matchesSn(@NonNull String sn, @NonNull String boundSn) {
        return IotManagerKt.matchesSn(sn, boundSn);
    }
}
