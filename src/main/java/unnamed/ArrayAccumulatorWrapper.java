/*
 * Adapts an accumulator into a two-argument function over object arrays: apply casts both
 * arguments to Object[], hands them with the accumulator to b.j0 and returns the left array
 * itself, not a new one.
 */
package unnamed;

import java8.util.stream.b;

public final class ArrayAccumulatorWrapper implements z90 {
    public final z90 accumulator;

    public ArrayAccumulatorWrapper(z90 accumulator) {
        this.accumulator = accumulator;
    }

    @Override
    public Object apply(Object l, Object r) {
        z90 accumulator = this.accumulator;
        Object[] left = (Object[])l;
        b.j0(accumulator, left, (Object[])r);
        return left;
    }

    public static z90 of(z90 accumulator) {
        return new ArrayAccumulatorWrapper(accumulator);
    }
}
