/*
 * Static GL helpers: an error check that throws or only logs depending on sAbortOnGlError, direct
 * float buffers in native byte order, and a new texture with linear filtering and edge clamping.
 */
package org.webrtc.mozi;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for the native WebRTC (mozi) engine's GL helpers (no registry serves it), with
 * WebRTC's GlUtil behaviour; sAbortOnGlError = false makes checkNoGLES2Error log instead of throw.
 */
public class GlUtil {

    public static boolean sAbortOnGlError = true;

    private GlUtil() {
    }

    public static class GlOutOfMemoryException extends RuntimeException {
        public GlOutOfMemoryException(String msg) {
            super(msg);
        }
    }

    public static void checkNoGLES2Error(String msg) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String text = msg + ": GLES20 error: " + error;
            if (!sAbortOnGlError) {
                Logging.e("GlUtil", text);
                return;
            }
            throw error == GLES20.GL_OUT_OF_MEMORY ? new GlOutOfMemoryException(text) : new RuntimeException(text);
        }
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        fb.position(0);
        return fb;
    }

    /** A new texture of the target type with linear filtering and edge clamping. */
    public static int generateTexture(int target) {
        final int[] textureArray = new int[1];
        GLES20.glGenTextures(1, textureArray, 0);
        final int textureId = textureArray[0];
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkNoGLES2Error("generateTexture");
        return textureId;
    }
}
