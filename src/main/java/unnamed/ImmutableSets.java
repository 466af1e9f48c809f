/*
 * Turns an array into a read-only set that rejects nulls and duplicates.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Builds immutable {@link Set}s.
 */
public final class ImmutableSets {

    public static <E> Set<E> fromArray(Object[] elements) {
        Set<E> target = new HashSet<>(elements.length);
        for (Object element : elements) {
            @SuppressWarnings("unchecked")
            E e = (E) Objects.requireNonNull(element);
            // A null element throws from requireNonNull; a repeated one goes to Failures.fail and
            // the method returns null. An empty array gives an empty set.
            if (!target.add(e)) {
                Failures.fail("duplicate element: " + element);
                return null;
            }
        }
        return Collections.unmodifiableSet(target);
    }
}
