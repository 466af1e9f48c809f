package org.webrtc.mozi.signaling;

import org.webrtc.mozi.CalledByNative;

/**
 * Told by native code what happens on a call channel after connect: a disconnect with its reason,
 * and each message the server pushes.
 */
public interface CallChannelObserver {
    @CalledByNative("CallChannelObserver")
    void onDisconnect(String reason);

    @CalledByNative("CallChannelObserver")
    void onMessage(CallChannelMessage message);
}
