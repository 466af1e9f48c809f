package org.webrtc.mozi;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * Stand-in for the video frame of the native WebRTC (mozi) media engine, which no registry serves:
 * a buffer with its rotation, capture time and the engine's frame marks (extra rotation, key frame,
 * SSRC, packed colour space). Retain/release hand on to the buffer's reference count.
 */
public class VideoFrame implements RefCounted {

    /** Pixel data of a frame, reference counted. */
    public interface Buffer extends RefCounted {
        int getWidth();

        int getHeight();

        /** The frame in I420 layout; the caller releases the returned buffer. */
        I420Buffer toI420();

        Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight);
    }

    /** Planar YUV 4:2:0 pixel data. */
    public interface I420Buffer extends Buffer {
        java.nio.ByteBuffer getDataY();

        java.nio.ByteBuffer getDataU();

        java.nio.ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    /** Pixel data held in an OpenGL texture. */
    public interface TextureBuffer extends Buffer {
        enum Type {
            OES(GLES11Ext.GL_TEXTURE_EXTERNAL_OES),
            RGB(GLES20.GL_TEXTURE_2D);

            private final int glTarget;

            Type(int glTarget) {
                this.glTarget = glTarget;
            }

            public int getGlTarget() {
                return glTarget;
            }
        }

        Type getType();

        int getTextureId();

        android.graphics.Matrix getTransformMatrix();
    }

    private final Buffer buffer;
    private final int rotation;
    private final int extraRotation;
    private final long timestampNs;
    private final boolean keyframe;
    private final long ssrc;
    private int colorspace;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this(buffer, rotation, 0, timestampNs, false, 0, 0);
    }

    public VideoFrame(Buffer buffer, int rotation, int extraRotation, long timestampNs, boolean keyframe, long ssrc,
            int colorspace) {
        if (buffer == null) {
            throw new IllegalArgumentException("buffer not allowed to be null");
        }
        if (rotation % 90 != 0) {
            throw new IllegalArgumentException("rotation must be a multiple of 90");
        }
        this.buffer = buffer;
        this.rotation = rotation;
        this.extraRotation = extraRotation;
        this.timestampNs = timestampNs;
        this.keyframe = keyframe;
        this.ssrc = ssrc;
        this.colorspace = colorspace;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public int getExtraRotation() {
        return extraRotation;
    }

    /** Width after the rotation is applied. */
    public int getRotatedWidth() {
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    /** Height after the rotation is applied. */
    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public boolean isKeyframe() {
        return keyframe;
    }

    public long getSsrc() {
        return ssrc;
    }

    public int getColorspace() {
        return colorspace;
    }

    public void setColorspace(int colorspace) {
        this.colorspace = colorspace;
    }

    @Override
    public void retain() {
        buffer.retain();
    }

    @Override
    public void release() {
        buffer.release();
    }

    @Override
    public boolean isReleased() {
        return buffer.isReleased();
    }

    /** retain() on behalf of the named holder (the tag names who holds it). */
    public void retainBy(String tag) {
        retain();
    }

    /** release() on behalf of the named holder. */
    public void releaseBy(String tag) {
        release();
    }
}
