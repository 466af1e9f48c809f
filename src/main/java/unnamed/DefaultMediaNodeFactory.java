/*
 * Factory whose create builds a BufferSampleQueueNode with argument 0 for each host; INSTANCE is a
 * shared instance, and neither constructor uses its input.
 */
package unnamed;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;

public final class DefaultMediaNodeFactory implements MediaNodeFactory2 {
    public static final MediaNodeFactory2 INSTANCE = new DefaultMediaNodeFactory(0);

    public DefaultMediaNodeFactory() {

    }

    @Override
    public MediaNode create(MediaNodeHost host) {
        return new BufferSampleQueueNode<>(host, 0);
    }

    public DefaultMediaNodeFactory(int i) {

    }
}
