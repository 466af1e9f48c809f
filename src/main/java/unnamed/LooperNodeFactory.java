/*
 * Makes a new DefaultMediaExtractorNode for each host it is given, all using the Looper passed at
 * construction.
 */
package unnamed;

import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;

public final class LooperNodeFactory implements MediaNodeFactory2 {
    public final Looper looper;

    public LooperNodeFactory(Looper looper) {
        this.looper = looper;
    }

    @Override
    public MediaNode create(MediaNodeHost mediaNodeHost) {
        return new DefaultMediaExtractorNode(mediaNodeHost, this.looper, 0);
    }
}
