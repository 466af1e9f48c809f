/*
 * Predicate over org.jgrapht.alg.shortestpath.f.b values that returns false for every argument,
 * null included, since the argument is never read.
 */
package unnamed;

import java.util.function.Predicate;

/**
 * A predicate that never matches.
 */
public final class NeverMatchPredicate implements Predicate<org.jgrapht.alg.shortestpath.f.b> {

    public NeverMatchPredicate() {}

    @Override
    public boolean test(final org.jgrapht.alg.shortestpath.f.b t) {
        return false;
    }

    public NeverMatchPredicate(int ignored) {}

}
