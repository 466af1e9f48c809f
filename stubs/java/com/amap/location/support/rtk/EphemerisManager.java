/*
 * Stand-in for the AMap location SDK's support layer, EphemerisManager (the maker's location engine, not
 * served). Tells its listeners, on their loopers, when the ephemeris file changes.
 */
package com.amap.location.support.rtk;

import com.amap.location.support.AmapContext;
import com.amap.location.support.handler.AmapLooper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EphemerisManager {
    private static final EphemerisManager INSTANCE = new EphemerisManager();
    private final Map<EphemerisListener, AmapLooper> mListeners = new ConcurrentHashMap<>();

    public static EphemerisManager getInstance() {
        return INSTANCE;
    }

    public void addListener(EphemerisListener listener, AmapLooper looper) {
        if (listener != null) {
            mListeners.put(listener, looper != null ? looper : AmapContext.getWorkLooper());
        }
    }

    public void removeListener(EphemerisListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

}
