/*
 * Creates a node of type N for a host; creation may throw any Throwable.
 */
package unnamed;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;

public interface MediaNodeFactory2<N extends MediaNode> {
    N create(MediaNodeHost nodeHost) throws Throwable;
}
