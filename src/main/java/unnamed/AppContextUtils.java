/*
 * Keeps one process-wide Context in a static field. Reads fill it lazily from
 * ActivityThreadHelper, and setAppContext can replace it or clear it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

public final class AppContextUtils {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * A null context gives false instead of throwing; otherwise the PackageManager is asked about
     * INTERNET for this package.
     */
    public static boolean hasInternetPermission(Context context) {
        return context != null &&
                context.getPackageManager().checkPermission(
                        "android.permission.INTERNET",
                        context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static Context getAppContext() {
        if (appContext == null) {
            // If the helper also returns null, the field stays null and the next call tries again.
            appContext = ActivityThreadHelper.getApplication();
        }
        return appContext;
    }

    public static void setAppContext(Context context) {
        if (context == null) {
            appContext = null;
        } else {
            // Stores the application-level context rather than the one passed in.
            appContext = context.getApplicationContext();
        }
    }

}
