/*
 * Wraps a raw preview buffer with its width and height, and hands reference counting to a
 * RefCountDelegate that starts at one and runs the optional release callback when the count
 * reaches zero.
 */
package owt.base;

import org.webrtc.mozi.RefCounted;

import android.annotation.Nullable;

public class PreviewFrame implements RefCounted {

    private final byte[] data;
    private final int width;
    private final int height;
    private final RefCountDelegate refCountDelegate;

    public PreviewFrame(byte[] data, int width, int height, @Nullable Runnable releaseCallback) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.refCountDelegate = new RefCountDelegate(releaseCallback);
    }

    public byte[] getData() {
        return data;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }


    @Override
    public boolean isReleased() {
        return this.refCountDelegate.isReleased();
    }

    /**
     * Each retain needs a matching release; the callback runs only on the release that brings the
     * count to exactly zero, not on later ones.
     */
    @Override
    public void release() {
        this.refCountDelegate.release();
    }

    @Override
    public void retain() {
        this.refCountDelegate.retain();
    }
}
