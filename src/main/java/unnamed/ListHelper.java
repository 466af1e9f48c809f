package unnamed;

import java.util.Collection;

/**
 * Null-safe emptiness check of a collection.
 */
public final class ListHelper {

    private ListHelper() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
