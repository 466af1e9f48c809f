/*
 * Declares context and intent helpers. The constructor and both methods throw a RuntimeException,
 * so every call to them fails at run time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Helper for context and intent-related utilities.
 */
public class ContextIntentHelper {

    public ContextIntentHelper() {
        throw new RuntimeException("Stub!");
    }

    public static boolean isSdkReady(Context context) {
        throw new RuntimeException("Stub!");
    }

    public static int launchWithRequest(Context context, Intent intent, int requestCode, int flags, int extra) {
        throw new RuntimeException("Stub!");
    }
}
