package unnamed;

import java.util.Collection;

public final class CollectionAccumulator implements Accumulator {
    public static final CollectionAccumulator instance = new CollectionAccumulator();

    public CollectionAccumulator() {
    }

    public static Accumulator getInstance() {
        return instance;
    }

    /**
     * collection must be a Collection, or the cast throws ClassCastException.
     */
    @Override
    public void accept(Object collection, Object element) {
        ((Collection) collection).add(element);
    }
}
