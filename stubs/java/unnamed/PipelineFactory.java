/*
 * Stand-in for the taopai GL pipeline's resource factory (the native renderer is not rebuilt): it
 * makes GL buffers from data and 2D textures from image files, on the GL thread that calls it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.util.BufferUtil;

import java.nio.Buffer;

public class PipelineFactory {
    public final CommandQueue queue;
    public final ImageLoader2 imageLoader;

    public PipelineFactory(CommandQueue queue, ImageLoader2 imageLoader) {
        this.queue = queue;
        this.imageLoader = imageLoader;
    }

    /** A uniform (or any) data buffer holding the given bytes. */
    public RenderOutput2 createBuffer(Buffer data) {
        RenderOutput2 buffer = new RenderOutput2(GLES20.GL_ARRAY_BUFFER);
        buffer.setData(data, data.remaining(), GLES20.GL_DYNAMIC_DRAW);
        return buffer;
    }

    /** A vertex buffer holding the given floats. */
    public RenderOutput2 createOutput(float[] vertices) {
        RenderOutput2 buffer = new RenderOutput2(GLES20.GL_ARRAY_BUFFER);
        Buffer data = BufferUtil.copyToDirectBuffer(vertices, 0, vertices.length);
        buffer.setData(data, vertices.length * 4, GLES20.GL_STATIC_DRAW);
        return buffer;
    }

    /** The image file as a 2D texture, or null when it can't be decoded. */
    public Texture loadTexture(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (null == bitmap) {
            return null;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        Texture texture = new Texture();
        texture.textureId = ids[0];
        texture.target = GLES20.GL_TEXTURE_2D;
        return texture;
    }
}
