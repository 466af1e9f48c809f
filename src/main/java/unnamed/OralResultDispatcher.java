/*
 * One shared instance keeps a set of listeners and, on each dispatch, calls every one of them in
 * turn on the caller's thread.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.oral.model.OralEvaluationResult;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hands each oral evaluation result that sync delivers (OralParaHandler) to the registered
 * OralResultListeners.
 */
public final class OralResultDispatcher {
    public static final OralResultDispatcher INSTANCE = new OralResultDispatcher();

    /**
     * A copy-on-write set ignores a listener added twice. Dispatch walks a snapshot, so adding or
     * removing during a dispatch takes effect from the next one.
     */
    private final CopyOnWriteArraySet<OralResultListener> listeners = new CopyOnWriteArraySet<>();

    private OralResultDispatcher() {
    }

    public void addListener(OralResultListener listener) {
        // Nulls are dropped here, so dispatch never meets one.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(OralResultListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(OralEvaluationResult result) {
        for (OralResultListener listener : listeners) {
            listener.onResult(result);
        }
    }
}
