package unnamed;

import com.alibaba.android.dingtalk.common.device.bluetooth.beacon.Beacon;
import com.alibaba.android.dingtalk.common.device.bluetooth.beacon.Region;

import java.util.Collection;

/**
 * Callback receiving a collection of ranged beacons with their region.
 */
public interface BeaconRangingListener {
    void onBeaconsRanged(Collection<Beacon> beacons, Region region);
}
