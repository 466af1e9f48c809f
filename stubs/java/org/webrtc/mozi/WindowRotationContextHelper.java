package org.webrtc.mozi;

import android.content.Context;

/**
 * Stand-in for the native WebRTC (mozi) engine's window rotation hook (no registry serves it):
 * the app registers one WindowContext (MoziContextProvider) that reports the window's rotation to
 * listeners (the camera capturer); wrapGetRotationContext prefers the window's host activity.
 */
public final class WindowRotationContextHelper {

    /** Told the window's rotation as a quarter-turn index (0..3); negative when unknown. */
    public interface WindowRotationListener {
        void onWindowRotation(int rotation);
    }

    /** The window whose rotation the engine follows. */
    public interface WindowContext {
        void addWindowRotationLister(WindowRotationListener listener);

        void removeWindowRotationListener(WindowRotationListener listener);

        int getWindowRotation();

        void destroy();
    }

    /** Gives the activity the window belongs to, for display queries. */
    public interface IContextProvider {
        Context getWindowHostActivityContext();
    }

    private static volatile WindowContext windowContext;

    private WindowRotationContextHelper() {
    }

    public static WindowContext getWindowContext() {
        return windowContext;
    }

    public static void setWindowContext(WindowContext context) {
        windowContext = context;
    }

    /** The registered window's host activity when there is one, else the given context. */
    public static Context wrapGetRotationContext(Context context) {
        WindowContext current = windowContext;
        if (current instanceof IContextProvider) {
            Context host = ((IContextProvider) current).getWindowHostActivityContext();
            if (host != null) {
                return host;
            }
        }
        return context;
    }
}
