/*
 * Declares a secure-camera API with result codes, a callback for received data, and calls to get
 * an instance, open with a config, callback and surface, read into a buffer, and close. The
 * constructor and every method throw RuntimeException("Stub!"), so calling any of them here
 * throws.
 */
package unnamed;

import android.content.Context;
import android.view.Surface;

import com.hihonor.android.security.securecamera.SecureCameraConfig;

public class SecureCameraManager {
    /**
     * Error codes are negative, from -1 to -6; RESULT_OK is 0 and RESULT_DONE is 1.
     */
    public static final int ERROR_BUSY = -4;
    public static final int ERROR_DEVICE = -5;
    public static final int ERROR_INVALID_ARGUMENT = -2;
    public static final int ERROR_NOT_READY = -3;
    public static final int ERROR_PERMISSION_DENIED = -6;
    public static final int ERROR_UNKNOWN = -1;
    public static final int RESULT_DONE = 1;
    public static final int RESULT_OK = 0;

    public interface DataCallback {
        /**
         * Receives a data type, a length and the bytes for each delivery.
         */
        void onDataReceived(int type, int length, byte[] data);
    }

    public SecureCameraManager() {
        throw new RuntimeException("Stub!");
    }

    public static SecureCameraManager getInstance(Context context) {
        throw new RuntimeException("Stub!");
    }

    public void close() {
        throw new RuntimeException("Stub!");
    }

    public int open(SecureCameraConfig config, DataCallback callback, Surface surface) {
        throw new RuntimeException("Stub!");
    }

    public int read(int length, byte[] buffer) {
        throw new RuntimeException("Stub!");
    }
}
