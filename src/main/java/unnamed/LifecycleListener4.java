/*
 * Callbacks for an enabled-state change, an error carrying a state string, and readiness.
 */
package unnamed;

import android.annotation.NonNull;

public interface LifecycleListener4 {
    void onEnabledChanged(boolean enabled);

    void onError(@NonNull String state);

    void onReady();
}
