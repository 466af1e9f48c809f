/*
 * A LifecycleHolder that also provides a non-null SavedStateRegistry.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwnerHolder extends LifecycleHolder {
    @NonNull
    SavedStateRegistry getSavedStateRegistry();
}
