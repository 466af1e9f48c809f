/*
 * Accepts an object, cast to org.jgrapht.alg.shortestpath.f.b, only when its c field is false;
 * both constructors build the same stateless predicate.
 */
package unnamed;

import java.util.function.Predicate;

public final class ActiveEdgePredicate implements Predicate {
    public ActiveEdgePredicate() {
    }

    @Override
    public final boolean test(Object edge) {
        return !((org.jgrapht.alg.shortestpath.f.b) edge).c;
    }

    public ActiveEdgePredicate(int i) {
    }
}
