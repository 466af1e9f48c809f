package unnamed;

import java.util.Collection;

/**
 * Null-safe collection size checks; a null collection counts as empty, size 0.
 */
public final class ListUtils3 {

    private ListUtils3() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int sizeOf(Collection<?> collection) {
        return size(collection);
    }

    public static int count(Collection<?> collection) {
        return size(collection);
    }

    /** For logs: "null", or the size of the collection. */
    public static String describe(Collection<?> collection) {
        return collection == null ? "null" : String.valueOf(collection.size());
    }

    /** For logs: the elements separated by commas, or "null". */
    public static String join(Collection<?> collection) {
        if (collection == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : collection) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
