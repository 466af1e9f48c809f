/*
 * Holds NV21 bytes and their size; each release call runs the callback, if any, with no reference
 * counting.
 */
package org.webrtc.mozi;

/** Stand-in for the WebRTC (mozi) engine's NV21 frame buffer (no registry serves the engine). */
public class NV21Buffer {
    private final byte[] data;
    private final int width;
    private final int height;
    private final Runnable releaseCallback;

    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.releaseCallback = releaseCallback;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void release() {
        if (releaseCallback != null) {
            releaseCallback.run();
        }
    }
}
