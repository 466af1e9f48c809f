package org.webrtc.mozi.signaling;

import org.webrtc.mozi.CalledByNative;

/**
 * The one-shot callbacks of a call channel, invoked from native code.
 */
public final class CallChannelCallback {
    private CallChannelCallback() {
    }

    /** The connect result: success, or the error text. */
    public interface ConnectCallback {
        @CalledByNative("ConnectCallback")
        void onResult(boolean success, String error);
    }

    /** The server's response to one request. */
    public interface ResponseCallback {
        @CalledByNative("ResponseCallback")
        void onResponse(CallChannelResponse response);
    }
}
