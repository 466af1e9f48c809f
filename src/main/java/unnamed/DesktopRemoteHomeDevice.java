/*
 * Mutable value holder for a remote device with an identifier, a name and a presence. equals and
 * hashCode both read all three fields, so a setter call changes how an existing instance compares
 * and hashes. copyDefault lets a caller replace only some fields: bits in a mask choose which
 * arguments are overwritten with the receiver's values before copy builds a new instance.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DevicePresence;

public final class DesktopRemoteHomeDevice {

    @NonNull
    public static final Companion Companion = new Companion();

    @NonNull
    public String deviceId;

    @NonNull
    public String deviceName;

    @NonNull
    public DevicePresence presence;

    public DesktopRemoteHomeDevice(@NonNull String deviceId, @NonNull String deviceName, @NonNull DevicePresence presence) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.presence = presence;
    }

    /**
     * Bit 1 keeps the source's deviceId, bit 2 its deviceName and bit 4 its presence. For example
     * i = 5 keeps the id and presence and takes the new name. obj is not read.
     */
    public static DesktopRemoteHomeDevice copyDefault(DesktopRemoteHomeDevice desktopRemoteHomeDevice, String deviceId, String deviceName, DevicePresence presence, int i, Object obj) {
        if ((i & 1) != 0) {
            deviceId = desktopRemoteHomeDevice.deviceId;
        }
        if ((i & 2) != 0) {
            deviceName = desktopRemoteHomeDevice.deviceName;
        }
        if ((i & 4) != 0) {
            presence = desktopRemoteHomeDevice.presence;
        }
        return desktopRemoteHomeDevice.copy(deviceId, deviceName, presence);
    }

    @NonNull
    public final String getDeviceId() {
        return this.deviceId;
    }

    @NonNull
    public final String getDeviceName() {
        return this.deviceName;
    }

    @NonNull
    public final DevicePresence getPresence() {
        return this.presence;
    }

    @NonNull
    public final DesktopRemoteHomeDevice copy(@NonNull String deviceId, @NonNull String deviceName, @NonNull DevicePresence presence) {
        return new DesktopRemoteHomeDevice(deviceId, deviceName, presence);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DesktopRemoteHomeDevice)) {
            return false;
        }
        DesktopRemoteHomeDevice desktopRemoteHomeDevice = (DesktopRemoteHomeDevice) object;
        if (!EqualityUtils.areEqual(this.deviceId, desktopRemoteHomeDevice.deviceId)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.deviceName, desktopRemoteHomeDevice.deviceName)) {
            return false;
        }
        // Presence is compared with == rather than equals.
        return this.presence == desktopRemoteHomeDevice.presence;
    }

    /**
     * Returns the same field as getDeviceId. The two accessors are interchangeable, as are the
     * name and presence pairs below.
     */
    @NonNull
    public final String getDeviceIdValue() {
        return this.deviceId;
    }

    @NonNull
    public final String getDeviceNameValue() {
        return this.deviceName;
    }

    @NonNull
    public final DevicePresence getPresenceValue() {
        return this.presence;
    }

    @Override
    public int hashCode() {
        // Starts from deviceId's hash times 31. The presence hash is added to whatever
        // HashCombiner.combine returns for the name and this running value, so all three fields
        // that equals compares feed the result.
        int result = this.deviceId.hashCode() * 31;
        int combined = HashCombiner.combine(this.deviceName, result, 31);
        return this.presence.hashCode() + combined;
    }

    public final void setDeviceId(@NonNull String string) {
        this.deviceId = string;
    }

    public final void setDeviceName(@NonNull String string) {
        this.deviceName = string;
    }

    public final void setPresence(@NonNull DevicePresence devicePresence) {
        this.presence = devicePresence;
    }

    @Override
    @NonNull
    public String toString() {
        String string = this.deviceId;
        String string2 = this.deviceName;
        DevicePresence devicePresence = this.presence;
        return "DesktopRemoteHomeDevice(deviceId=" + string + ", deviceName=" + string2 + ", presence=" + devicePresence + ")";
    }

    /**
     * Holds no state and no methods.
     */
    public static final class Companion {
        public Companion() {
        }
    }
}
