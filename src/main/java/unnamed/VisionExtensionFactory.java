/*
 * Transformer that casts each input to ExtensionHost and builds a new VisionExtension from it and
 * the one VisionWorker and Executor given at construction; an input of another type throws
 * ClassCastException.
 */
package unnamed;

import com.taobao.taopai.stage.ExtensionHost;
import com.taobao.tixel.vision.VisionWorker;

import java.util.concurrent.Executor;

public final class VisionExtensionFactory implements Transformer {

    public final VisionWorker visionWorker;

    public final Executor executor;

    public VisionExtensionFactory(VisionWorker visionWorker, Executor executor) {
        this.visionWorker = visionWorker;
        this.executor = executor;
    }

    @Override // unnamed.Transformer
    public Object transform(Object obj) {
        return new VisionExtension((ExtensionHost) obj, this.visionWorker, this.executor);
    }
}
