/*
 * Stand-in for the UT (UserTrack) analytics SDK's UTExtendSwitch (the maker's analytics library, whose
 * upload server this build cannot reach). Process-wide switches of the SDK.
 */
package com.ut.mini.extend;

public class UTExtendSwitch {
    public static boolean bCloseUploadOnBackground = false;
    public static boolean bDetectIpv6 = true;
    private static final boolean sOaidEnable = true;

    public static boolean getOaidEnable() {
        return sOaidEnable;
    }
}
