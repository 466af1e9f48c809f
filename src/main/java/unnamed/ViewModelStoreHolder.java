/*
 * Exposes a non-null ViewModelStore through its single getter.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;

public interface ViewModelStoreHolder {
    @NonNull
    ViewModelStore getViewModelStore();
}
