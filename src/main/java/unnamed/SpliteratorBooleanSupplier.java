/*
 * Adapts a StreamSpliterators.e into a BooleanCondition whose getAsBoolean forwards the wrapped
 * object to the static method k.
 */
package unnamed;

import java8.util.stream.StreamSpliterators;

public final class SpliteratorBooleanSupplier implements BooleanCondition {
    public final StreamSpliterators.e source;

    public static BooleanCondition of(StreamSpliterators.e source) {
        return new SpliteratorBooleanSupplier(source);
    }

    public SpliteratorBooleanSupplier(StreamSpliterators.e source) {
        this.source = source;
    }

    @Override
    public boolean getAsBoolean() {
        return StreamSpliterators.e.k(this.source);
    }
}
