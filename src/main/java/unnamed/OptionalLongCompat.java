/*
 * Holds an optional long as an immutable present flag and value. Empty values come from the shared
 * EMPTY or the no-argument constructor, and of returns a cached instance for values from -128 to
 * 127 and a new one otherwise. The accessors read the flag first: orElse, orElseGet and
 * orElseThrow fall back or throw only when it is false, and equality and hashing ignore the stored
 * value of empty instances.
 */
package unnamed;

import java8.util.function.Supplier;
import java8.util.stream.o;

public final class OptionalLongCompat {

    public static final OptionalLongCompat EMPTY = new OptionalLongCompat();

    public final boolean present;
    public final long value;

    public OptionalLongCompat() {
        this.present = false;
        this.value = 0;
    }

    public static OptionalLongCompat empty() {
        return EMPTY;
    }

    public OptionalLongCompat(long value) {
        this.present = true;
        this.value = value;
    }

    /**
     * Values from -128 to 127 are taken from a shared cache.
     */
    public static OptionalLongCompat of(long value) {
        if (value >= -128L && value <= 127L) {
            // The offset maps -128 to index 0 and 127 to 255; for example -3 reads index 125,
            // which LongCache filled with 125 - 128 = -3.
            return LongCache.cache[(int) value + 128];
        }
        return new OptionalLongCompat(value);
    }

    public long getValue() {
        return orElseThrow();
    }

    public void ifPresent(LongCallback consumer) {
        if (present) {
            consumer.accept(value);
        }
    }

    public void ifPresentOrElse(LongCallback consumer, Runnable emptyAction) {
        if (present) {
            consumer.accept(value);
        } else {
            emptyAction.run();
        }
    }


    public boolean isEmpty() {
        return !present;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof OptionalLongCompat)) {
            return false;
        }

        OptionalLongCompat other = (OptionalLongCompat) obj;
        // Two present instances compare by value; otherwise they are equal only if both are empty,
        // so every empty instance equals EMPTY.
        return (present && other.present)
                ? value == other.value
                : present == other.present;
    }

    public boolean isPresent() {
        return present;
    }

    public long orElse(long other) {
        return present ? value : other;
    }

    @Override
    public int hashCode() {
        // Every empty instance hashes to 0, in line with equals.
        return present ? Long.hashCode(value) : 0;
    }

    public long orElseGet(LongValueSupplier other) {
        return present ? value : other.getAsLong();
    }

    public long orElseThrow() {
        if (present) {
            return value;
        } else {
            NoSuchElementUtil.throwNoSuchElement("No value present");
            return 0;
        }
    }

    /**
     * The supplier is called only when the value is absent, and what it returns is thrown.
     */
    public <X extends Throwable> long orElseThrow(Supplier<? extends X> exceptionSupplier) throws X {
        if (present) {
            return value;
        } else {
            throw exceptionSupplier.get();
        }
    }

    public o stream() {
        if (isPresent()) {
            return java8.util.stream.p.h(value);
        } else {
            return java8.util.stream.p.d();
        }
    }

    @Override
    public String toString() {
        return present
                ? String.format("OptionalLong[%s]", value)
                : "OptionalLong.empty";
    }

    /**
     * The 256 cached instances are built when LongCache is first initialized, so the first call of
     * of with a small value pays that cost.
     */
    public static final class LongCache {

        public static final OptionalLongCompat[] cache = new OptionalLongCompat[256];

        static {
            for (int i = 0; i < cache.length; i++) {
                cache[i] = new OptionalLongCompat(i - 128);
            }
        }
    }
}
