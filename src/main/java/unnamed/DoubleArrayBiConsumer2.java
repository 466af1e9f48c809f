/*
 * Adapts a DoubleArrayTarget to the PairConsumer interface by casting the first argument to
 * double[] and passing it, with the target and the second argument, to b.z0.
 */
package unnamed;

import java8.util.stream.b;

public final class DoubleArrayBiConsumer2 implements PairConsumer {
    public final DoubleArrayTarget target;

    public DoubleArrayBiConsumer2(DoubleArrayTarget target) {
        this.target = target;
    }

    public static PairConsumer of(DoubleArrayTarget target) {
        return new DoubleArrayBiConsumer2(target);
    }

    @Override
    public void accept(Object array, Object arg) {
        // A first argument that is not a double[] throws ClassCastException.
        b.z0(target, (double[]) array, arg);
    }
}
