package unnamed;

import android.util.Log;

/** A failed assertion of the app: logged with the stack of the caller, and the caller carries on. */
public final class DebugAssert {

    private static final String TAG = "DebugAssert";

    private DebugAssert() {
    }

    public static void fail(String message) {
        Log.e(TAG, message, new AssertionError(message));
    }
}
