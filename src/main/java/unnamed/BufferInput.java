package unnamed;

import com.taobao.taopai.mediafw.MediaSample;

/**
 * A node's buffer input (its output buffer 0): the codec node hands it each free codec input
 * buffer with its index, and takes spent samples back through recycle.
 */
public interface BufferInput<T> extends BaseListener {
    void onInput(int index, T buffer);

    void recycle(MediaSample<T> sample);
}
