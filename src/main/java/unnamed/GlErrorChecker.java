package unnamed;

import android.opengl.GLES20;

/**
 * Drains the pending GL errors, so that the next check only sees errors of later calls.
 */
public final class GlErrorChecker {

    private GlErrorChecker() {
    }

    public static void flushErrors() {
        while (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            // each call returns and clears one pending error flag
        }
    }
}
