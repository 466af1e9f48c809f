/*
 * Untyped BiConsumer that adds its second argument to its first, which must be a Collection; one
 * shared instance serves all callers.
 */
package unnamed;

import java.util.Collection;
import java.util.function.BiConsumer;

public final class CollectionAccumulator implements BiConsumer {
    public static final CollectionAccumulator instance = new CollectionAccumulator();

    public CollectionAccumulator() {
    }

    public static BiConsumer getInstance() {
        return instance;
    }

    /**
     * Throws ClassCastException if the first argument is not a Collection; add's boolean result is
     * ignored, so an element a Set rejects as a duplicate is dropped without notice.
     */
    @Override
    public void accept(Object collection, Object element) {
        ((Collection) collection).add(element);
    }
}
