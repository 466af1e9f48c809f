package org.webrtc.mozi;

import android.graphics.Matrix;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the texture-backed frame buffer of the native WebRTC (mozi) media engine, which no
 * registry serves: a GL texture id with its size, type and texture transform, reference counted
 * (the release callback runs when the count reaches zero). Derived buffers share the texture and
 * hold a reference to it. No GL read-back: toI420 needs the engine's converter.
 */
public class TextureBufferImpl implements VideoFrame.TextureBuffer {
    private final int width;
    private final int height;
    private final Type type;
    private final int id;
    private final Matrix transformMatrix;
    private final Runnable releaseCallback;
    private final AtomicInteger refCount = new AtomicInteger(1);

    public TextureBufferImpl(int width, int height, Type type, int id, Matrix transformMatrix,
            Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.type = type;
        this.id = id;
        this.transformMatrix = transformMatrix;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public int getTextureId() {
        return id;
    }

    @Override
    public Matrix getTransformMatrix() {
        return transformMatrix;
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
    public VideoFrame.I420Buffer toI420() {
        throw new UnsupportedOperationException("texture read-back needs the native engine");
    }

    @Override
    public void retain() {
        refCount.incrementAndGet();
    }

    @Override
    public void release() {
        if (refCount.decrementAndGet() == 0 && releaseCallback != null) {
            releaseCallback.run();
        }
    }

    @Override
    public boolean isReleased() {
        return refCount.get() <= 0;
    }

    @Override
    public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth,
            int scaleHeight) {
        Matrix cropMatrix = new Matrix();
        // The texture's origin is bottom-left, the crop's top-left.
        int cropYFromBottom = height - (cropY + cropHeight);
        cropMatrix.preTranslate(cropX / (float) width, cropYFromBottom / (float) height);
        cropMatrix.preScale(cropWidth / (float) width, cropHeight / (float) height);
        return applyTransformMatrix(cropMatrix, scaleWidth, scaleHeight);
    }

    /** A buffer of the given size over the same texture, with the matrix applied before this one's transform. */
    public TextureBufferImpl applyTransformMatrix(Matrix transform, int newWidth, int newHeight) {
        Matrix newMatrix = new Matrix(transformMatrix);
        newMatrix.preConcat(transform);
        retain();
        return new TextureBufferImpl(newWidth, newHeight, type, id, newMatrix, this::release);
    }
}
