/*
 * Forwards a result or an error to a Callback and skips a null callback, so callers may pass null
 * when nothing waits.
 */
package owt.base.ipc;

/**
 * Calls a Callback that may be null.
 */
public class CallbackUtils {

    private CallbackUtils() {
    }

    public static <T> void onSuccess(Callback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static <T> void onFail(Callback<T> callback, int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onFail(errorCode, errorMessage);
        }
    }
}
