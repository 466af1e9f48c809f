/*
 * Wraps a native packet that is allocated at construction by the handle's field initializer. After
 * ensureOpen checks the handle, the getters read size and flags through nGetI and timestamps
 * through nGetJ, using the I_ and J_ selectors. close frees the packet once and zeroes the handle,
 * and finalize calls close.
 */
package com.taobao.taopai.media.ff;

import java.io.Closeable;
import java.nio.ByteBuffer;

import unnamed.Unreachable;

public class Packet implements Closeable {
    /**
     * Bits to test against getFlags.
     */
    public static final int FLAG_KEY = 1;
    public static final int FLAG_CORRUPT = 1 << 1;

    public static final int J_PTS = 0;
    public static final int J_DTS = 1;

    public static final int I_SIZE = 0;

    public static final int I_FLAGS = 1;

    public long handle = nInitialize();
    public ByteBuffer content;

    public void setContent(ByteBuffer content) {
        ensureOpen();
        // The buffer is also kept on the Java side, so getContent returns the same buffer without
        // a native call and without the open check.
        this.content = content;
        nSetContent(handle, content);
    }

    public ByteBuffer getContent() {
        return content;
    }

    public int getSize() {
        ensureOpen();
        return nGetI(handle, I_SIZE);
    }

    public long getPts() {
        ensureOpen();
        return nGetJ(handle, J_PTS);
    }

    public long getDts() {
        ensureOpen();
        return nGetJ(handle, J_DTS);
    }

    public int getFlags() {
        ensureOpen();
        return nGetI(handle, I_FLAGS);
    }

    @Override
    public void finalize() {
        close();
    }

    @Override
    public void close() {
        if (0 != handle) {
            nClose(handle);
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

    private static native void nClose(long handle);

    private static native int nGetI(long handle, int field);

    private static native long nGetJ(long handle, int field);

    private static native void nSetContent(long handle, ByteBuffer content);
}
