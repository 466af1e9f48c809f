/*
 * Reads this app's version name, version code and label from the PackageManager and caches them in
 * one shared three-slot array, which is returned on every call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.amap.location.support.log.ALLog;

public class AppVersionInfo {
    public static String[] versionInfo = new String[]{"", "", ""};
    public static volatile boolean initialized = false;

    // versionName, versionCode and application label
    public static String[] getVersionInfo() {
        // initialized is set only after a read gets through without an exception, so a failed read
        // is retried on the next call; until then each slot keeps "" or whatever was filled before
        // the failure.
        if (initialized) {
            return versionInfo;
        }
        Context context = ApplicationContextHolder.appContext;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionInfo[0] = pi.versionName;
            versionInfo[1] = String.valueOf(pi.versionCode);
            if (pi.applicationInfo != null) {
                CharSequence label = pi.applicationInfo.loadLabel(context.getPackageManager());
                if (label != null) {
                    versionInfo[2] = label.toString();
                }
            }
            initialized = true;
        } catch (Exception e) {
            ALLog.d(e);
        }
        return versionInfo;
    }

}
