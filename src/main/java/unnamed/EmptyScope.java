/*
 * Singleton provider whose getContext7 returns EmptyCoroutineContext, the Kotlin coroutine context
 * that holds no elements.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

@ContextMarker
public final class EmptyScope implements CoroutineContextProvider {

    @NonNull
    public static final EmptyScope INSTANCE = new EmptyScope();

    public EmptyScope() {
    }

    @NonNull
    @Override
    public CoroutineContext getContext7() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
