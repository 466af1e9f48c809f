package com.taobao.taopai.stage;

import android.opengl.Matrix;

import com.taobao.taopai.opengl.Texture;

import unnamed.RefCounted2;

/**
 * The source of the image a compositor draws each frame (a camera surface texture, a bitmap, an
 * outside texture): the texture, its transform, and whether an image is ready.
 */
public abstract class DeviceImageHost {
    /** 0 while no image is ready; otherwise the kind or state of the image the host holds. */
    public int mode;

    /** The texture coordinates' transform (column-major 4x4). */
    public final float[] transform = new float[16];

    public DeviceImageHost() {
        Matrix.setIdentityM(transform, 0);
    }

    public boolean isReady() {
        return mode != 0;
    }

    /** A new reference to the current texture; the caller releases it. */
    public abstract RefCounted2<Texture> acquireTexture();

    public abstract void onSizeChanged(int width, int height);
}
