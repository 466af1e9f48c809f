/*
 * Tests an element by casting it to ItemStateHolder.HiddenState and returning isCompleted(); any
 * other element type throws ClassCastException.
 */
package unnamed;

import java.util.function.Predicate;

/**
 * A predicate that accepts completed hidden states.
 */
public final class CompletedTaskPredicate implements Predicate {
    public CompletedTaskPredicate() {}

    @Override
    public final boolean test(Object hiddenState) {
        return ((ItemStateHolder.HiddenState) hiddenState).isCompleted();
    }

    public CompletedTaskPredicate(int i) {}
}
