/*
 * Wraps a native face-action tracker behind a long handle: the constructor allocates it, update
 * feeds it the face records of a LayoutBuffer, getFaceState reads per-face results, and close
 * frees it; any use after close goes through checkInitialized.
 */
package com.taobao.taopai.stage.content;

import java.io.Closeable;

import unnamed.Unreachable2;

public class FaceActionDetector implements Closeable {

    /**
     * For example, isBitSet(8, 3) is true because 8 has bit 3 set.
     */
    static public boolean isBitSet(int bitset, int flag) {
        return ((bitset & (1 << flag)) > 0);
    }

    public long nativeHandle;

    public FaceActionDetector() {
        this.nativeHandle = nInitialize();
    }

    public int getFaceState(int idx) {
        checkInitialized();
        return nGetFaceState(this.nativeHandle, idx);
    }

    @Override
    public void close() {
        if (0 != this.nativeHandle) {
            nClose(this.nativeHandle);
            // Zeroing the handle turns a second close into a no-op and sends later calls to
            // checkInitialized rather than passing a freed handle to native code.
            this.nativeHandle = 0;
        }
    }

    public final void checkInitialized() {
        if (0 != this.nativeHandle) {
            return;
        }

        Unreachable2.fail();
    }

    public void update(LayoutBuffer inputFaces) {
        checkInitialized();
        // getBuffer rewinds the buffer, so native code gets the records from byte 0 along with the
        // face count.
        nUpdate(this.nativeHandle, inputFaces.getBuffer(), inputFaces.getCount());
    }

    private static native long nInitialize();

    private static native int nClose(long nativeHandle);

    private static native int nGetFaceState(long nativeHandle, int idx);

    private static native void nUpdate(long nativeHandle, java.nio.ByteBuffer buf, int count);
}
