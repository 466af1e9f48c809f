/*
 * Fallback dispatcher provider with priority -1 and no name, whose createDispatcher ignores the
 * provider list it is given and builds a new NullCoroutineDispatcher on each call.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Provider with the lowest priority that hands out a {@link NullCoroutineDispatcher}.
 */
@InternalApi
public final class EmptyDispatcherProvider implements ContentDispatcherProvider {

    /**
     * Shared instance, built through the int constructor, whose argument is ignored.
     */
    @NonNull
    public static final EmptyDispatcherProvider INSTANCE = new EmptyDispatcherProvider(0);

    public EmptyDispatcherProvider() {}

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public @Nullable String getName() {
        return null;
    }

    @Override
    public @NonNull MainCoroutineDispatcher createDispatcher(@NonNull final List<? extends ContentDispatcherProvider> allDispatchers) {
        return new NullCoroutineDispatcher(null, null, 2, null);
    }

    public EmptyDispatcherProvider(int ignored) {}

}
