/*
 * Wraps a ThreadLocal together with a value into a coroutine context element, and checks from
 * inside a suspending call whether a given ThreadLocal has an element in the caller's context.
 * Both checks build a ThreadLocalValueKey for the ThreadLocal and look it up in the continuation's
 * context. Neither check ever suspends.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class ThreadLocalContextKt {

    @NonNull
    public static final <T> ThreadBoundElement<T> asContextElement(@NonNull ThreadLocal<T> threadLocal, T value) {

        // The element's constructor takes the value first and the ThreadLocal second.
        return new ThreadLocalValueElement<>(value, threadLocal);
    }

    // When the first bit of the mask is set, the thread local's current value is used instead.
    public static ThreadBoundElement asContextElement$default(ThreadLocal threadLocal, Object value, int i, Object obj) {

        Object obj2 = value;
        if ((i & 1) != 0) {
            obj2 = threadLocal.get();
        }
        return new ThreadLocalValueElement(obj2, threadLocal);
    }

    @Nullable
    public static final Object ensurePresent(@NonNull ThreadLocal<?> threadLocal, @NonNull Continuation<? super Unit> continuation) {
        // On success it returns Unit, which the suspending caller reads as normal completion.
        // Otherwise it throws, naming both the ThreadLocal and the context in the message.
        if (continuation.getContext().get(new ThreadLocalValueKey(threadLocal)) != null) {
            return Unit.INSTANCE;
        }
        throw new IllegalStateException(("ThreadLocal " + threadLocal + " is missing from context " + continuation.getContext()).toString());
    }

    // Stub that always fails when called.
    public static final Object ensurePresentInline(ThreadLocal<?> threadLocal, Continuation<? super Unit> continuation) {
        throw null;
    }

    @Nullable
    public static final Object isPresent(@NonNull ThreadLocal<?> threadLocal, @NonNull Continuation<? super Boolean> continuation) {
        // The result is boxed to a Boolean and returned directly, so the caller gets true or false
        // at once.
        return continuation.getContext().get(new ThreadLocalValueKey(threadLocal)) != null;
    }

    // Stub that always fails when called.
    public static final Object isPresentInline(ThreadLocal<?> threadLocal, Continuation<? super Boolean> continuation) {
        throw null;
    }
}
