/*
 * Static Android helpers for orientation and screen size. Camera orientation comes from camera 0's
 * CameraInfo, screen sizes from the default display's mode or real size, and display rotation from
 * Surface constants mapped to degrees. The display found by the first successful rotation lookup
 * is cached in a static field. Missing services or data give fallback values (INVALID_ROTATION,
 * null, an empty Point or 0) instead of exceptions.
 */
package owt.conference.utils;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import owt.base.log.OwtLog;

public class DeviceUtil {
    public static final String TAG = "DeviceUtil";
    public static final int INVALID_ROTATION = -1;
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 90;
    public static final int ROTATION_180 = 180;
    public static final int ROTATION_270 = 270;

    /**
     * Adding 360 first keeps results in 0 to 359 for inputs from -360 up: -90 gives 270 and 450
     * gives 90, but -361 stays at -1.
     */
    public static int normalizeAngle(int angle) {
        return (angle + 360) % 360;
    }

    public static int getCameraOrientation() {
        try {
            if (Camera.getNumberOfCameras() > 0) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                // Only camera index 0 is read. A device with no camera, or any Throwable from the
                // camera call, gives INVALID_ROTATION, and the Throwable is logged.
                Camera.getCameraInfo(0, cameraInfo);
                return cameraInfo.orientation;
            }
        } catch (Throwable e) {
            OwtLog.e(TAG, "failed to get camera orientation: " + e.getMessage());
        }
        return INVALID_ROTATION;
    }

    // not supported for API 22 or lower
    public static Point getPhysicalScreenSize(Context context) {
        if (context == null) {
            return null;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return null;
        }
        if (windowManager.getDefaultDisplay() == null) {
            return null;
        }
        Display.Mode mode = windowManager.getDefaultDisplay().getMode();
        if (mode == null) {
            return null;
        }
        Point out = new Point();
        out.x = mode.getPhysicalWidth();
        out.y = mode.getPhysicalHeight();
        return out;
    }

    /**
     * Missing context, window manager or display returns (0, 0) instead of null. Otherwise the
     * mode's physical size is used, and getRealSize is used only when getMode returns null.
     */
    public static Point getRealDisplaySize(Context context) {
        Point out = new Point();

        if (context == null) {
            return out;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return out;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return out;
        }
        Display.Mode mode = windowManager.getDefaultDisplay().getMode();
        if (mode != null) {
            out.x = mode.getPhysicalWidth();
            out.y = mode.getPhysicalHeight();
            return out;
        }
        display.getRealSize(out);
        return out;
    }

    /**
     * Shared by all callers once set, so later rotation lookups ignore their context argument.
     */
    public static Display cachedDisplay;

    // return one of {0, 90, 180, 270}
    public static int getDisplayRotationDegrees(Context context) {
        int rotation;
        if (cachedDisplay != null) {
            rotation = cachedDisplay.getRotation();
        } else {
            if (context == null) {
                return ROTATION_0;
            }
            // The window service is taken from the application context, not from the context
            // passed in.
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return ROTATION_0;
            }
            cachedDisplay = windowManager.getDefaultDisplay();
            rotation = cachedDisplay.getRotation();
        }
        // Any value other than the three named Surface rotations, including ROTATION_0, maps to 0
        // degrees.
        switch (rotation) {
            case Surface.ROTATION_90:
                return ROTATION_90;
            case Surface.ROTATION_180:
                return ROTATION_180;
            case Surface.ROTATION_270:
                return ROTATION_270;
            default:
                return ROTATION_0;
        }
    }

    /**
     * Counts 90, 270 and the INVALID_ROTATION of -1 as rotated, because only 0 and 180 are
     * excluded. A null context also returns true, although the context is not otherwise used.
     */
    public static boolean isCameraRotated(Context context) {
        if (context == null) {
            return true;
        }
        int cameraOrientation = getCameraOrientation();
        boolean isCameraRotated = (cameraOrientation != DeviceUtil.ROTATION_0 && cameraOrientation != DeviceUtil.ROTATION_180);
        return isCameraRotated;
    }
}
