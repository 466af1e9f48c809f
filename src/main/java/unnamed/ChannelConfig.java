/*
 * Immutable bundle of a flow, a buffer capacity, a buffer-overflow policy and a coroutine context.
 * Each field is set once by the constructor and exposed as a public final field.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmField;
import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.channels.BufferOverflow;

public final class ChannelConfig<T> {
    @NonNull
    @JvmField
    public final Flow<T> flow;
    @JvmField
    public final int capacity;
    @NonNull
    @JvmField
    public final BufferOverflow onBufferOverflow;
    @NonNull
    @JvmField
    public final CoroutineContext context;

    public ChannelConfig(@NonNull Flow<? extends T> flow, int capacity, @NonNull BufferOverflow onBufferOverflow, @NonNull CoroutineContext context) {
        // The unchecked cast from Flow<? extends T> to Flow<T> holds because a flow only emits
        // values, so readers of T never receive a wrong type.
        this.flow = (Flow<T>) flow;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
        this.context = context;
    }
}
