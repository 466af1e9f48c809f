package unnamed;

import android.view.View;

/**
 * Binds a DSL view's user events: the factory builds one per view class (from the view's
 * Context) and asks it to wire the view so that an event hands the bound payload to the
 * dispatcher.
 */
public interface ViewEventHandler {
    /**
     * False when the handler leaves the event to others (both handlers return false).
     */
    boolean bindEvent(View view, ValueCallback2 dispatcher, Object payload);
}
