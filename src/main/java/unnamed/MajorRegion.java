/*
 * A beacon Region that derives an int from its first identifier, read as a UUID. parseMajor takes
 * bits 32 to 47 of the UUID's most significant half. Every constructor calls updateMajor once the
 * superclass is built, and matchesMajor compares that value with a beacon's service UUID.
 */
package unnamed;

import android.os.Parcel;

import java.util.List;
import java.util.UUID;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

/*
    Region that can match a beacon by the major value parsed from its first identifier
 */
public class MajorRegion extends Region {
    public int major;
    public MajorRegion(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
        super(uniqueId, id1, id2, id3);
        updateMajor();
    }

    /**
     * For example, if the top 64 bits are 0x123456789ABCDEF0, the mask keeps 0x0000567800000000
     * and the shift gives 0x5678 (22136).
     */
    public static int parseMajor(final UUID p) {
        return (int)((p.getMostSignificantBits() & 0x0000FFFF00000000L) >>> 32);
    }

    public final void updateMajor() {
        Identifier uuidIdentifier = getIdentifier(0);
        // If the first identifier is missing or is not a valid UUID, major keeps its current value
        // (0 in a new instance) and the exception is only printed.
        if (uuidIdentifier != null) {
            try {
                UUID pUUID = UUID.fromString(uuidIdentifier.toString());
                major = parseMajor(pUUID);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public boolean matchesMajor(Beacon beacon) {
        Identifier uuidIdentifier = beacon.getIdentifier(0);

        // Only the beacon's first identifier is checked for presence; the comparison itself uses
        // getServiceUuid, not that identifier.
        if(uuidIdentifier != null)
            return major == beacon.getServiceUuid();
        else
            return false;
    }

    public MajorRegion(String uniqueId, List<Identifier> identifiers) {
        super(uniqueId, identifiers);
        updateMajor();
    }

    public MajorRegion(String uniqueId, List<Identifier> identifiers, String bluetoothAddress) {
        super(uniqueId, identifiers, bluetoothAddress);
        updateMajor();
    }

    public MajorRegion(String uniqueId, String bluetoothAddress) {
        super(uniqueId, bluetoothAddress);
        updateMajor();
    }

    public MajorRegion(Parcel parcel) {
        super(parcel);
        updateMajor();
    }
}
