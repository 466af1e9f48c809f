package owt.base.utils;

import owt.base.log.OwtLog;

/**
 * Runtime condition checks of the owt layer. The host installs its Checker (MCS hands on to its
 * RuntimeCheck); until one is set, a failed check is only logged.
 */
public final class OwtCheck {
    private static final String TAG = "OwtCheck";

    private static volatile Checker checker;

    public interface Checker {
        void check(boolean condition, String message);
    }

    private OwtCheck() {
    }

    public static void setChecker(Checker newChecker) {
        checker = newChecker;
    }

    public static void check(boolean condition, String message) {
        Checker current = checker;
        if (current != null) {
            current.check(condition, message);
        } else if (!condition) {
            OwtLog.e(TAG, message);
        }
    }
}
