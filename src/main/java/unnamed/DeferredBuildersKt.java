/*
 * Starts a coroutine bound to a message channel and returns it as a SendableChannel. async merges
 * the scope's context with the given one, creates the channel for the requested capacity, builds a
 * lazy coroutine holding the block or an eager one, registers the completion handler and then
 * starts it; asyncDefault fills omitted arguments from a bit mask before delegating.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeferredBuildersKt {
    @NonNull
    @UnstableApi2
    public static final <E> SendableChannel<E> async(@NonNull CoroutineContextProvider scope, @NonNull CoroutineContext context, int capacity, @NonNull CoroutineStart start, @Nullable Function1<? super Throwable, Unit> onCompletion, @NonNull Function2<? super ActorChannelScope<E>, ? super Continuation<? super Unit>, ?> block) {
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, context);
        final ActorJob coroutine;
        MessageChannel channel = ChannelFactory.createChannelDefault(capacity, null, null, 6, null);
        // For a lazy start the coroutine is constructed with the block; otherwise an ActorJob is
        // built without it and start.invoke below supplies the block.
        if (start.isLazy()) {
            coroutine = new ActorChannel<>(newContext, channel, block);
        } else {
            coroutine = new ActorJob<>(newContext, channel, true);
        }
        // The handler is attached before start.invoke, so it is in place even if the block
        // finishes at once.
        if (onCompletion != null) {
            coroutine.invokeOnCompletion(onCompletion);
        }
        start.invoke(block, coroutine, coroutine);
        return coroutine;
    }

    public static SendableChannel asyncDefault(CoroutineContextProvider scope, CoroutineContext context, int capacity,
            CoroutineStart start, Function1 onCompletion, Function2 block, int mask, Object o) {
        CoroutineContext resolvedContext;
        Function1 resolvedOnCompletion;
        // Each mask bit swaps one argument for its default: 1 gives an empty context, 2 capacity
        // 0, 4 CoroutineStart.DEFAULT, 8 no completion handler; mask 6 keeps the context and
        // handler but uses capacity 0 and DEFAULT.
        if ((mask & 1) != 0) {
            resolvedContext = EmptyCoroutineContext.INSTANCE;
        } else {
            resolvedContext = context;
        }
        if ((mask & 2) != 0) {
            capacity = 0;
        }
        CoroutineStart resolvedStart = (mask & 4) != 0 ? CoroutineStart.DEFAULT : start;
        if ((mask & 8) != 0) {
            resolvedOnCompletion = null;
        } else {
            resolvedOnCompletion = onCompletion;
        }
        return async(scope, resolvedContext, capacity, resolvedStart, resolvedOnCompletion, block);
    }
}
