package unnamed;

import org.altbeacon.beacon.Beacon;

/** A first-version beacon: an altbeacon Beacon with its flags byte (bit 0 asks for fast scanning). */
public class BeaconV1 extends Beacon {

    public int flags;
}
