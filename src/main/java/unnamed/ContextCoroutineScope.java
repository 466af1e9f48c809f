package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Scope over a fixed context. r0 always returns exactly the context given at construction.
 */
public final class ContextCoroutineScope implements CoroutineScope {
    @NonNull3
    public final CoroutineContext coroutineContext;

    /**
     * Stored as given, with no null check in this constructor.
     */
    public ContextCoroutineScope(@NonNull3 CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    @NonNull3
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    @NonNull3
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CoroutineScope(coroutineContext=");
        sb.append(this.coroutineContext);
        sb.append(")");
        return sb.toString();
    }
}
