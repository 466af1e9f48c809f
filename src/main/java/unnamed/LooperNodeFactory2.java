/*
 * Factory that builds a new FilterGraphRunner node for each host, handing it the Looper and node
 * name fixed at construction.
 */
package unnamed;

import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;

public final class LooperNodeFactory2 implements MediaNodeFactory2 {

    public final Looper looper;
    public final String nodeName;

    public LooperNodeFactory2(Looper looper, String nodeName) {
        this.looper = looper;
        this.nodeName = nodeName;
    }

    @Override
    public MediaNode create(MediaNodeHost host) {
        return new FilterGraphRunner(host, looper, nodeName);
    }

}
