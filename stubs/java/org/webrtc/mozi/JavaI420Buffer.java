/*
 * A reference-counted I420 buffer over three direct planes: Y at full size, and U and V at half
 * size rounded up. toI420 retains the buffer and returns it, and cropAndScale copies into a newly
 * allocated buffer.
 */
package org.webrtc.mozi;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Java-heap I420 buffer of the native WebRTC (mozi) media engine, which no registry
 * serves: three direct planes (Y full size, U and V half size each way), reference counted.
 */
public class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;
    private final int strideY;
    private final int strideUV;
    private final AtomicInteger refCount = new AtomicInteger(1);

    private JavaI420Buffer(int width, int height, ByteBuffer dataY, int strideY, ByteBuffer dataU, ByteBuffer dataV,
            int strideUV) {
        this.width = width;
        this.height = height;
        this.dataY = dataY;
        this.strideY = strideY;
        this.dataU = dataU;
        this.dataV = dataV;
        this.strideUV = strideUV;
    }

    /** A new buffer of the given size, its planes zeroed, with one reference. */
    public static JavaI420Buffer allocate(int width, int height) {
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        return new JavaI420Buffer(width, height, ByteBuffer.allocateDirect(width * height), width,
                ByteBuffer.allocateDirect(chromaWidth * chromaHeight), ByteBuffer.allocateDirect(chromaWidth * chromaHeight),
                chromaWidth);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public ByteBuffer getDataY() {
        return dataY.slice();
    }

    @Override
    public ByteBuffer getDataU() {
        return dataU.slice();
    }

    @Override
    public ByteBuffer getDataV() {
        return dataV.slice();
    }

    @Override
    public int getStrideY() {
        return strideY;
    }

    @Override
    public int getStrideU() {
        return strideUV;
    }

    @Override
    public int getStrideV() {
        return strideUV;
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        retain();
        return this;
    }

    /** Crops the rectangle and scales it to the new size (nearest sample). */
    @Override
    public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth,
            int scaleHeight) {
        JavaI420Buffer out = allocate(scaleWidth, scaleHeight);
        copyPlane(dataY, strideY, cropX, cropY, cropWidth, cropHeight, out.dataY, out.strideY, scaleWidth, scaleHeight);
        int cw = (scaleWidth + 1) / 2;
        int ch = (scaleHeight + 1) / 2;
        copyPlane(dataU, strideUV, cropX / 2, cropY / 2, (cropWidth + 1) / 2, (cropHeight + 1) / 2, out.dataU, out.strideUV, cw, ch);
        copyPlane(dataV, strideUV, cropX / 2, cropY / 2, (cropWidth + 1) / 2, (cropHeight + 1) / 2, out.dataV, out.strideUV, cw, ch);
        return out;
    }

    private static void copyPlane(ByteBuffer src, int srcStride, int x, int y, int w, int h, ByteBuffer dst,
            int dstStride, int dw, int dh) {
        for (int row = 0; row < dh; row++) {
            int sy = y + row * h / dh;
            for (int col = 0; col < dw; col++) {
                int sx = x + col * w / dw;
                dst.put(row * dstStride + col, src.get(sy * srcStride + sx));
            }
        }
    }

    @Override
    public void retain() {
        refCount.incrementAndGet();
    }

    @Override
    public void release() {
        // This only counts down. Unlike WebRTC's JavaI420Buffer, reaching zero frees nothing and
        // runs no release callback.
        refCount.decrementAndGet();
    }

    @Override
    public boolean isReleased() {
        return refCount.get() <= 0;
    }
}
