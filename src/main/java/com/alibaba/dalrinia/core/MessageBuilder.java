/*
 * Two immutable variants of one abstract base: Cloud carries only a ScheduleTargetPayload, and
 * Desktop adds a required deviceId and an optional deviceName. Both follow the Kotlin data-class
 * pattern, with componentN accessors, copy, a bitmask-driven copy$default helper, field-by-field
 * equals through Intrinsics.areEqual, and a matching hashCode and toString. The base has no
 * fields, its constructors do nothing, and both variants call the int one. Required fields are
 * null-checked with getClass in the constructors and again in copy.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduleTargetPayload;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Has no fields of its own; each variant keeps its own data.
 */
public abstract class MessageBuilder {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public MessageBuilder() {
    }

    public MessageBuilder(DefaultConstructorMarker constructor) {
    }

    public MessageBuilder(int i) {
    }

    public static final class Cloud extends MessageBuilder {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ScheduleTargetPayload payload;

        /**
         * payload.getClass() makes a null payload throw NullPointerException before the field is
         * set.
         */
        public Cloud(@NonNull ScheduleTargetPayload payload) {
            super(0);
            payload.getClass();
            this.payload = payload;
        }

        /**
         * If bit 1 of i is set, this instance's payload is kept and the argument ignored; with i =
         * 0 the passed payload is used. object is not read.
         */
        public static MessageBuilder.Cloud copy$default(MessageBuilder.Cloud cloud, ScheduleTargetPayload payload, int i, Object object) {
            return cloud.copy((i & 1) != 0 ? cloud.payload : payload);
        }

        @NonNull
        public final ScheduleTargetPayload getPayload() {
            return payload;
        }

        @NonNull
        public final MessageBuilder.Cloud copy(@NonNull ScheduleTargetPayload payload) {
            payload.getClass();
            return new MessageBuilder.Cloud(payload);
        }

        @NonNull
        public final ScheduleTargetPayload component1() {
            return payload;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MessageBuilder.Cloud)) {
                return false;
            }
            MessageBuilder.Cloud other = (MessageBuilder.Cloud) obj;
            // areEqual accepts null on either side; payload is non-null by construction, so this
            // amounts to payload.equals(other.payload).
            if (!Intrinsics.areEqual(payload, other.payload)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Equal payloads give equal hashes, consistent with equals above.
            return payload.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // The text relies on payload's own toString.
            return "Cloud(payload=" + payload + ")";
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Companion(int i) {
            }
        }
    }

    public static final class Desktop extends MessageBuilder {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String deviceId;
        @Nullable
        public final String deviceName;
        @NonNull
        public final ScheduleTargetPayload payload;

        public Desktop(@NonNull String deviceId, @Nullable String deviceName, @NonNull ScheduleTargetPayload payload) {
            super(0);
            // deviceId and payload are checked for null, but deviceName is stored unchecked, so it
            // may be null.
            deviceId.getClass();
            payload.getClass();
            this.deviceId = deviceId;
            this.deviceName = deviceName;
            this.payload = payload;
        }

        /**
         * Each bit of i keeps a field from desktop: 1 for deviceId, 2 for deviceName, 4 for
         * payload. Example: i = 5 keeps deviceId and payload and takes the deviceName argument, so
         * passing null there clears the name.
         */
        public static MessageBuilder.Desktop copy$default(MessageBuilder.Desktop desktop, String deviceId, String deviceName, ScheduleTargetPayload payload, int i, Object object) {
            if ((i & 1) != 0) {
                deviceId = desktop.deviceId;
            }
            if ((i & 2) != 0) {
                deviceName = desktop.deviceName;
            }
            if ((i & 4) != 0) {
                payload = desktop.payload;
            }
            return desktop.copy(deviceId, deviceName, payload);
        }

        @NonNull
        public final String component1() {
            return deviceId;
        }

        @Nullable
        public final String component2() {
            return deviceName;
        }

        @NonNull
        public final ScheduleTargetPayload component3() {
            return payload;
        }

        @NonNull
        public final MessageBuilder.Desktop copy(@NonNull String deviceId, @Nullable String deviceName, @NonNull ScheduleTargetPayload payload) {
            deviceId.getClass();
            payload.getClass();
            // copy repeats the null checks, so copy$default with a bit cleared and a null deviceId
            // or payload argument fails here.
            return new MessageBuilder.Desktop(deviceId, deviceName, payload);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MessageBuilder.Desktop)) {
                return false;
            }
            MessageBuilder.Desktop other = (MessageBuilder.Desktop) obj;
            // Fields are compared in declaration order, and the first mismatch returns false;
            // deviceName may be null on either side, which areEqual handles.
            if (!Intrinsics.areEqual(deviceId, other.deviceId)) {
                return false;
            }
            if (!Intrinsics.areEqual(deviceName, other.deviceName)) {
                return false;
            }
            if (!Intrinsics.areEqual(payload, other.payload)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final String getDeviceId() {
            return deviceId;
        }

        @Nullable
        public final String getDeviceName() {
            return deviceName;
        }

        @NonNull
        public final ScheduleTargetPayload getPayload() {
            return payload;
        }

        @Override
        public int hashCode() {
            int hash = deviceId.hashCode() * 31;
            String name = deviceName;
            // Computes (deviceId hash * 31 + name hash) * 31 + payload hash, with 0 for a null
            // deviceName. Example: deviceId hash 1, no name and payload hash 2 give (31 + 0) * 31
            // + 2 = 963. Large values wrap around, as int arithmetic does.
            return payload.hashCode() + ((hash + (name == null ? 0 : name.hashCode())) * 31);
        }

        @Override
        @NonNull
        public String toString() {
            // String concatenation prints a null deviceName as the text null.
            return "Desktop(deviceId=" + deviceId + ", deviceName=" + deviceName + ", payload=" + payload + ")";
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Companion(int i) {
            }
        }
    }

    /**
     * Has only constructors and no other members, like the Companion classes inside each variant.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
