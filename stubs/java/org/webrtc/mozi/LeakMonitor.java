package org.webrtc.mozi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the WebRTC (mozi) engine's object leak monitor, which no registry serves: counts
 * the engine objects of each type released (the stand-in engine allocates none itself).
 */
public class LeakMonitor {
    private static final Map<String, Integer> released = new ConcurrentHashMap<>();

    public static void deallocate(String type, String tag) {
        released.merge(type, 1, Integer::sum);
        Logging.d("LeakMonitor", "deallocate " + type + " (" + tag + ")");
    }
}
