package unnamed;

import android.content.Context;

import com.ut.device.UTDevice;

/**
 * The device's UT id (UTDevice.getUtdid) for the IM layer's reports: wukong TraceUtils' robot
 * alarm and the device-sync uuid (SyncDeviceInfoManager). A null context gives an empty id.
 */
public final class UtdidProvider {

    private UtdidProvider() {
    }

    public static String getUtdid(Context context) {
        if (context == null) {
            return "";
        }
        String utdid = UTDevice.getUtdid(context);
        return utdid != null ? utdid : "";
    }
}
