/*
 * Top-level device helpers: picking a bound device by serial number and short id, reducing a
 * loosely typed encryption flag to 1, 0 or -1, and mapping task actions and types to the values
 * sent to the server. Device matching relies on DingerIds for both the serial and the id
 * comparisons.
 */
package com.obtaren.qwnote.dinger;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Unreachable;

@SourceDebugExtension(
        "SMAP\n" +
        "Dinger.kt\n" +
        "Kotlin\n" +
        "*S Kotlin\n" +
        "*F\n" +
        "+ 1 Dinger.kt\n" +
        "com/obtaren/qwnote/dinger/DingerKt\n" +
        "+ 2 _Collections.kt\n" +
        "kotlin/collections/CollectionsKt___CollectionsKt\n" +
        "*L\n" +
        "1#1,876:1\n" +
        "766#2:877\n" +
        "857#2,2:878\n" +
        "288#2,2:880\n" +
        "*S KotlinDebug\n" +
        "*F\n" +
        "+ 1 Dinger.kt\n" +
        "com/obtaren/qwnote/dinger/DingerKt\n" +
        "*L\n" +
        "227#1:877\n" +
        "227#1:878,2\n" +
        "231#1:880,2\n" +
        "*E\n"
)
public final class DingerKt {

    public static final int ACCOUNT_TYPE_UNKNOWN = -1;
    public static final int DINGER_DEVICE_CONNECTION_STATUS_DISABLED = 3;

    @Nullable
    public static final BoundDevice findMatchingBoundDevice(
            @NonNull String sn,
            @Nullable String shortId,
            @NonNull List<BoundDevice> devices) {
        // Serial matches keep list order, so the id check below only chooses among them and the
        // earliest match wins.
        ArrayList snMatched = new ArrayList();
        for (Object device : devices) {
            if (DingerIds.INSTANCE.matchesSn(sn, ((BoundDevice) device).getSn())) {
                snMatched.add(device);
            }
        }

        // Without a bound id the first serial-number match wins.
        if (!DingerIds.INSTANCE.isBound(shortId)) {
            return (BoundDevice) CollectionsKt.firstOrNull(snMatched);
        }

        for (Object device : snMatched) {
            // isBound has already rejected null, so the empty fallback only satisfies the non-null
            // parameter. If no serial match also matches the id, the result is null.
            if (DingerIds.INSTANCE.matches(shortId == null ? "" : shortId,
                    ((BoundDevice) device).getDevId())) {
                return (BoundDevice) device;
            }
        }
        return null;
    }

    /**
     * Returns 1 for on, 0 for off, and -1 for null, other types or unrecognised values. For
     * example, 1, true and "TRUE" give 1; 0 and "false" give 0; 2 and "yes" give -1.
     */
    public static final int parseDingerEncryptionFlag(@Nullable Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? 1 : 0;
        }
        if (value instanceof Number) {
            // intValue truncates, so 1.7 counts as 1 and 0.4 as 0.
            int intValue = ((Number) value).intValue();
            if (intValue == 0) {
                return 0;
            }
            if (intValue != 1) {
                return -1;
            }
            return 1;
        }
        if (value instanceof String) {
            // "1" and "0" must match exactly, while true and false ignore case. Surrounding spaces
            // are not trimmed, so " 1" gives -1.
            if (value.equals("1") || StringsKt.equals((String) value, "true", true)) {
                return 1;
            } else {
                return !value.equals("0") && !StringsKt.equals((String) value,
                        "false", true) ?
                        -1 : 0;
            }
        }
        return -1;
    }

    @NonNull
    public static final String toServerAction(@NonNull DingerDeviceTaskAction dingerDeviceTaskAction) {
        // Each action maps to its lowercase server keyword.
        switch (dingerDeviceTaskAction) {
            case STOP:
                return "stop";
            case PAUSE:
                return "pause";
            case RESUME:
                return "resume";
            case HOLD:
                return "hold";
            case UNHOLD:
                return "unhold";
            case START:
                return "start";
            default: {
                Unreachable.noWhenBranchMatched();
                return null;
            }
        }
    }

    public static final int toServerInt(@NonNull DingerDeviceTaskType dingerDeviceTaskType) {
        // Task types use the server's integer codes: RECORD is 0 and RTC_TRANSLATE is 7.
        switch (dingerDeviceTaskType) {
            case RECORD:
                return 0;
            case RTC_TRANSLATE:
                return 7;
            default: {
                Unreachable.noWhenBranchMatched();
                return 0;
            }
        }
    }
}
