/*
 * Wraps each incoming ExtensionHost in a new VisionWorkerStage bound to the one VisionWorker given
 * at construction. Any other argument type throws ClassCastException.
 */
package unnamed;

import com.taobao.taopai.stage.ExtensionHost;
import com.taobao.tixel.vision.VisionWorker;

public final class VisionHostFactory implements Transformer {
    public final VisionWorker worker;

    public VisionHostFactory(VisionWorker worker) {
        this.worker = worker;
    }

    @Override
    public Object transform(Object host) {
        return new VisionWorkerStage((ExtensionHost) host, this.worker);
    }
}
