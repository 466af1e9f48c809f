/*
 * Wraps a GL texture name with its target and sampler flags; close deletes the GL texture, and
 * FACTORY lets a RefCounted2 release it the same way.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES20;

import java.io.Closeable;

import unnamed.RefCounted2;
import unnamed.RenderFlags;

public class Texture implements Closeable {

    public static final RefCounted2.ReleaseCallback<Texture> FACTORY = Texture::closeTexture;

    /**
     * Ignores flags and casts the ref-counted value to Texture, so any other value type makes the
     * cast throw.
     */
    public static final void closeTexture(RefCounted2 that, int flags) {
        ((Texture) that.value).close();
    }

    public int textureId;
    public int target;
    public RenderFlags sampler = RenderFlags.DEFAULT;

    @Override
    public void close() {
        GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
    }

}
