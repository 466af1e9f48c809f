/*
 * Maps each pixel's colour through a lookup table image and draws the result into the filter's own
 * texture. loadLutFromPath may run on any thread; it only records the path under the object's
 * lock. onDraw, on the GL thread, takes the pending path, frees the old table texture, and decodes
 * and uploads the new one before the base draw. onSetUniforms binds the table to unit 1, and
 * onPostDraw unbinds that unit afterwards.
 */
package com.taobao.android.alimedia.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.taobao.android.alimedia.opengl.TextureHelper;

import java.nio.FloatBuffer;

/**
 * Colour filter: maps each colour through a lookup table image (8 x 8 tiles of 64 x 64, blue picks
 * the tile), loaded from a file path. With no table the input passes unchanged.
 */
public class AMColorTableGroupFilter extends CaptureBaseFilter {
    /**
     * The tile math assumes a 512 x 512 table: each tile spans 0.125 of the width, and the 0.5/512
     * inset keeps red and green samples inside their tile. For b = 0.5, blueColor is 31.5, so tile
     * 31 (row 3, column 7) and tile 32 (row 4, column 0) are read and mixed half and half.
     */
    public static final String LOOKUP_FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "uniform lowp float intensity;\n"
            + "void main()\n"
            + "{\n"
            + "    highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float blueColor = textureColor.b * 63.0;\n"
            + "    highp vec2 quad1;\n"
            + "    quad1.y = floor(floor(blueColor) / 8.0);\n"
            + "    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n"
            + "    highp vec2 quad2;\n"
            + "    quad2.y = floor(ceil(blueColor) / 8.0);\n"
            + "    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n"
            + "    highp vec2 texPos1;\n"
            + "    texPos1.x = (quad1.x * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.r);\n"
            + "    texPos1.y = (quad1.y * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.g);\n"
            + "    highp vec2 texPos2;\n"
            + "    texPos2.x = (quad2.x * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.r);\n"
            + "    texPos2.y = (quad2.y * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.g);\n"
            + "    lowp vec4 newColor1 = texture2D(inputImageTexture2, texPos1);\n"
            + "    lowp vec4 newColor2 = texture2D(inputImageTexture2, texPos2);\n"
            + "    lowp vec4 newColor = mix(newColor1, newColor2, fract(blueColor));\n"
            + "    gl_FragColor = mix(textureColor, vec4(newColor.rgb, textureColor.a), intensity);\n"
            + "}";

    public String lutPath;
    /**
     * This flag is set by loadLutFromPath and onRelease, and read and cleared by onDraw under the
     * same lock, so a path set during a draw is picked up on the next one.
     */
    public boolean lutChanged;
    /**
     * -1 while no table is uploaded; the same value makes onSetUniforms set intensity to 0.
     */
    public int lookupTextureId = -1;
    public int texture2Location;
    public int intensityLocation;

    public AMColorTableGroupFilter(Context context) {
        super(context, NO_FILTER_VERTEX_SHADER, LOOKUP_FRAGMENT_SHADER);
    }

    /**
     * May be called off the GL thread: the table is read and uploaded at the next draw. A null
     * path drops the table.
     */
    public synchronized void loadLutFromPath(String path) {
        lutPath = path;
        lutChanged = true;
    }

    @Override
    public void initProgram() {
        super.initProgram();
        texture2Location = GLES20.glGetUniformLocation(programHandle, "inputImageTexture2");
        intensityLocation = GLES20.glGetUniformLocation(programHandle, "intensity");
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer) {
        String path = null;
        boolean changed;
        // The path and the flag are taken together under the lock, so a concurrent loadLutFromPath
        // either lands before this, or sets the flag again for the next draw.
        synchronized (this) {
            changed = lutChanged;
            if (changed) {
                path = lutPath;
                lutChanged = false;
            }
        }
        if (changed) {
            // The old table is freed even when the new path fails to decode, so a bad file leaves
            // the filter with no table rather than the previous one.
            TextureHelper.deleteTexture(lookupTextureId);
            lookupTextureId = -1;
            Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                lookupTextureId = TextureHelper.loadTexture(bitmap);
                // After texImage2D the pixels are in GL memory, so the bitmap can be freed at
                // once.
                bitmap.recycle();
            }
        }
        super.onDraw(textureId, cubeBuffer);
    }

    @Override
    public void onSetUniforms(FloatBuffer cubeBuffer) {
        if (lookupTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTextureId);
            GLES20.glUniform1i(texture2Location, 1);
        }
        // Intensity 0 makes the shader's final mix return the input colour unchanged, so whatever
        // unit 1 samples has no effect.
        GLES20.glUniform1f(intensityLocation, lookupTextureId != -1 ? 1f : 0f);
    }

    @Override
    public void onPostDraw() {
        // Unit 1 is unbound after each draw so that a later pass does not find this table still
        // bound.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onRelease() {
        TextureHelper.deleteTexture(lookupTextureId);
        lookupTextureId = -1;
        synchronized (this) {
            // The texture is gone after release, so a stored path is marked pending again and
            // reloaded by the first draw after the next init.
            lutChanged = lutPath != null;
        }
    }
}
