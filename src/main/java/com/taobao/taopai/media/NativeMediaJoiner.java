/*
 * Joins media files into one output through a native joiner handle. The constructor opens the
 * output path and fails when the native side returns 0. append passes a file name and three PTS
 * values, configure passes a content string, and finish completes the output. Each of these three
 * turns a negative native code into a PlatformIOException that carries the code, and close
 * releases the handle once.
 */
package com.taobao.taopai.media;

import com.taobao.tixel.api.exception.PlatformIOException;

import java.io.Closeable;
import java.io.IOException;
import java.util.Objects;

import unnamed.ErrorReporter5;
import unnamed.Unreachable2;

public class NativeMediaJoiner implements Closeable {

    /**
     * Native pointer, 0 after close. Each operation checks it before calling into native code.
     */
    public long handle;

    public NativeMediaJoiner(String output) throws IOException {
        Objects.requireNonNull(output);

        // A zero handle means the native side could not create the output, so construction does
        // not finish normally.
        this.handle = nInitialize(output);

        if (0 == handle) {
            ErrorReporter5.report("failed to create output: " + output);
            throw null;
        }
    }

    private static native long nInitialize(String output);

    public void append(String filename, long sourceStartPTS, long sourceEndPTS, long startPTS) throws IOException {
        if (0 == handle) {
            Unreachable2.fail();
            return;
        }

        Objects.requireNonNull(filename);

        // Only negative codes count as errors. Zero and positive results pass as success.
        int error = nAppend(handle, filename, sourceStartPTS, sourceEndPTS, startPTS);

        if (error < 0) {
            throw new PlatformIOException("failed to append: " + error, error);
        }
    }

    public void configure(String content) throws IOException {
        if (0 == handle) {
            Unreachable2.fail();
            return;
        }

        Objects.requireNonNull(content);

        int error = nConfigure(handle, content);

        if (error < 0) {
            throw new PlatformIOException("failed to configure: " + error, error);
        }
    }

    private static native int nAppend(long object, String filename, long sourceStartPTS, long sourceEndPTS, long startPTS);

    private static native int nConfigure(long object, String content);

    public void finish() throws IOException {
        if (0 == handle) {
            Unreachable2.fail();
            return;
        }

        // finish has to come after the appends and any configure, since each of those checks that
        // the handle is still open.
        int error = nFinish(handle);

        if (error < 0) {
            throw new PlatformIOException("failed to finish: " + error, error);
        }
    }

    private static native int nFinish(long object);

    @Override
    public void finalize() {
        close();
    }

    @Override
    public void close() {
        // Zeroing the handle after nClose makes a repeated close, including the one from finalize,
        // do nothing.
        if (0 == handle) {
            return;
        }

        nClose(handle);
        handle = 0;
    }

    private static native void nClose(long handle);
}
