/*
 * Predicate that casts each tested object to HiddenState and calls matches on it with the stored
 * pattern as the argument. Other types throw ClassCastException.
 */
package unnamed;

import java.util.function.Predicate;

public final class PatternPredicate implements Predicate {

    public final ItemStateHolder.HiddenState pattern;

    public PatternPredicate(ItemStateHolder.HiddenState pattern) {
        this.pattern = pattern;
    }

    @Override
    public final boolean test(Object obj) {
        ItemStateHolder.HiddenState pattern = this.pattern;
        return ((ItemStateHolder.HiddenState) obj).matches(pattern);
    }
}
