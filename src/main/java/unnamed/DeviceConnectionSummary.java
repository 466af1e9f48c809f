/*
 * Pairs a target device id with its connection status and compares by value.
 */
package unnamed;

import cn.dalrinia.mobile.android.biz.settings.DevicesConnectionStatus;

import java.util.Objects;

/** One connection on the devices page: the device it targets and its status (RustDevicesAdapterKt.buildSnapshot). Compared by value. */
public final class DeviceConnectionSummary {
    public final String targetDeviceId;
    public final DevicesConnectionStatus status;

    public DeviceConnectionSummary(String targetDeviceId, DevicesConnectionStatus status) {
        this.targetDeviceId = targetDeviceId;
        this.status = status;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DeviceConnectionSummary)) return false;
        DeviceConnectionSummary that = (DeviceConnectionSummary) other;
        // status is compared with ==, by reference, while the id goes through Objects.equals,
        // which accepts nulls.
        return Objects.equals(targetDeviceId, that.targetDeviceId) && status == that.status;
    }

    @Override
    public int hashCode() {
        // Objects.hash gives 31 * (31 + id hash) + status hash, with null counting as 0.
        return Objects.hash(targetDeviceId, status);
    }
}
