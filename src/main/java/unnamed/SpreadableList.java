/*
 * Accumulates items into one ArrayList from single values and from spread sources: arrays,
 * collections, iterables and iterators. toArray then copies them out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class SpreadableList {
    public final ArrayList<Object> items;

    public SpreadableList(int sizeHint) {
        items = new ArrayList<>(sizeHint);
    }

    public void add(Object item) {
        items.add(item);
    }

    public void addAll(Object arrayOrList) {
        if (arrayOrList == null) {
            // Ignore.
            return;
        }
        // Branch order matters. A Collection is also Iterable, so it is tested first to use the
        // bulk addAll. An Iterator is consumed and left exhausted. Primitive arrays such as int[]
        // are not Object[], so they reach the exception.
        if (arrayOrList instanceof Object[]) {
            Object[] array = (Object[]) arrayOrList;
            if (array.length > 0) {
                // Capacity grows once up front, so Collections.addAll's element-by-element adds
                // cause no repeated resizes.
                items.ensureCapacity(items.size() + array.length);
                Collections.addAll(items, array);
            }
        } else if (arrayOrList instanceof Collection) {
            items.addAll((Collection<?>) arrayOrList);
        } else if (arrayOrList instanceof Iterable) {
            for (Object o : (Iterable<?>) arrayOrList) {
                items.add(o);
            }
        } else if (arrayOrList instanceof Iterator) {
            Iterator<?> iterator = (Iterator<?>) arrayOrList;
            while (iterator.hasNext()) {
                items.add(iterator.next());
            }
        } else {
            throw new UnsupportedOperationException(
                    "Don't know how to spread " + arrayOrList.getClass());
        }
    }

    public int size() {
        return items.size();
    }

    /**
     * Follows ArrayList.toArray. If array is large enough it is filled and returned; otherwise a
     * new array of its runtime type is created.
     */
    public Object[] toArray(Object[] array) {
        return items.toArray(array);
    }
}
