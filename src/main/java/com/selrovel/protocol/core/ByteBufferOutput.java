/*
 * Collects encoder output in memory: raw bytes are appended as given, each text line as its UTF-8
 * bytes plus one '\n', and the whole can be read back as a new array or a wrapped ByteBuffer.
 */
package com.selrovel.protocol.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import unnamed.Errors;

public class ByteBufferOutput implements MessageEncoder.Output {

    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    @Override
    public void write(byte[] data) {
        try {
            buffer.write(data);
        } catch (IOException e) {
            Errors.rethrow(e);
        }
    }

    @Override
    public void newLine() {
        // Writes only the '\n' terminator, adding one byte.
        writeLine("");
    }

    @Override
    public void writeLine(String string) {
        try {
            // Naming the charset makes getBytes declare UnsupportedEncodingException, an
            // IOException, which the catch passes to Errors.rethrow.
            write(string.getBytes("UTF8"));
            buffer.write('\n');
        } catch (IOException e) {
            Errors.rethrow(e);
        }
    }

    @Override
    public int count() {
        return buffer.size();
    }

    public ByteBuffer toByteBuffer() {
        return ByteBuffer.wrap(buffer.toByteArray());
    }
 public byte[] toByteArray(){return buffer.toByteArray();}
}
