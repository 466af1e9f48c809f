/*
 * Converts audio between channel layouts, sample formats and sample rates in native code, through
 * a handle created by the instance initializer. configure sets the input and output layout, format
 * and rate. convert, getDelay and getOutSampleCount then call native code and return its result.
 * Every call checks the handle; close disposes of it once and zeroes it, and finalize calls close.
 */
package com.taobao.taopai.media.ff;

import java.io.Closeable;
import java.nio.ByteBuffer;

import unnamed.Unreachable;

public final class ResampleContext implements Closeable {
    public long handle;

    public int configure(long inSampleLayout, int inSampleFormat, int inSampleRate, long outSampleLayout, int outSampleFormat, int outSampleRate) {
        ensureOpen();
        return nConfigure(handle, inSampleLayout, inSampleFormat, inSampleRate, outSampleLayout, outSampleFormat, outSampleRate);
    }

    /**
     * inputConsumed is passed as the native input count, and the native return value is returned
     * unchanged.
     */
    public int convert(ByteBuffer inputBuffer, int inputConsumed, ByteBuffer outputBuffer, int outputCount) {
        ensureOpen();
        return nConvert(handle, inputBuffer, inputConsumed, outputBuffer, outputCount);
    }

    public long getDelay(long base) {
        ensureOpen();
        return nGetDelay(handle, base);
    }

    public int getOutSampleCount(int inSampleCount) {
        ensureOpen();
        return nGetOutSampleCount(handle, inSampleCount);
    }

    @Override
    public void finalize() {
        close();
    }

    @Override
    public void close() {
        if (0 != handle) {
            nDispose(handle);
            handle = 0;
        }
    }

    public final void ensureOpen() {
        if (0 != handle) {
            return;
        }
        Unreachable.fail();
    }

    private static native long nInitialize();

    private static native void nDispose(long handle);

    private static native int nConvert(long handle, ByteBuffer inputBuffer, int inputCount, ByteBuffer outputBuffer, int outputCount);

    private static native long nGetDelay(long handle, long base);

    private static native int nGetOutSampleCount(long handle, int inSampleCount);

    private static native int nConfigure(long handle, long inSampleLayout, int inSampleFormat, int inSampleRate, long outSampleLayout, int outSampleFormat, int outSampleRate);

    {
        // This block runs before any constructor body, so each instance gets its handle at
        // creation.
        handle = nInitialize();
    }

}
