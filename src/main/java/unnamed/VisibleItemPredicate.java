/*
 * Accepts an item state when its hidden flag is false; an argument that isn't an
 * ItemStateHolder.HiddenState throws ClassCastException.
 */
package unnamed;

import java.util.function.Predicate;

public final class VisibleItemPredicate implements Predicate {

    public VisibleItemPredicate() {
    }

    @Override
    public final boolean test(Object obj) {
        return !((ItemStateHolder.HiddenState) obj).hidden;
    }

    public VisibleItemPredicate(int i) {
    }
}
