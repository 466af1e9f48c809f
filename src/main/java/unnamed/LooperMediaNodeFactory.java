/*
 * Creates a new DefaultMediaExtractorNode for each host; all of them share the looper given at
 * construction.
 */
package unnamed;

import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;

public final class LooperMediaNodeFactory implements MediaNodeFactory2 {

    public final Looper looper;

    public LooperMediaNodeFactory(final Looper looper) {
        this.looper = looper;
    }

    @Override
    public MediaNode create(final MediaNodeHost nodeHost) {
        return new DefaultMediaExtractorNode(nodeHost, this.looper, 0);
    }
}
