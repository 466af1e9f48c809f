/*
 * Callback contract: implementers receive an AltBeacon Beacon plus a BeaconCallback.
 */
package unnamed;

import org.altbeacon.beacon.Beacon;

public interface BeaconListener {

    void onBeacon(Beacon beacon, BeaconCallback beaconCallback);

}
