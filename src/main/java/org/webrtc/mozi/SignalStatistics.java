/*
 * Wraps a handle to a native signaling client so that signaling statistics events can be fetched
 * from it. init stores the handle and uninit clears it. All three methods lock the same object
 * monitor, so uninit waits until any fetch in progress has returned.
 */
package org.webrtc.mozi;

import java.util.List;

public class SignalStatistics {
    private long nativeSignalClient = 0;

    public SignalStatistics() {
    }

    public List<StatsContent> getSignalingEvents() {
        synchronized (SignalStatistics.this) {
            // A zero handle means init has not run or uninit has cleared it; callers then get
            // null, not an empty list.
            if (nativeSignalClient != 0) {
                return nativeGetSignalingEvents(nativeSignalClient);
            }
            return null;
        }
    }

    public boolean init(long nativeSignalClient) {
        synchronized (SignalStatistics.this) {
            this.nativeSignalClient = nativeSignalClient;
        }
        return true;
    }

    public synchronized void uninit() {
        nativeSignalClient = 0;
    }

    private static native List<StatsContent> nativeGetSignalingEvents(long nativeSignalClient);
}
