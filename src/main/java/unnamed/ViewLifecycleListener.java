/*
 * Receives the typed view when it attaches and when it detaches.
 */
package unnamed;

import android.view.View;

public interface ViewLifecycleListener<T extends View> {
    void onAttached(T view);
    void onDetached(T view);
}
