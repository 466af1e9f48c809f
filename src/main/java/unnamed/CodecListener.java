package unnamed;

import com.taobao.taopai.mediafw.MediaSample;

/**
 * A codec node's input port: it queues each filled sample into the codec, and the end of stream
 * as an empty sample.
 */
public interface CodecListener extends Lifecycle4 {
    boolean consume(Object input);

    void queueEndOfStream(MediaSample sample);
}
