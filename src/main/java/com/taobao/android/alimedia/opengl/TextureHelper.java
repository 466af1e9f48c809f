/*
 * Creates and frees 2D GL textures from images. An asset or bitmap is uploaded with linear
 * filtering and edge clamping, and deleteTexture frees what was made. Every call needs a current
 * GL context.
 */
package com.taobao.android.alimedia.opengl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

public class TextureHelper {
    /**
     * Uploads an asset image as a 2D texture; throws when the asset is missing or not an image.
     */
    public static int loadTexture(AssetManager assets, String path) throws IOException {
        Bitmap bitmap;
        try (InputStream in = assets.open(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream returns null, rather than throwing, for data it cannot decode, so this
        // turns that case into an IOException.
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        try {
            return loadTexture(bitmap);
        } finally {
            bitmap.recycle();
        }
    }

    public static int loadTexture(Bitmap bitmap) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Takes the bitmap's own format and size, so a 512 x 512 table image becomes a 512 x 512
        // texture.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // Unbinds so the active texture unit is left with nothing bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return ids[0];
    }

    /** -1 and 0 name no texture and are skipped. */
    public static void deleteTexture(int textureId) {
        if (textureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
    }
}
