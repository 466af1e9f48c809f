package unnamed;

import android.util.Log;

/**
 * The function-point config framework's log (DefaultFpConfigMergeStrategy writes each slot's
 * merge step to it): debug lines go to the platform log under the framework's tag.
 */
public final class FpConfigLog {
    public static final String TAG = "FpConfig";

    public static final FpConfigLog INSTANCE = new FpConfigLog();

    private FpConfigLog() {
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }
}
