/*
 * Coroutine context element that puts value into a ThreadLocal while a coroutine runs on a thread
 * and puts the previous value back when the coroutine leaves. Its key is built from the
 * ThreadLocal, and the lookup and removal methods match only that key.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlinx.coroutines.ThreadContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalElement<T> implements ThreadContextElement<T> {
    @NonNull
    public final CoroutineContext.Key<?> key;
    public final T value;
    @NonNull
    public final ThreadLocal<T> threadLocal;

    public ThreadLocalElement(T value, @NonNull ThreadLocal<T> threadLocal) {
        this.value = value;
        this.threadLocal = threadLocal;
        this.key = new ThreadLocalKey(threadLocal);
    }

    /**
     * The old value returned here is what the coroutine runtime passes back to
     * restoreThreadContext, so nested elements unwind in order.
     */
    @Override
    public T updateThreadContext(@NonNull CoroutineContext context) {
        T oldState = this.threadLocal.get();
        this.threadLocal.set(value);
        return oldState;
    }

    @Override
    public void restoreThreadContext(@NonNull CoroutineContext context, T oldState) {
        this.threadLocal.set(oldState);
    }

    @Override
    public <R> R fold(R initial, @NonNull Function2<? super R, ? super Element, ? extends R> operation) {
        // Folding and combining use the standard single-element behaviour from
        // Element.DefaultImpls.
        return Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    @Nullable
    public <E extends Element> E get(@NonNull Key<E> key) {
        // Returns this element only for its own key; any other key gives null.
        if (Intrinsics.areEqual(this.key, key)) {
            return (E) this;
        }
        return null;
    }

    @Override
    @NonNull
    public Key<?> getKey() {
        return key;
    }

    @Override
    @NonNull
    public CoroutineContext minusKey(@NonNull Key<?> key) {
        // Removing its own key leaves an empty context; any other key leaves this element
        // unchanged.
        return Intrinsics.areEqual(this.key, key) ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override
    @NonNull
    public CoroutineContext plus(@NonNull CoroutineContext context) {
        return Element.DefaultImpls.plus(this, context);
    }

    @Override
    @NonNull
    public String toString() {
        return "ThreadLocal(value=" + this.value + ", threadLocal = " + this.threadLocal + ")";
    }
}
