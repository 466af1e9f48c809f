/*
 * Reuses GL framebuffer objects, keeping one per width, height and texture target. attachTexture
 * gets the framebuffer for a size through obtain, binds it, attaches a texture as color attachment
 * 0 and leaves it bound. detachAll removes those attachments, and close deletes every framebuffer.
 * Each method issues GL calls, so a GL context must be current on the calling thread.
 */
package com.taobao.taopai.opengl;

import static android.opengl.GLES20.GL_COLOR_ATTACHMENT0;
import static android.opengl.GLES20.GL_FRAMEBUFFER;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glBindFramebuffer;
import static android.opengl.GLES20.glDeleteFramebuffers;
import static android.opengl.GLES20.glFramebufferTexture2D;
import static android.opengl.GLES20.glGenFramebuffers;

import androidx.collection.LongSparseArray;

import java.io.Closeable;

import unnamed.CachedFramebuffer;

public class FramebufferCache implements Closeable {
    public final LongSparseArray<CachedFramebuffer> framebuffers = new LongSparseArray<CachedFramebuffer>();

    public void onTrim(int n, int w, int h, int t) {
    }

    /**
     * Packs w, h and t into one long. For 640 × 480, the low 32 bits hold 640 + (480 << 16) =
     * 31457920, and t sits above them.
     */
    public static long makeKey(int w, int h, int t) {
        return w + ((long) h << 16) + ((long) t << 32);
    }

    @Override
    public void close() {
        // Collects every handle first so that all framebuffers go in one glDeleteFramebuffers
        // call. Clearing afterwards makes later obtain calls generate new ones.
        final int n = framebuffers.size();
        int[] names = new int[n];
        for (int i = 0; i < n; ++i) {
            names[i] = framebuffers.valueAt(i).handle;
        }

        glDeleteFramebuffers(n, names, 0);

        framebuffers.clear();
    }

    public final CachedFramebuffer obtain(int w, int h, int t) {
        final long key = makeKey(w, h, t);
        CachedFramebuffer entry = framebuffers.get(key);

        if (null != entry) {
            return entry;
        }

        // This local shadows the field, hence this.framebuffers when storing the entry.
        final int[] framebuffers = new int[1];
        glGenFramebuffers(1, framebuffers, 0);

        entry = new CachedFramebuffer(framebuffers[0]);
        entry.width = w;
        entry.height = h;
        this.framebuffers.put(key, entry);

        return entry;
    }

    public void detachAll() {
        // Binds each framebuffer in turn, so the last one stays bound afterwards.
        for (int i = 0, n = framebuffers.size(); i < n; ++i) {
            CachedFramebuffer entry = framebuffers.valueAt(i);

            glBindFramebuffer(GL_FRAMEBUFFER, entry.handle);

            glFramebufferTexture2D(GL_FRAMEBUFFER,
                    GL_COLOR_ATTACHMENT0,
                    GL_TEXTURE_2D,
                    0,
                    0);
        }
    }

    public int attachTexture(int w, int h, int texture) {
        final int t = GL_TEXTURE_2D;
        // Same-sized textures share one framebuffer, so attaching replaces the texture attached
        // before.
        CachedFramebuffer entry = obtain(w, h, t);

        glBindFramebuffer(GL_FRAMEBUFFER, entry.handle);

        glFramebufferTexture2D(GL_FRAMEBUFFER,
                GL_COLOR_ATTACHMENT0,
                GL_TEXTURE_2D,
                texture,
                0);

        return entry.handle;
    }
}
