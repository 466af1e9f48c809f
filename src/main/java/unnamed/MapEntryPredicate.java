/*
 * A Predicate that casts its argument to Map.Entry and returns the answer of a_2.a_3.a for it. Any
 * other argument type fails with a ClassCastException.
 */
package unnamed;

import java.util.Map;
import java.util.function.Predicate;

import org.jgrapht.alg.spanning.a_2;

public final class MapEntryPredicate implements Predicate {
    public MapEntryPredicate() {
    }

    @Override
    public final boolean test(Object entry) {
        return a_2.a_3.a((Map.Entry)entry);
    }

    public MapEntryPredicate(int marker) {
    }
}
