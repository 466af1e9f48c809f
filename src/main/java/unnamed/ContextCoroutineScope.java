/*
 * Wraps a given coroutine context as a CoroutineScope so coroutines can be launched in it;
 * getCoroutineContext returns that context unchanged and toString shows it.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class ContextCoroutineScope implements CoroutineScope {
    @NonNull
    public final CoroutineContext coroutineContext;

    public ContextCoroutineScope(@NonNull CoroutineContext coroutineContext) {
        // The context is stored as given; coroutines started in this scope take their job and
        // dispatcher from it.
        this.coroutineContext = coroutineContext;
    }

    @Override
    @NonNull
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CoroutineScope(coroutineContext=");
        sb.append(this.coroutineContext);
        sb.append(")");
        return sb.toString();
    }
}
