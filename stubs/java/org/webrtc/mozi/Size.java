package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) engine's Size value (no registry serves it): a width and
 * height in pixels.
 */
public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Size)) {
            return false;
        }
        Size that = (Size) other;
        return width == that.width && height == that.height;
    }

    @Override
    public int hashCode() {
        return 65537 * width + 1 + height;
    }
}
