package unnamed;

import java8.util.stream.b;

public final class DoubleArrayAccumulator implements Accumulator {
    public final DoubleArrayAction consumer;

    public DoubleArrayAccumulator(DoubleArrayAction action) {
        super();
        this.consumer = action;
    }

    public static Accumulator of(DoubleArrayAction action) {
        return new DoubleArrayAccumulator(action);
    }

    @Override
    public void accept(Object object, Object object2) {
        // The first argument must be a double[]; otherwise the cast throws ClassCastException
        // before b.z runs.
        b.z(this.consumer, (double[])object, object2);
    }
}
