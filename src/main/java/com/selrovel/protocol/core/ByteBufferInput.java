package com.selrovel.protocol.core;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads the codec's buffer (in read mode) for Decode: whole lines and whole bodies only. When
 * the buffer does not yet hold the whole line or body, nothing is consumed and null is returned,
 * so the bytes stay for the next feed.
 */
public class ByteBufferInput implements Decode.Reader2 {

    public final ByteBuffer buffer;

    public ByteBufferInput(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * The next line without its '\n' (and a '\r' before it), or null when no whole line is
     * buffered.
     */
    @Override
    public String readLine() {
        int start = buffer.position();
        for (int i = start; i < buffer.limit(); i++) {
            if (buffer.get(i) == '\n') {
                int end = i;
                if (end > start && buffer.get(end - 1) == '\r') {
                    end--;
                }
                byte[] line = new byte[end - start];
                buffer.get(line);
                buffer.position(i + 1);
                return new String(line, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    @Override
    public byte[] read(int length) {
        if (buffer.remaining() < length) {
            return null;
        }
        byte[] data = new byte[length];
        buffer.get(data);
        return data;
    }
}
