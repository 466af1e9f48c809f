/*
 * Stand-in for MIUI's system TelephonyManager (the phone maker's framework, present only on its own
 * devices, not served): off such a device there is no MIUI telephony, so it counts no phone slots,
 * knows no operator or number, and its satellite data services fail (-1) without writing output.
 */
package miui.telephony;

public class TelephonyManager {
    /** What a satellite data service answers when it did not run. */
    private static final int SERVICE_UNAVAILABLE = -1;

    private static final TelephonyManager DEFAULT = new TelephonyManager();

    public static TelephonyManager getDefault() {
        return DEFAULT;
    }

    public int getPhoneCount() {
        return 0;
    }

    public String getSimOperatorNameForSlot(int slotId) {
        return null;
    }

    public String getLine1NumberForSlot(int slotId) {
        return null;
    }

    /** Compresses the JPEG at inPath for a satellite link into outPath. */
    public int compressJpgForSatelliteData(String inPath, String outPath) {
        return SERVICE_UNAVAILABLE;
    }

    /** Restores data compressed for a satellite link from inPath into outPath. */
    public int surperviseForSatelliteData(String inPath, String outPath) {
        return SERVICE_UNAVAILABLE;
    }
}
