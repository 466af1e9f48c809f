/*
 * Plain holder for a uri, a byte payload and a dt string that crosses the JNI boundary. Native
 * code builds it with the three-argument constructor and reads it back through the getters.
 */
package org.webrtc.mozi.signaling;

import org.webrtc.mozi.CalledByNative;

public class CallChannelMessage {
    public String uri;
    public byte[] payload;
    public String dt;

    @CalledByNative
    public CallChannelMessage(String uri, byte[] payload, String dt) {
        this.uri = uri;
        this.payload = payload;
        this.dt = dt;
    }

    /**
     * Leaves all three fields null, so callers fill the public fields directly.
     */
    public CallChannelMessage() {
    }

    @CalledByNative
    public String getDt() {
        return dt;
    }

    @CalledByNative
    public byte[] getPayload() {
        return payload;
    }

    @CalledByNative
    public String getUri() {
        return uri;
    }
}
