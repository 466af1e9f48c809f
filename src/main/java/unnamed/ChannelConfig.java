package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmField;
import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.channels.BufferOverflow;

public final class ChannelConfig<T> {
    @NotNull
    @JvmField
    public final Flow<T> flow;
    /**
     * Capacity and overflow are stored as given, unchecked here.
     */
    @JvmField
    public final int capacity;
    @NotNull
    @JvmField
    public final BufferOverflow onBufferOverflow;
    @NotNull
    @JvmField
    public final CoroutineContext context;

    public ChannelConfig(@NotNull Flow<? extends T> flow, int capacity, @NotNull BufferOverflow onBufferOverflow, @NotNull CoroutineContext context) {
        // Unchecked cast; a flow of a subtype of T only emits values that are T.
        this.flow = (Flow<T>) flow;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
        this.context = context;
    }
}
