/*
 * Runs a coroutine block on the calling thread and blocks until it completes, returning its
 * result. The $default entry point substitutes EmptyCoroutineContext when bit 0 of mask is set,
 * then delegates. runBlocking picks an event loop, builds the coroutine, starts it with
 * CoroutineStart.DEFAULT and waits in joinBlocking.
 */
package unnamed;

import android.annotation.NonNull;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.EventLoop;

public final class RunBlockingHelper {
    public static Object runBlocking$default(CoroutineContext coroutineContext, Function2 block, int mask, Object marker) throws InterruptedException {
        // Bit 0 marks the context argument as omitted. For example, mask 1 replaces it with
        // EmptyCoroutineContext, while mask 0 keeps the caller's context.
        if ((mask & 1) != 0) {
            coroutineContext = (CoroutineContext) EmptyCoroutineContext.INSTANCE;
        }
        return runBlocking(coroutineContext, block);
    }

    public static final <T> T runBlocking(@NonNull CoroutineContext context, @NonNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) throws InterruptedException {
        Thread currentThread = Thread.currentThread();
        // Without an interceptor in the context, a private event loop is used for this call.
        boolean privateEventLoop = context.get(CoroutineContextKeys.Key) == null;
        // With a private loop, current() is used. Otherwise currentOrNull() may yield null, and
        // the coroutine is built with that value.
        EventLoop eventLoop = privateEventLoop ? ThreadLocalEventLoop.INSTANCE.current() : ThreadLocalEventLoop.INSTANCE.currentOrNull();
        // The event loop is added to the context only in the private case, so an interceptor
        // supplied by the caller is left in place.
        CoroutineContext newContext = CoroutineContextKt.d(EmptyScope.INSTANCE, privateEventLoop ? context.plus(eventLoop) : context);
        BlockingEventLoopCoroutine blockingEventLoopCoroutine = new BlockingEventLoopCoroutine(newContext, currentThread, eventLoop);
        // The coroutine is passed both as the receiver and as the completion, so the block's
        // result completes the same object that is joined below.
        CoroutineStart.DEFAULT.invoke(block, blockingEventLoopCoroutine, blockingEventLoopCoroutine);
        // Blocks the current thread until the coroutine finishes. InterruptedException propagates,
        // as the signature declares.
        Object awaitBlocking = blockingEventLoopCoroutine.joinBlocking();
        return (T) awaitBlocking;
    }
}
