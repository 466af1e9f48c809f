/*
 * Builds GLES 2.0 shader programs and texture objects, wrapping texture names in Texture together
 * with their target. createProgram compiles both shader stages through compileShader, links them
 * in linkProgram and then deletes the shader objects. Each step throws OpenGLException with the
 * driver's info log on failure. All calls need a current GL context on the calling thread.
 */
package unnamed;

import android.annotation.Nullable;
import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.taobao.taopai.opengl.OpenGLException;
import com.taobao.taopai.opengl.Texture;

public class GlUtils {
    /**
     * If a compile throws, the unset handle stays 0, and GL ignores deleting 0, so the finally
     * block works whichever step fails.
     */
    public static int createProgram(String vertexSource, String fragmentSource, @Nullable String[] attributeNames, @Nullable int[][] attributeLocations) throws Exception {
        int compileShader = 0;
        int compileShader2 = 0;
        try {
            compileShader = compileShader(35633, vertexSource);
            compileShader2 = compileShader(35632, fragmentSource);
            return linkProgram(compileShader, compileShader2, attributeNames, attributeLocations);
        } finally {
            // shaders are no longer needed once linked, or on failure
            GLES20.glDeleteShader(compileShader);
            GLES20.glDeleteShader(compileShader2);
        }
    }

    public static int compileShader(int shaderType, String source) throws Exception {
        int glCreateShader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(glCreateShader, source);
        GLES20.glCompileShader(glCreateShader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(glCreateShader, 35713, status, 0);
        if (1 == status[0]) {
            return glCreateShader;
        }
        // The log is read before the shader is deleted, since it is gone once the object is
        // deleted.
        String infoLog = GLES20.glGetShaderInfoLog(glCreateShader);
        GLES20.glDeleteShader(glCreateShader);
        throw new OpenGLException(infoLog);
    }

    public static Texture createTexture2D() {
        return createTexture(3553);
    }

    /**
     * Allocates level-0 storage with no initial data, using format as both the internal and the
     * pixel format. The texture is left bound to its target.
     */
    public static Texture createTexture2DWithSize(int width, int height, int format, int type) {
        Texture createTexture = createTexture(3553);
        GLES20.glBindTexture(createTexture.target, createTexture.textureId);
        GLES20.glTexImage2D(createTexture.target, 0, format, width, height, 0, format, type, null);
        return createTexture;
    }

    public static Texture createTexture2DFromBitmap(Bitmap bitmap) {
        Texture createTexture = createTexture(3553);
        GLES20.glBindTexture(createTexture.target, createTexture.textureId);
        GLUtils.texImage2D(3553, 0, bitmap, 0);
        return createTexture;
    }

    public static Texture createExternalOesTexture() {
        return createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    /**
     * Only generates a name and records the target; nothing is bound and no sampling parameters
     * are set.
     */
    public static Texture createTexture(int target) {
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        Texture texture = new Texture();
        texture.textureId = textureIds[0];
        texture.target = target;
        return texture;
    }

    public static int linkProgram(int vertexShader, int fragmentShader, @Nullable String[] attributeNames, @Nullable int[][] attributeLocations) throws Exception {
        int glCreateProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(glCreateProgram, vertexShader);
        GLES20.glAttachShader(glCreateProgram, fragmentShader);
        // Bindings must be set before glLinkProgram to take effect. Null names are skipped, and
        // for each other index attributeLocations[index][0] must exist.
        if (attributeNames != null) {
            for (int index = 0; index < attributeNames.length; index++) {
                String name = attributeNames[index];
                if (name != null) {
                    GLES20.glBindAttribLocation(glCreateProgram, attributeLocations[index][0], name);
                }
            }
        }
        GLES20.glLinkProgram(glCreateProgram);
        int[] status = new int[1];
        GLES20.glGetProgramiv(glCreateProgram, 35714, status, 0);
        if (1 == status[0]) {
            return glCreateProgram;
        }
        String infoLog = GLES20.glGetProgramInfoLog(glCreateProgram);
        GLES20.glDeleteProgram(glCreateProgram);
        throw new OpenGLException(infoLog);
    }

    /**
     * Units 0 to 31 map to 33984 plus the unit, so 3 gives 33987; any other value is returned
     * unchanged.
     */
    public static int getTextureUnit(int unit) {
        return (unit < 0 || unit >= 32) ? unit : 33984 + unit;
    }

    /**
     * Clears to opaque white with the given mask.
     */
    public void clearScreen() {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(16640);
    }
}
