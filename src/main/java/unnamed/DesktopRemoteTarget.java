/*
 * Value holder for the device id of a desktop target, with Kotlin data-class style members.
 * Equality and hash code depend on deviceId alone, copy builds a new instance, and toString
 * renders DesktopRemoteTarget(deviceId=...).
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * desktop 远程调用目标标识。
 */
public final class DesktopRemoteTarget {

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull public String deviceId;

    public DesktopRemoteTarget(@NonNull String deviceId) {
        this.deviceId = deviceId;
    }

    public DesktopRemoteTarget() {
    }

    public final void setDeviceId(@NonNull String deviceId) {
        // deviceId.getClass() throws NullPointerException for a null argument before the field is
        // written, so it works as a non-null check; copy uses the same check.
        deviceId.getClass();
        this.deviceId = deviceId;
    }

    @NonNull
    public final String getDeviceIdText() {
        return deviceId;
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int unused) {
        }
    }

    /**
     * Default-argument helper: when bit 1 of mask is set, the target's current deviceId is kept,
     * otherwise the given one is used; the last parameter is not read.
     */
    public static /* synthetic */ DesktopRemoteTarget copyDefault(DesktopRemoteTarget target, String deviceId, int mask, Object ignored) {
        return target.copy((mask & 1) != 0 ? target.deviceId : deviceId);
    }

    @NonNull
    public final String component1() {
        return deviceId;
    }

    @NonNull
    public final DesktopRemoteTarget copy(@NonNull String deviceId) {
        deviceId.getClass();
        return new DesktopRemoteTarget(deviceId);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DesktopRemoteTarget)) {
            return false;
        }
        DesktopRemoteTarget target = (DesktopRemoteTarget) other;
        // Intrinsics.areEqual compares without failing on null, so two instances holding equal id
        // strings are equal.
        if (!Intrinsics.areEqual(deviceId, target.deviceId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return deviceId.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return StringAppender.appendStringAndChar(new StringBuilder("DesktopRemoteTarget(deviceId="), deviceId, ')');
    }
}
