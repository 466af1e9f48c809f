package owt.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import owt.base.log.OwtLog;

/**
 * Keeps up to capacity multi-instance contexts for reuse: a pooled context has reuse enabled, so
 * its release only marks it free again. createContext hands out a free pooled context, fills the
 * pool while it has room, and beyond that makes a context that is torn down on release.
 */
class OwtContextPool {
    private static final String TAG = "OwtContextPool";

    private final Context context;
    private final int capacity;
    private final List<OWTContext> contexts = new ArrayList<>();

    OwtContextPool(Context context, int capacity) {
        this.context = context;
        this.capacity = capacity;
    }

    OWTContext createContext() {
        for (OWTContext owtContext : contexts) {
            if (!owtContext.isTook()) {
                OwtLog.i(TAG, "reuse pooled owt context");
                return owtContext;
            }
        }
        OWTContext owtContext = new OWTContext(context, true);
        if (contexts.size() < capacity) {
            owtContext.setReuseEnabled(true);
            contexts.add(owtContext);
        }
        return owtContext;
    }
}
