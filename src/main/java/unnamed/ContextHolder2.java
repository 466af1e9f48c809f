/*
 * Wraps one Context and looks up its SplitStateListener through SplitStateListener.getInstance on
 * every call, with nothing cached here.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder2 {
    public final Context context;

    public ContextHolder2(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public final SplitStateListener getSplitState() {
        return SplitStateListener.getInstance(this.context);
    }
}
