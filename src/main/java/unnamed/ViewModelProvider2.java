/*
 * Lookup contract for ViewModel instances by class, with throwing-free nullable and non-null
 * variants. findViewModel by default skips this provider's own methods and asks the
 * ServiceLocator3 singleton instead.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.lifecycle.ViewModel;

public interface ViewModelProvider2 {

    @NonNull
    <T extends ViewModel> T getViewModel(@NonNull Class<T> cls);

    @Nullable
    <T extends ViewModel> T getViewModelOrNull(@NonNull Class<T> cls);

    /**
     * Implementations that only override getViewModel still route findViewModel to ServiceLocator3
     * unless they override it too.
     */
    @Nullable
    default <T extends ViewModel> T findViewModel(@NonNull Class<T> aClass) {
        return ServiceLocator3.getInstance().getViewModel(aClass);
    }
}
