/*
 * BiConsumer whose accept casts its first argument to double[] and passes the stored
 * DoubleArrayAction, that array and the second argument to b.z.
 */
package unnamed;

import java.util.function.BiConsumer;
import java8.util.stream.b;

public final class DoubleArrayAccumulator implements BiConsumer {
    public final DoubleArrayAction consumer;

    public DoubleArrayAccumulator(DoubleArrayAction action) {
        super();
        this.consumer = action;
    }

    public static BiConsumer of(DoubleArrayAction action) {
        return new DoubleArrayAccumulator(action);
    }

    @Override
    public void accept(Object object, Object object2) {
        // A first argument that is not a double[] throws ClassCastException before b.z runs.
        b.z(this.consumer, (double[])object, object2);
    }
}
