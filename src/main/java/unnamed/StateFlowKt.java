/*
 * Provides helpers around an atomic value holder: a factory that stores NullValue.INSTANCE in
 * place of null, a shortcut that skips flow fusion, and three read-compute-compareAndSet retry
 * loops.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.StateFlowImpl;

public final class StateFlowKt {
    /**
     * Named marker objects, also exposed through getNone and getPending.
     */
    @NonNull
    public static final LockFreeSymbol NONE = new LockFreeSymbol("NONE");
    @NonNull
    public static final LockFreeSymbol PENDING = new LockFreeSymbol("PENDING");

    @NonNull
    public static final <T> AtomicValue<T> MutableStateFlow(T value) {
        // A null initial value is replaced with NullValue.INSTANCE before it reaches
        // StateFlowImpl.
        return new StateFlowImpl(value == null ? NullValue.INSTANCE : value);
    }

    public static final LockFreeSymbol getNone() {
        return NONE;
    }

    public static final LockFreeSymbol getPending() {
        return PENDING;
    }

    @NonNull
    public static final <T> qk4<T> buffered(@NonNull ValueProvider<? extends T> source, @NonNull CoroutineContext context, int capacity, @NonNull BufferOverflow overflow) {
        // Returns source unchanged only with DROP_OLDEST and a capacity of 0, 1 or -2. For
        // example, capacity 1 with DROP_OLDEST skips fusion, while capacity 2 goes to
        // FlowFusion.fuse.
        return ((capacity >= 0 && capacity < 2 || capacity == -2) && overflow == BufferOverflow.DROP_OLDEST) ? (qk4<T>) source : FlowFusion.fuse(source, context, capacity, overflow);
    }

    /**
     * Retries until compareAndSet finds the value it read still in place, so fn may run several
     * times and must tolerate that. Returns the value from before the successful update.
     */
    public static final <T> T getAndUpdate(@NonNull AtomicValue<T> $this$getAndUpdate, @NonNull Function1<? super T, ? extends T> fn) {
        AtomicValue $this$update$iv;
        Object value;
        do {
            $this$update$iv = $this$getAndUpdate;
            value = $this$update$iv.getValue();
        } while (!$this$update$iv.compareAndSet((T) value, (T) fn.invoke((T) value)));
        return (T) value;
    }

    public static void noop() {
    }

    public static void doNothing() {
    }

    /**
     * Uses the same retry loop as getAndUpdate but returns nothing.
     */
    public static final <T> void update(@NonNull AtomicValue<T> $this$update, @NonNull Function1<? super T, ? extends T> fn) {
        Object value;
        do {
            value = $this$update.getValue();
        } while (!$this$update.compareAndSet((T) value, fn.invoke((T) value)));
    }

    /**
     * Returns fn's result from the round whose compareAndSet succeeded, which is the value now
     * stored.
     */
    public static final <T> T updateAndGet(@NonNull AtomicValue<T> $this$updateAndGet, @NonNull Function1<? super T, ? extends T> fn) {
        AtomicValue $this$update$iv;
        Object value;
        Object update;
        do {
            update = fn.invoke((T) (value = ($this$update$iv = $this$updateAndGet).getValue()));
        } while (!$this$update$iv.compareAndSet((T) value, (T) update));
        return (T) update;
    }
}
