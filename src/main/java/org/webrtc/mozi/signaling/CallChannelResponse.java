package org.webrtc.mozi.signaling;

import org.webrtc.mozi.CalledByNative;

/**
 * The answer to a request sent over a call channel, built by native code: the server's status
 * (200 on success), the payload bytes and their codec (dt).
 */
public class CallChannelResponse {
    public int status;
    public byte[] payload;
    public String dt;

    @CalledByNative
    public CallChannelResponse(int status, byte[] payload, String dt) {
        this.status = status;
        this.payload = payload;
        this.dt = dt;
    }
}
