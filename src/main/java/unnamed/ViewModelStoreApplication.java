package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

/**
 * An application that keeps an application-wide ViewModelStore. ServiceLocator3 builds its
 * application-scoped ViewModelProvider only when the running application is one.
 */
public interface ViewModelStoreApplication extends ViewModelStoreOwner {
}
