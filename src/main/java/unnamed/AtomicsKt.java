/*
 * Gives AtomicInteger, AtomicLong, AtomicBoolean, AtomicReference and the int, long and reference
 * arrays a compare-and-exchange operation built from get and compareAndSet. Each method returns
 * the value it saw: if that differs from expectedValue nothing is written and the seen value comes
 * back, otherwise newValue is stored and expectedValue, which equals the replaced value, comes
 * back. The read and the compareAndSet are separate steps, so each method loops until either the
 * read shows a mismatch or the swap succeeds; callers compare the result with expectedValue to
 * learn whether their write happened.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.SinceKotlin;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicsKt {

    @InternalApi3
    @SinceKotlin(version = "2.1")
    public static final int compareAndExchangeInt(@NonNull final AtomicInteger $this$compareAndExchange, int expectedValue, int newValue) {
        int witness;
        do {
            witness = $this$compareAndExchange.get();
            if (expectedValue != witness) {
                return witness;
            }
        } while (!$this$compareAndExchange.compareAndSet(expectedValue, newValue));
        return expectedValue;
    }

    @InternalApi3
    @SinceKotlin(version = "2.1")
    public static final int compareAndExchangeIntArray(@NonNull final AtomicIntegerArray $this$compareAndExchange, int index, int expectedValue, int newValue) {
        int witness;
        do {
            witness = $this$compareAndExchange.get(index);
            if (expectedValue != witness) {
                return witness;
            }
        } while (!$this$compareAndExchange.compareAndSet(index, expectedValue, newValue));
        return expectedValue;
    }

    @InternalApi3
    @SinceKotlin(version = "2.1")
    public static final long compareAndExchangeLong(@NonNull final AtomicLong $this$compareAndExchange, long expectedValue, long newValue) {
        long witness;
        do {
            witness = $this$compareAndExchange.get();
            if (expectedValue != witness) {
                return witness;
            }
        } while (!$this$compareAndExchange.compareAndSet(expectedValue, newValue));
        return expectedValue;
    }

    @InternalApi3
    @SinceKotlin(version = "2.1")
    public static final long compareAndExchangeLongArray(@NonNull final AtomicLongArray $this$compareAndExchange, int index, long expectedValue, long newValue) {
        long witness;
        do {
            witness = $this$compareAndExchange.get(index);
            if (expectedValue != witness) {
                return witness;
            }
        } while (!$this$compareAndExchange.compareAndSet(index, expectedValue, newValue));
        return expectedValue;
    }

    @InternalApi3
    @SinceKotlin(version = "2.1")
    public static final <T> T compareAndExchangeReference(@NonNull final AtomicReference<T> $this$compareAndExchange, T expectedValue, T newValue) {
        T witness;
        do {
            witness = $this$compareAndExchange.get();
            // Uses != so references match by identity, the same test AtomicReference.compareAndSet
            // applies; an equal but distinct object counts as a mismatch and is returned as the
            // witness.
            if (expectedValue != witness) {
                return witness;
            }
        } while (!$this$compareAndExchange.compareAndSet(expectedValue, newValue));
        return expectedValue;
    }

    @InternalApi3
    @SinceKotlin(version = "2.1")
    public static final <T> T compareAndExchangeReferenceArray(@NonNull final AtomicReferenceArray<T> $this$compareAndExchange, int index, T expectedValue, T newValue) {
        T witness;
        do {
            witness = $this$compareAndExchange.get(index);
            if (expectedValue != witness) {
                return witness;
            }
        } while (!$this$compareAndExchange.compareAndSet(index, expectedValue, newValue));
        return expectedValue;
    }

    @InternalApi3
    @SinceKotlin(version = "2.1")
    public static final boolean compareAndExchangeBoolean(@NonNull final AtomicBoolean $this$compareAndExchange, boolean expectedValue, boolean newValue) {
        boolean witness;
        do {
            witness = $this$compareAndExchange.get();
            if (expectedValue != witness) {
                return witness;
            }
        } while (!$this$compareAndExchange.compareAndSet(expectedValue, newValue));
        return expectedValue;
    }
}
