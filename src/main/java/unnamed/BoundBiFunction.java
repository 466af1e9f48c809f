/*
 * Adapts a two-argument function by pairing it with an ev4 value; apply passes that value, the
 * function and both arguments to BoundPredicate.bi and returns its result.
 */
package unnamed;

import java8.util.function.BiFunction;

public final class BoundBiFunction implements BiFunction {
    public final ev4 source;
    public final BiFunction function;

    public BoundBiFunction(ev4 source, BiFunction p) {
        this.source = source;
        this.function = p;
    }

    public static BiFunction of(ev4 source, BiFunction p) {
        return new BoundBiFunction(source, p);
    }

    @Override
    public Object apply(Object p1, Object p2) {
        return BoundPredicate.bi(this.source, this.function, p1, p2);
    }
}
