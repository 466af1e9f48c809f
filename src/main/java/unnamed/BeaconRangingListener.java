/*
 * Callback that receives a collection of ranged beacons together with their region.
 */
package unnamed;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Region;

import java.util.Collection;

public interface BeaconRangingListener {
    void onBeaconsRanged(Collection<Beacon> beacons, Region region);
}
