/*
 * Wraps an upstream Flow as a kotlinx ChannelFlowOperator that emits the upstream items unchanged,
 * so the base ChannelFlow machinery can run it with a chosen coroutine context, buffer capacity
 * and overflow policy. When the base class fuses new settings it calls create, which builds a
 * fresh operator around the same upstream; collection itself is forwarded straight to the upstream
 * collect.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperator;

public final class ChannelFlowTransform2<T> extends ChannelFlowOperator<T, T> {
    public ChannelFlowTransform2(
            @NonNull Flow<? extends T> upstream,
            @NonNull CoroutineContext context,
            int capacity,
            @NonNull BufferOverflow overflow
    ) {
        super(upstream, context, capacity, overflow);
    }

    /**
     * Default-argument form: each set bit in mask swaps one argument for its default, so bit 2
     * gives EmptyCoroutineContext, bit 4 gives capacity -3 and bit 8 gives BufferOverflow.SUSPEND;
     * e.g. mask 6 keeps only the given overflow.
     */
    public ChannelFlowTransform2(
            Flow upstream,
            CoroutineContext context,
            int capacity,
            BufferOverflow overflow,
            int mask,
            DefaultConstructorMarker marker
    ) {
        super(upstream,
                (mask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 4) != 0 ? -3 : capacity,
                (mask & 8) != 0 ? BufferOverflow.SUSPEND : overflow);
    }

    /**
     * Passes all four values to the base class as given, with no defaults applied.
     */
    public ChannelFlowTransform2(Flow upstream, CoroutineContext context, int capacity, BufferOverflow overflow, int mask) {
        super(upstream, context, capacity, overflow);
    }

    @Override
    @NonNull
    public ChannelFlow<T> create(@NonNull CoroutineContext ctx, int capacity, @NonNull BufferOverflow overflow) {
        // Uses the five-argument constructor so the fused settings are kept exactly as passed.
        return new ChannelFlowTransform2<>(this.flow, ctx, capacity, overflow, 0);
    }

    @Override
    @NonNull
    public Flow<T> dropChannelOperators() {
        return this.flow;
    }

    @Override
    @Nullable
    public Object flowCollect(@NonNull FlowCollector<? super T> collector, @NonNull Continuation<? super Unit> continuation) {
        Object result = this.flow.collect(collector, continuation);
        // A suspended collect must hand back the COROUTINE_SUSPENDED marker unchanged so the
        // caller suspends; any finished result is normalised to Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
