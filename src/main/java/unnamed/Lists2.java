/*
 * Builds a new growable ArrayList holding the given items in argument order.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Lists2 {

    @SafeVarargs
    @NonNull
    public static <T> List<T> listOf(T... items) {
        // A null array gives capacity 0 and an empty list instead of an exception.
        int capacity = items != null ? items.length : 0;
        List<T> list = new ArrayList<>(capacity);
        if (capacity > 0) {
            Collections.addAll(list, items);
        }
        return list;
    }
}
