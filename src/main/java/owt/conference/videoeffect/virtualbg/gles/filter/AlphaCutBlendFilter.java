/*
 * Masks one texture with another: the fragment shader scales all four channels of the main sample
 * by the alpha of a second texture on unit 3. The mask is uploaded from a ByteBuffer through
 * updateTexture, which queues its GL work with runOnDraw so it runs inside the base class's next
 * draw, process or processInto. Those render paths call bindExtraTextures, which binds the mask
 * and applies the matrix stored through setTexMatrix as uTexMatrix2.
 */
package owt.conference.videoeffect.virtualbg.gles.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

import owt.conference.videoeffect.virtualbg.gles.OpenGLUtil;

public class AlphaCutBlendFilter extends Normal2DTexFilter {
    public static final String VERTEX_SHADER2 = "" +
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "uniform mat4 uTexMatrix2;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "attribute vec4 aTextureCoord2;\n" +
            "varying vec2 vTextureCoord;\n" +
            "varying vec2 vTextureCoord2;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = ( uTexMatrix * aTextureCoord).xy;\n" +
            "    vTextureCoord2 = (uTexMatrix2 * aTextureCoord2).xy;\n" +
            "}\n";

    /**
     * Every channel is multiplied by the mask alpha, e.g. c1 = (1, 0.5, 0.2, 1) and c2.a = 0.5
     * give (0.5, 0.25, 0.1, 0.5), and a mask alpha of 0 yields fully transparent black.
     */
    public static final String FRAGMENT_SHADER2 = "" +
            "varying highp vec2 vTextureCoord;\n" +
            " varying highp vec2 vTextureCoord2;\n" +
            " \n" +
            " uniform sampler2D sTexture;\n" +
            " uniform sampler2D sTexture2;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 c1 = texture2D(sTexture, vTextureCoord);\n" +
            "\t lowp vec4 c2 = texture2D(sTexture2, vTextureCoord2);\n" +
            "     \n" +
            "     lowp vec4 outputColor;\n" +
            "     \n" +
            "     outputColor.r = c1.r * c2.a;\n" +
            "\n" +
            "     outputColor.g = c1.g * c2.a;\n" +
            "     \n" +
            "     outputColor.b = c1.b * c2.a;\n" +
            "     \n" +
            "     outputColor.a = c1.a * c2.a;\n" +
            "     \n" +
            "     gl_FragColor = outputColor;\n" +
            " }";

    public float[] texMatrix;
    public int texture2Location;
    public int textureCoord2Location;

    public int texMatrix2Location;
    /**
     * -1 means no mask texture is loaded; both -1 and 0 are treated as "nothing to delete".
     */
    public int textureId = -1;
    public ByteBuffer pixelBuffer;

    public AlphaCutBlendFilter() {
        super(VERTEX_SHADER2, FRAGMENT_SHADER2);
    }

    @Override
    public void initPrograms() {
        super.initPrograms();
        // Runs after the base lookups, so the two extra names must exist in FRAGMENT_SHADER2 and
        // VERTEX_SHADER2.
        textureCoord2Location = GLES20.glGetAttribLocation(program, "aTextureCoord2");
        OpenGLUtil.checkLocation(textureCoord2Location, "aTextureCoord2");
        GLES20.glEnableVertexAttribArray(textureCoord2Location);
        texture2Location = GLES20.glGetUniformLocation(program, "sTexture2");

        OpenGLUtil.checkLocation(texture2Location, "sTexture2");
        texMatrix2Location = GLES20.glGetUniformLocation(program, "uTexMatrix2");
        OpenGLUtil.checkLocation(texMatrix2Location, "uTexMatrix2");
    }

    @Override
    public void bindExtraTextures(float[] texMatrix) {
        GLES20.glEnableVertexAttribArray(textureCoord2Location);
        // Set the texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        GLES20.glUniformMatrix4fv(texMatrix2Location, 1, false, texMatrix, 0);
        OpenGLUtil.checkGlError("glUniformMatrix4fv");

        // Points sTexture2 at unit 3, matching the unit activated above.
        GLES20.glUniform1i(texture2Location, 3);
        // Reads the same texture-coordinate buffer as the main sample, so the two lookups differ
        // only by their matrices.
        GLES20.glVertexAttribPointer(textureCoord2Location, 2, GLES20.GL_FLOAT, false,
                coord.TEXCOORD_STRIDE, coord.getTexCoordBuffer());
        OpenGLUtil.checkGlError("glVertexAttribPointer");

    }

    public static int getTextureId(AlphaCutBlendFilter alphaCutBlendFilter) {
        return alphaCutBlendFilter.textureId;
    }

    public static int setTextureId(AlphaCutBlendFilter alphaCutBlendFilter, int i) {
        alphaCutBlendFilter.textureId = i;
        return i;
    }

    @Override
    public float[] getTexMatrix() {
        return texMatrix;
    }

    @Override
    public void setTexMatrix(float[] texMatrix) {
        this.texMatrix = texMatrix;
    }

    @Override
    public void updateTexture(final ByteBuffer pixelBuffer, final int width, final int height) {
        // A null buffer clears the mask at once by resetting textureId, while deleting the old GL
        // texture is queued to run during the next render call on the GL thread.
        if (pixelBuffer == null) {
            final int oldTextureId = textureId;
            textureId = -1;
            // Neither -1 nor 0 names a texture created here, so there is nothing to free.
            if (oldTextureId != -1 && oldTextureId != 0) {
                runOnDraw(new Runnable() {
                    @Override
                    public void run() {
                        GLES20.glDeleteTextures(1, new int[]{oldTextureId}, 0);
                    }
                });
            }
            return;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // textureId is read when the runnable runs, not when it is queued.
                if (textureId == -1) {
                    // The buffer must be array-backed, since ByteBuffer.array() throws for direct
                    // or read-only buffers.
                    if (pixelBuffer != null && pixelBuffer.array().length > 0) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                        textureId = OpenGLUtil.loadTexture(pixelBuffer, width, height, -1);
                    }
                } else if (textureId != 0) {
                    GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    textureId = OpenGLUtil.loadTexture(pixelBuffer, width, height, -1);
                }
            }

        });

    }
}
