/*
 * Holds either one int or nothing, with queries, fallbacks and a conversion to a java8 IntStream.
 * of returns shared cached instances for values from -128 to 127 and allocates new ones otherwise,
 * while empty always returns the single EMPTY object. Callers must not rely on identity for values
 * outside the cached range, so equals and hashCode compare by content.
 */
package unnamed;

import java8.util.function.Supplier;
import java8.util.stream.IntStream;
import java8.util.stream.IntStreams;

public final class OptionalInt {
    public static final OptionalInt EMPTY = new OptionalInt();
    public final boolean present;
    public final int value;
    public OptionalInt() {
        this.present = false;
        this.value = 0;
    }

    public static OptionalInt empty() {
        return EMPTY;
    }
    public OptionalInt(int value) {
        this.present = true;
        this.value = value;
    }
    /**
     * Cache index is value + 128: of(5) returns CACHE[133], of(-128) returns CACHE[0]; of(200)
     * allocates a fresh instance.
     */
    public static OptionalInt of(int value) {
        if (value < -128 || value > 127)
            return new OptionalInt(value);
        return Cache2.CACHE[value + 128];

    }

    public int getAsInt() {
        return orElseThrow();
    }

    public void ifPresent(IntCallback2 mConsumer) {
        if (present)
            mConsumer.accept(value);
    }

    public void ifPresentOrElse(IntCallback2 mConsumer, Runnable mRunnable) {
        if (present)
            mConsumer.accept(value);
        else
            mRunnable.run();
    }

    public boolean isEmpty() {
        return !present;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof OptionalInt))
            return false;
        OptionalInt other = (OptionalInt) obj;
        // Two present values compare by value; otherwise they are equal only when both are empty,
        // so empty() differs from of(0) even though both hold 0.
        return (present && other.present) ? value == other.value : present == other.present;

    }

    public boolean isPresent() {
        return present;
    }

    public int orElse(int other) {
        return present ? value : other;
    }

    @Override
    public int hashCode() {
        // An empty instance and of(0) both hash to 0, which equals tolerates since it only
        // requires equal objects to hash alike.
        return present ? value : 0;
    }

    public int orElseGet(IntProvider mIntSupplier) {
        return present ? value : mIntSupplier.getAsInt();
    }

    public int orElseThrow() {
        if (present)
            return value;
        NoSuchElementUtil.throwNoSuchElement("No value present");
        return 0;
    }

    public <X extends Throwable> int orElseThrow(Supplier<? extends X> supplier) throws X {
        if (present)
            return value;
        else
            throw supplier.get();
    }

    public IntStream stream() {
        if (present) {
            return IntStreams.of(value);
        } else {
            return IntStreams.empty();
        }

    }

    @Override
    public String toString() {
        return present ? String.format("OptionalInt[%s]", value) : "OptionalInt.empty";

    }
    /**
     * Nested holder, so the 256 cached instances are built only when of first touches CACHE, not
     * when OptionalInt loads.
     */
    public static final class Cache2 {

        public static final OptionalInt[] CACHE;

        static {
            CACHE = new OptionalInt[256];
            for (int i = 0; i < CACHE.length; i++) {
                CACHE[i] = new OptionalInt(i - 128);
            }
        }
    }
}
