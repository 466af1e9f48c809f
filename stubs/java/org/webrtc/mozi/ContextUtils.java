package org.webrtc.mozi;

import android.content.Context;

/**
 * Stand-in for the native WebRTC (mozi) engine's holder of the application context (no registry
 * serves the engine): set when the engine is initialized (PeerConnectionFactory.initialize).
 */
public class ContextUtils {
    private static volatile Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
