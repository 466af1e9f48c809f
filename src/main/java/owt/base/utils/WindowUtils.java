package owt.base.utils;

import android.content.Context;

import org.webrtc.mozi.CameraSession;
import org.webrtc.mozi.ContextUtils;

/** The device's window: its rotation in degrees (0 until the engine holds the application context). */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static int getDeviceRotation() {
        Context context = ContextUtils.getApplicationContext();
        return context == null ? 0 : CameraSession.getDeviceOrientation(context);
    }
}
