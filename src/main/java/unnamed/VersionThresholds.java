/*
 * Holds named integer version thresholds and a check against a separate minimum of 3200000, which
 * the constants do not feed into.
 */
package unnamed;

@ElementMarker
public final class VersionThresholds {
    @ElementMarker
    public static final int VERSION_4100000 = 4100000;
    @ElementMarker
    public static final int VERSION_4300000 = 4300000;
    @ElementMarker
    public static final int VERSION_4400000 = 4400000;
    @ElementMarker
    public static final int VERSION_5000000 = 5000000;
    @ElementMarker
    public static final int VERSION_6000000 = 6000000;
    @ElementMarker
    public static final int VERSION_7000000 = 7000000;
    @ElementMarker
    public static final int VERSION_7200000 = 7200000;
    @ElementMarker
    public static final int VERSION_7500000 = 7500000;
    @ElementMarker
    public static final int VERSION_7800000 = 7800000;
    @ElementMarker
    public static final int VERSION_8000000 = 8000000;

    @ElementMarker
    public static boolean isAtLeastMinimum(int version) {
        // The bound is inclusive: 3199999 gives false and 3200000 gives true.
        return version >= 3200000;
    }
}
