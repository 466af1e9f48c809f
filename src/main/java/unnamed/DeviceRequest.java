package unnamed;

import cn.dalrinia.mobile.android.biz.settings.DevicesFailure;
import cn.dalrinia.mobile.android.biz.settings.DevicesRequestState;

import java.util.Objects;

/**
 * One pending connection request on the devices page: the device it targets, its state and its
 * failure, if any (RustDevicesAdapterKt.buildSnapshot). Compared by value.
 */
public final class DeviceRequest {
    public final String targetDeviceId;
    public final DevicesRequestState state;
    public final DevicesFailure failure;

    public DeviceRequest(String targetDeviceId, DevicesRequestState state, DevicesFailure failure) {
        this.targetDeviceId = targetDeviceId;
        this.state = state;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DeviceRequest)) return false;
        DeviceRequest that = (DeviceRequest) other;
        return Objects.equals(targetDeviceId, that.targetDeviceId) && state == that.state && failure == that.failure;
    }

    @Override
    public int hashCode() {
        return Objects.hash(targetDeviceId, state, failure);
    }
}
