/*
 * An a90 that stores two a90 values and passes them, with both accepted arguments, to d90.b; it
 * also declares a two-argument Consumer interface.
 */
package unnamed;

import android.annotation.NonNull;

public final class PairConsumer implements a90 {
    public final a90 first;

    public final a90 second;

    public PairConsumer(a90 first, a90 second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Same result as calling the constructor.
     */
    public static a90 of(a90 first, a90 second) {
        return new PairConsumer(first, second);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        d90.b(this.first, this.second, obj, obj2);
    }

    /**
     * A consumer of two values (the interface StatsAccumulator implements).
     */
    @ElementMarker
    public interface Consumer<T, U> {

        @ElementMarker
        void accept(@NonNull T t, @NonNull U u);

    }
}
