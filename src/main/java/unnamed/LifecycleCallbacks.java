package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Lifecycle callbacks (onCreate to onDestroy with the owner): the served
 * {@link DefaultLifecycleObserver} under the name its users implement.
 */
public interface LifecycleCallbacks extends DefaultLifecycleObserver {
}
