/*
 * Models a device as either Unknown, a shared instance with no data, or Computer, which carries a
 * deviceId string and has value equality. Both variants pass through the base class's int
 * constructor, and the companion objects hold no state.
 */
package com.alibaba.dalrinia.core;

import unnamed.Checks;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class DeviceInfo {

    @NonNull
    public static final DeviceInfo.Companion Companion = new DeviceInfo.Companion(0);

    public DeviceInfo() {
    }

    public DeviceInfo(DefaultConstructorMarker marker) {
    }

    public DeviceInfo(int i) {
    }

    public static final class Unknown extends DeviceInfo {

        /**
         * Unknown has no fields and no equals override, so comparisons match only when this shared
         * instance is used.
         */
        @NonNull
        public static final DeviceInfo.Unknown INSTANCE = new DeviceInfo.Unknown(0);

        public Unknown() {
            super(0);
        }

        public Unknown(int i) {
            super(0);
        }
    }

    public static final class Computer extends DeviceInfo {

        @NonNull
        public static final DeviceInfo.Computer.Companion Companion = new DeviceInfo.Computer.Companion(0);

        @NonNull
        public final String deviceId;

        public Computer(@NonNull String deviceId) {
            super(0);
            this.deviceId = deviceId;
        }

        @NonNull
        public final String getDeviceId() {
            return this.deviceId;
        }

        @NonNull
        public final String component1() {
            return this.deviceId;
        }

        @NonNull
        public final DeviceInfo.Computer copy(@NonNull String deviceId) {
            return new DeviceInfo.Computer(deviceId);
        }

        /**
         * Bit 0 of changedFlags set means deviceId was omitted and the current one is kept. Flags
         * 1 copies with the same id; flags 0 uses the id passed in.
         */
        public static DeviceInfo.Computer copy$default(DeviceInfo.Computer computer, String deviceId, int changedFlags, Object handle) {
            return computer.copy((changedFlags & 1) != 0 ? computer.deviceId : deviceId);
        }

        @Override()
        @NonNull
        public String toString() {
            // Produces text such as Computer(deviceId=abc).
            return StringAppender.appendStringAndChar(new StringBuilder("Computer(deviceId="), this.deviceId, ')');
        }

        @Override()
        public int hashCode() {
            // Hash and equality both depend only on deviceId, so two Computers with the same id
            // act as the same map key.
            return this.deviceId.hashCode();
        }

        @Override()
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DeviceInfo.Computer)) {
                return false;
            }
            DeviceInfo.Computer computer = (DeviceInfo.Computer) other;
            if (!Checks.areEqual(this.deviceId, computer.deviceId)) {
                return false;
            }
            return true;
        }

        public static final class Companion {

            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
