/*
 * Accepts an ItemStateHolder.HiddenState whose hidden flag is false; an argument of any other type
 * throws ClassCastException.
 */
package unnamed;

import java.util.function.Predicate;

public final class UnhiddenPredicate implements Predicate {
    public UnhiddenPredicate() {
    }

    @Override
    public final boolean test(Object object) {
        return !((ItemStateHolder.HiddenState)object).hidden;
    }

    public UnhiddenPredicate(int i) {
    }
}
