/*
 * Decode-only codec: it reuses the inherited feed buffering and skips encoder setup.
 */
package com.selrovel.protocol.connection;

import java.io.IOException;
import java.nio.ByteBuffer;

import unnamed.ProtocolMessage;

public class CodecDecoder extends CodecHandler{

    public CodecDecoder() {
        super(Config.zipThreshold, Config.bufferSize, Config.maxRetries);
    }

    public CodecDecoder(int zipThreshold, int bufferSize, int maxRetries) {
        super(zipThreshold, bufferSize, maxRetries);
    }

    @Override
    public void initEncoder() {
        // decoding only, no encoder
    }

    @Override
    public ByteBuffer encode(ProtocolMessage m2) throws IOException {
        // Returns null because initEncoder, run by the superclass constructor, leaves encoder
        // unset.
        return null;
    }


}
