/*
 * Wraps the base builder so that a string which fails to encode is logged and replaced by the
 * empty string, instead of aborting the buffer being built.
 */
package com.amap.location.request;

import com.amap.location.support.log.ALLog;
import com.loc.w3;

import java.nio.ByteBuffer;

public class SafeFlatBufferBuilder extends w3 {
    public SafeFlatBufferBuilder() {
        super(1024);
    }

    public SafeFlatBufferBuilder(int size) {
        super(size);
    }

    public SafeFlatBufferBuilder(ByteBuffer existingBuffer) {
        super(existingBuffer);
    }

    public SafeFlatBufferBuilder(ByteBuffer existingBuffer, int size) {
        super(existingBuffer);
    }

    @Override
    public int createString(CharSequence s) {
        try {
            return super.createString(s);
        } catch (Throwable e) {
            ALLog.d(e);
            // The fallback's offset is returned, so callers still get a string slot.
            return super.createString("");
        }
    }
}
