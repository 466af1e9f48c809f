/*
 * Wraps a ValueProvider and forwards value, items and collect straight to it, so the wrapper acts
 * as its own source. Fusing is handed to ValueProviders.fuse with the wrapper itself rather than
 * the delegate. An optional Job2 is stored alongside the delegate.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

public final class StateFlowWrapper<T> implements ValueProvider<T>, TypedSource<T>, ChannelFlowTransform<T> {
    public final ValueProvider<T> delegate;

    @Nullable
    public final Job2 extra;

    public StateFlowWrapper(@NonNull ValueProvider<? extends T> valueProviderCandidate, @Nullable Job2 extra) {
        this.extra = extra;
        // The cast treats a provider of a subtype of T as a provider of T; reads through it still
        // return T values.
        this.delegate = (ValueProvider<T>) valueProviderCandidate;
    }

    @Override
    @Nullable
    public Object collect(@NonNull ValueCollector<? super T> collector, @NonNull Continuation<?> continuation) {
        return this.delegate.collect(collector, continuation);
    }

    @Override
    @NonNull
    public List<T> getItems() {
        return this.delegate.getItems();
    }

    @Override
    @NonNull
    public ValueStream<T> fuse(@NonNull CoroutineContext coroutineContext, int i, @NonNull BufferOverflow bufferOverflow) {
        // Passes this, not the delegate, so the fused stream is built on the wrapper.
        return ValueProviders.fuse(this, coroutineContext, i, bufferOverflow);
    }

    @Override
    public T getValue() {
        return this.delegate.getValue();
    }
}
