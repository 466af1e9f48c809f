package unnamed;

import android.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;

/**
 * Exposes a component's coroutine context.
 */
public interface CoroutineContextProvider {
    /**
     * The context of this component.
     *
     * @return The context of this component.
     */
    @NonNull
    CoroutineContext getContext7();
}
