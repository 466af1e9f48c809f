/*
 * Stand-in for the taopai GL pipeline's buffer object (the native renderer is not rebuilt): one GL
 * buffer (vertex or uniform data), created on the GL thread that uses it; setData uploads, close
 * deletes it.
 */
package unnamed;

import android.opengl.GLES20;

import java.io.Closeable;
import java.nio.Buffer;

public class RenderOutput2 implements Closeable {
    public final int target;
    public int bufferId;
    public int size;

    public RenderOutput2(int target) {
        this.target = target;
        int[] ids = new int[1];
        GLES20.glGenBuffers(1, ids, 0);
        this.bufferId = ids[0];
    }

    public void setData(Buffer data, int size, int usage) {
        this.size = size;
        GLES20.glBindBuffer(target, bufferId);
        GLES20.glBufferData(target, size, data, usage);
        GLES20.glBindBuffer(target, 0);
    }

    public void bind() {
        GLES20.glBindBuffer(target, bufferId);
    }

    @Override
    public void close() {
        if (0 != bufferId) {
            GLES20.glDeleteBuffers(1, new int[]{bufferId}, 0);
            bufferId = 0;
        }
    }
}
