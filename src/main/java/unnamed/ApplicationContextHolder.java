package unnamed;

import android.content.Context;

/**
 * Class used to initialize the the Application Context from anywhere
 */
public class ApplicationContextHolder {
    public static volatile Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * A null context is ignored and leaves any earlier value in place. Only the application
     * context is stored.
     */
    public static void init(final Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
