/*
 * Bridges a Phenix image-load event to an RxJava SingleEmitter: onHappen treats the event as a
 * success event, hands it with the emitter to PhenixBitmapLoader.handleSuccess, and returns true.
 */
package unnamed;

import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.taopai.media.android.PhenixBitmapLoader;

import io.reactivex.SingleEmitter;

public final class PhenixSingleListener implements IPhenixListener {
    public final SingleEmitter emitter;
    public PhenixSingleListener(SingleEmitter emitter) {
        this.emitter = emitter;
    }
    @Override
    public boolean onHappen(PhenixEvent event) {
        PhenixBitmapLoader.handleSuccess(emitter, (SuccPhenixEvent) (Object) event);
        return true;
    }
}
