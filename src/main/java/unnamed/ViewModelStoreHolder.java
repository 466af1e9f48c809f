package unnamed;

import androidx.lifecycle.ViewModelStore;

/**
 * Implementations must never return null from getViewModelStore.
 */
public interface ViewModelStoreHolder {
    @NonNull3
    ViewModelStore getViewModelStore();
}
