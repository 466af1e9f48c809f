/*
 * Holds a debug switch fixed at false and a shared default instance; both constructors do nothing.
 */
package unnamed;

import android.annotation.NonNull;

public final class DebugFlags2 {
    public static final boolean DEBUG = false;

    @NonNull
    public static final DebugFlags2 DEFAULT = new DebugFlags2(0);

    public DebugFlags2() {
    }

    public DebugFlags2(int i) {
    }
}
