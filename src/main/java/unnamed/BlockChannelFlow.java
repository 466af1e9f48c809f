/*
 * Turns a stored suspending block into a channel-backed flow. When the flow is collected,
 * ChannelFlow supplies a ProducerScope and collectTo runs the block in it, so whatever the block
 * sends becomes the flow's elements. The ChannelFlow superclass holds the coroutine context,
 * buffer capacity and overflow policy. create builds a sibling that keeps the same block with new
 * settings; ChannelFlow uses this hook to apply changed settings without losing the producer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.internal.ChannelFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockChannelFlow<T> extends ChannelFlow<T> {
    @NotNull
    public final Function2<ProducerScope<? super T>, Continuation<? super Unit>, Object> block;

    public BlockChannelFlow(Function2 function2, CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Default-argument bridge. Bit 2 of the mask substitutes EmptyCoroutineContext, bit 4
        // substitutes capacity -2, and bit 8 substitutes BufferOverflow.SUSPEND. For example, a
        // mask of 6 replaces the context and capacity but keeps the given overflow policy; the
        // block itself is never defaulted.
        this(function2, (i2 & 2) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (i2 & 4) != 0 ? -2 : i, (i2 & 8) != 0 ? BufferOverflow.SUSPEND : bufferOverflow);
    }

    public static Object collectBlock$suspendImpl(BlockChannelFlow blockChannelFlow, ProducerScope producerScope, Continuation continuation) {
        // The block either finishes, and its return value is dropped in favour of Unit, or it
        // returns COROUTINE_SUSPENDED. That marker must be passed up unchanged so the caller
        // suspends and is resumed later through the continuation.
        Object invoke = blockChannelFlow.block.invoke(producerScope, continuation);
        if (invoke == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return invoke;
        }
        return Unit.INSTANCE;
    }

    public BlockChannelFlow(@NotNull Function2<? super ProducerScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> function2, @NotNull CoroutineContext coroutineContext, int i, @NotNull BufferOverflow bufferOverflow) {
        super(coroutineContext, i, bufferOverflow);
        // The unchecked cast through the raw type narrows the wildcard parameter to the field's
        // type; nothing is checked at runtime.
        this.block = (Function2<ProducerScope<? super T>, Continuation<? super Unit>, Object>) (Function2) function2;
    }

    @Override // kotlinx.coroutines.flow.internal.ChannelFlow
    @Nullable
    public Object collectTo(@NotNull ProducerScope<? super T> producerScope, @NotNull Continuation<? super Unit> continuation) {
        return collectBlock$suspendImpl(this, producerScope, continuation);
    }

    @Override // kotlinx.coroutines.flow.internal.ChannelFlow
    @NotNull
    public ChannelFlow<T> create(@NotNull CoroutineContext coroutineContext, int i, @NotNull BufferOverflow bufferOverflow) {
        // The block instance is shared, not copied, so every derived flow runs the same code.
        return new BlockChannelFlow<>(this.block, coroutineContext, i, bufferOverflow);
    }

    @Override // kotlinx.coroutines.flow.internal.ChannelFlow
    @NotNull
    public String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}
