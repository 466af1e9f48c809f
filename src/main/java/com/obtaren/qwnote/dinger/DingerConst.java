/*
 * Shared constants for recording devices and their tasks, plus helpers that classify a device by
 * its integer service id. The static methods forward to the Companion, which also exposes
 * SUCCESS_CODES.
 */
package com.obtaren.qwnote.dinger;

import java.util.List;

import kotlin.collections.CollectionsKt;

import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class DingerConst {
    /**
     * Integer service ids; the Companion's checks compare against these same values written as
     * literals.
     */
    public static final int DEV_SER_ID_A1_4G_V1 = 1426;
    public static final int DEV_SER_ID_A1_4G_V2 = 1446;
    public static final int DEV_SER_ID_CLEER = 1433;
    public static final int DEVICE_TASK_TYPE_RECORD = 0;

    @NonNull
    public static final String DEVICE_IDLE = "idle";

    @NonNull
    public static final String DEVICE_RECORDING = "recording";

    @NonNull
    public static final String DEVICE_PAUSED = "paused";
    /**
     * Task status codes are not in sequence: finished is 2, running 0 and paused 5.
     */
    public static final int TASK_FINISH = 2;
    public static final int TASK_RUNNING = 0;
    public static final int TASK_PAUSE = 5;

    @NonNull
    public static final String DEVICE_TASK_EVENT = "DEVICE_TASK_EVENT";

    @NonNull
    public static final String ATTR_VALUE_ENABLED = "1";

    @NonNull
    public static final String RECORD_TASK_ATTR_FID = "fid";

    @NonNull
    public static final String RECORD_TASK_ATTR_ENABLE_INCOGNITO_MODE = "enable_incognito_mode";

    @NonNull
    public static final String RECORD_TASK_ATTR_AUDIO_RECORD_MODE = "audio_record_mode";

    @NonNull
    public static final String RECORD_TASK_ATTR_ENABLE_INCOGNITO_TRANSCRIBE = "enable_incognito_transcribe";

    @NonNull
    public static final String RECORD_TASK_ATTR_LAST_DURATION = "last_duration";

    @NonNull
    public static final String RECORD_TASK_ATTR_LAST_START_TIME = "last_start_time";

    @NonNull
    public static final Companion Companion = new Companion(null);

    /**
     * The list returned by getSUCCESS_CODES; lookups compare by value, so 653 is in the list while
     * 201 is not.
     */
    @NonNull
    private static final List<Integer> SUCCESS_CODES = CollectionsKt.listOf(new Integer[]{
            200,
            100,
            202,
            653,
            654
    });

    /**
     * Static entry points that forward to the Companion, so callers need not go through the
     * Companion field.
     */
    @JvmStatic
    public static final boolean is4GDevice(@Nullable Integer devSerId) {
        return Companion.is4GDevice(devSerId);
    }

    @JvmStatic
    public static final boolean isCleerDevice(@Nullable Integer devSerId) {
        return Companion.isCleerDevice(devSerId);
    }

    public static final class Companion {

        @NonNull
        public final List<Integer> getSUCCESS_CODES() {
            return DingerConst.SUCCESS_CODES;
        }

        @JvmStatic
        public final boolean is4GDevice(@Nullable Integer devSerId) {
            // A null id gives false; only 1426 and 1446, the same values as the two 4G constants,
            // give true.
            return (devSerId != null && devSerId.intValue() == 1426) || (devSerId != null && devSerId.intValue() == 1446);
        }

        @JvmStatic
        public final boolean isCleerDevice(@Nullable Integer devSerId) {
            // True only for a non-null id equal to 1433.
            return devSerId != null && devSerId.intValue() == 1433;
        }

        private Companion() {
        }

        /**
         * Ignores its marker argument and delegates to the private constructor; the Companion
         * field passes null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
