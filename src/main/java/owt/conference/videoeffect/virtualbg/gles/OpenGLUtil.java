package owt.conference.videoeffect.virtualbg.gles;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.webrtc.mozi.GlUtil;

/**
 * GL helpers of the virtual-background filters: coordinate buffers, error and location checks,
 * and the upload of an RGBA pixel buffer into a 2D texture.
 */
public class OpenGLUtil {

    private OpenGLUtil() {
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        return GlUtil.createFloatBuffer(coords);
    }

    public static void checkGlError(String op) {
        GlUtil.checkNoGLES2Error(op);
    }

    /**
     * A location below 0 means the program has no attribute or uniform of that name.
     */
    public static void checkLocation(int location, String label) {
        if (location < 0) {
            throw new RuntimeException("Unable to locate '" + label + "' in program");
        }
    }

    /**
     * Uploads width x height RGBA pixels. With usedTexId -1 a new texture is made and returned;
     * otherwise usedTexId is refilled and returned.
     */
    public static int loadTexture(ByteBuffer pixels, int width, int height, int usedTexId) {
        pixels.position(0);
        if (usedTexId == -1) {
            int textureId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            checkGlError("loadTexture");
            return textureId;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, pixels);
        checkGlError("loadTexture");
        return usedTexId;
    }
}
