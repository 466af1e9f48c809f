/*
 * Creates a new BufferSampleQueueNode bound to the given host on each call. DEFAULT_FACTORY is a
 * shared instance, so callers need not allocate one.
 */
package unnamed;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;

public final class MediaNodeFactory implements MediaNodeFactory2 {
   public static final MediaNodeFactory2 DEFAULT_FACTORY = new MediaNodeFactory(0);

   public MediaNodeFactory() {
   }

   @Override
   public MediaNode create(MediaNodeHost host) {
      return new BufferSampleQueueNode<>(host, 0);
   }

   public MediaNodeFactory(int i) {
   }
}
