/*
 * Holds one signed-in device as a record with value semantics: equals compares all seven fields in
 * declaration order and hashCode folds the same seven, so equal records hash alike. Fields are
 * public and final and also have getters.
 */
package unnamed;

import com.alibaba.dalrinia.core.DevicePlatform;
import com.alibaba.dalrinia.core.DevicePresence;

/**
 * A device signed in to the account: its id, name, platform and presence, whether it is online, and when it connected and was last seen.
 */
public final class DeviceSession {

    public final String deviceId;
    public final String deviceName;
    public final DevicePlatform platform;
    public final DevicePresence presence;
    /**
     * online is a flag of its own beside presence; nothing here keeps the two consistent.
     */
    public final boolean online;
    /**
     * connectedAt and lastSeenAt are primitive longs, never null; equals compares them with == and
     * hashCode hashes them with Long.hashCode.
     */
    public final long connectedAt;
    public final long lastSeenAt;

    /**
     * Stores each argument as given; no check orders connectedAt before lastSeenAt.
     */
    public DeviceSession(String deviceId, String deviceName, DevicePlatform platform, DevicePresence presence, boolean online, long connectedAt, long lastSeenAt) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.platform = platform;
        this.presence = presence;
        this.online = online;
        this.connectedAt = connectedAt;
        this.lastSeenAt = lastSeenAt;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DevicePlatform getPlatform() {
        return platform;
    }

    public DevicePresence getPresence() {
        return presence;
    }

    public boolean isOnline() {
        return online;
    }

    public long getConnectedAt() {
        return connectedAt;
    }

    public long getLastSeenAt() {
        return lastSeenAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceSession)) {
            return false;
        }
        DeviceSession that = (DeviceSession) other;
        return Equality.areEqual(deviceId, that.deviceId)
                && Equality.areEqual(deviceName, that.deviceName)
                && Equality.areEqual(platform, that.platform)
                && Equality.areEqual(presence, that.presence)
                && online == that.online
                && connectedAt == that.connectedAt
                && lastSeenAt == that.lastSeenAt;
    }

    @Override
    public int hashCode() {
        // Starts at 0 and computes result * 31 + hash for each field; a null reference adds 0, and
        // online adds 1231 if true or 1237 if false. Example: deviceId hash 1 and deviceName hash
        // 2 give 1, then 1 * 31 + 2 = 33.
        int result = 0;
        result = result * 31 + (deviceId == null ? 0 : deviceId.hashCode());
        result = result * 31 + (deviceName == null ? 0 : deviceName.hashCode());
        result = result * 31 + (platform == null ? 0 : platform.hashCode());
        result = result * 31 + (presence == null ? 0 : presence.hashCode());
        result = result * 31 + Boolean.hashCode(online);
        result = result * 31 + Long.hashCode(connectedAt);
        result = result * 31 + Long.hashCode(lastSeenAt);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, the device name included.
        return "DeviceSession(deviceId=" + deviceId + ", deviceName=" + deviceName + ", platform=" + platform + ", presence=" + presence + ", online=" + online + ", connectedAt=" + connectedAt + ", lastSeenAt=" + lastSeenAt + ")";
    }
}
