/*
 * Gives the devices page value semantics over seven final fields: equals compares them in
 * declaration order, hashCode folds the same fields with the factor 31, and toString lists them in
 * that order. Nothing is computed or cached, so equal inputs give equal snapshots.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DeviceGatewayState;
import com.alibaba.dalrinia.core.DeviceListFreshness;
import com.alibaba.dalrinia.core.DevicesException;

import java.util.List;

/**
 * The devices page as the core reports it: the gateway's state, the account's devices, the
 * connections between them, how fresh the device and connection lists are, the pending connection
 * requests, and the error of the last refresh if it failed. Compared by value.
 */
public final class DevicesSnapshot {

    @NonNull
    public final DeviceGatewayState gateway;
    @NonNull
    public final List<DeviceSession> devices;
    @NonNull
    public final List<DeviceConnection> connections;
    @NonNull
    public final DeviceListFreshness devicesFreshness;
    @NonNull
    public final DeviceListFreshness connectionsFreshness;
    @NonNull
    public final List<DeviceConnectionRequest> requests;
    @Nullable
    public final DevicesException error;

    /**
     * Stores each argument as is, without copying the lists; a caller that later changes one of
     * them changes this snapshot, its equality and its hash too.
     */
    public DevicesSnapshot(@NonNull DeviceGatewayState gateway, @NonNull List<DeviceSession> devices,
            @NonNull List<DeviceConnection> connections, @NonNull DeviceListFreshness devicesFreshness,
            @NonNull DeviceListFreshness connectionsFreshness, @NonNull List<DeviceConnectionRequest> requests,
            @Nullable DevicesException error) {
        this.gateway = gateway;
        this.devices = devices;
        this.connections = connections;
        this.devicesFreshness = devicesFreshness;
        this.connectionsFreshness = connectionsFreshness;
        this.requests = requests;
        this.error = error;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DevicesSnapshot)) {
            return false;
        }
        DevicesSnapshot that = (DevicesSnapshot) other;
        // Equal only when every field matches, including error, so two snapshots with the same
        // devices but different refresh errors are unequal.
        return Equality.areEqual(gateway, that.gateway)
                && Equality.areEqual(devices, that.devices)
                && Equality.areEqual(connections, that.connections)
                && Equality.areEqual(devicesFreshness, that.devicesFreshness)
                && Equality.areEqual(connectionsFreshness, that.connectionsFreshness)
                && Equality.areEqual(requests, that.requests)
                && Equality.areEqual(error, that.error);
    }

    @Override
    public int hashCode() {
        // Starts from the gateway's hash and calls hashCode directly on the six non-null fields,
        // so a null passed for any of them throws here; only error, which may be null, adds 0
        // instead. Example: with a gateway hash of 1 and a devices hash of 2, the result after two
        // steps is 1*31+2=33.
        int result = gateway.hashCode();
        result = result * 31 + devices.hashCode();
        result = result * 31 + connections.hashCode();
        result = result * 31 + devicesFreshness.hashCode();
        result = result * 31 + connectionsFreshness.hashCode();
        result = result * 31 + requests.hashCode();
        result = result * 31 + (error == null ? 0 : error.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DevicesSnapshot(gateway=" + gateway + ", devices=" + devices + ", connections=" + connections
                + ", devicesFreshness=" + devicesFreshness + ", connectionsFreshness=" + connectionsFreshness
                + ", requests=" + requests + ", error=" + error + ")";
    }
}
