/*
 * Known device models, each tied to a service id written as a hex string. fromDevServId turns an
 * integer id into a model: null gives OTHER, the two 4G ids are resolved through DingerConst, and
 * the rest are found by parsing each remaining model's hex string. The capability getters then
 * group the models into families.
 */
package com.obtaren.qwnote.dinger;

import kotlin.text.StringsKt;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

public enum DingerDeviceType {
    A1("00000567"),
    A1_LITE("00000568"),
    CLEER("00000585"),
    A1_PRO("00000587"),
    A1_4G_V1("00000592"),
    A1_4G_V2("000005A6"),
    /**
     * OTHER and ALL are skipped during lookup; fromDevServId returns OTHER as its default and
     * never returns ALL.
     */
    OTHER(""),
    ALL(null);


    @NonNull
    public static final Companion Companion = new Companion(null);

    @Nullable
    private final String devServId;

    @NonNull
    public static DingerDeviceType fromDevServId(@Nullable Integer devSerId) {
        return Companion.fromDevServId(devSerId);
    }

    @SourceDebugExtension("SMAP\nDinger.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Dinger.kt\ncom/obtaren/qwnote/dinger/DingerDeviceType$Companion\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,876:1\n1282#2,2:877\n*S KotlinDebug\n*F\n+ 1 Dinger.kt\ncom/obtaren/qwnote/dinger/DingerDeviceType$Companion\n*L\n48#1:877,2\n*E\n")
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NonNull
        public final DingerDeviceType fromDevServId(@Nullable Integer devSerId) {
            if (devSerId == null) {
                return DingerDeviceType.OTHER;
            }
            // 4G ids are settled first by value, so their hex strings are never parsed; any 4G id
            // other than the V1 id maps to V2.
            if (DingerConst.Companion.is4GDevice(devSerId)) {
                return devSerId.intValue() == DingerConst.DEV_SER_ID_A1_4G_V1 ? DingerDeviceType.A1_4G_V1 : DingerDeviceType.A1_4G_V2;
            }
            DingerDeviceType[] types = DingerDeviceType.values();
            int length = types.length;
            DingerDeviceType found = null;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                DingerDeviceType type = types[i];
                // Types are tried in declaration order and the first match wins. "00000567" parses
                // as 0x567 with radix 16, and a string that fails to parse gives null, which never
                // equals the non-null id.
                if (type != DingerDeviceType.OTHER && type != DingerDeviceType.A1_4G_V1 && type != DingerDeviceType.A1_4G_V2 && type != DingerDeviceType.ALL) {
                    String devServId = type.getDevServId();
                    // Service ids are stored as hex strings.
                    if (Intrinsics.areEqual(devServId != null ? StringsKt.toIntOrNull(devServId, 16) : null, devSerId)) {
                        found = type;
                        break;
                    }
                }
                i++;
            }
            return found == null ? DingerDeviceType.OTHER : found;
        }
    }

    DingerDeviceType(String devServId) {
        this.devServId = devServId;
    }

    @Nullable
    public final String getDevServId() {
        return this.devServId;
    }

    /**
     * True for every A1 variant, including the 4G ones; false for CLEER, OTHER and ALL.
     */
    public final boolean getSupportsDingerBusiness() {
        return this == A1 || this == A1_LITE || this == A1_PRO || this == A1_4G_V1 || this == A1_4G_V2;
    }

    /**
     * Only CLEER is excluded, so OTHER and ALL report true.
     */
    public final boolean getSupportsWifiFastTransfer() {
        return this != CLEER;
    }

    public final boolean is4G() {
        return this == A1_4G_V1 || this == A1_4G_V2;
    }
}
