package unnamed;

import android.util.Log;

/** A failed assertion of the app: logged with the stack of the caller, and the caller carries on. */
public class DebugAssert {

    private static final String TAG = "DebugAssert";

    protected DebugAssert() {
    }

    public static void fail(String message) {
        Log.e(TAG, message, new AssertionError(message));
    }
}
