package org.webrtc.mozi;

import java.nio.ByteBuffer;

/**
 * Stand-in for the data channel types of the native WebRTC (mozi) media engine, which no registry
 * serves: a received message buffer (its bytes and whether they are binary or UTF-8 text).
 */
public class DataChannel {

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }
}
