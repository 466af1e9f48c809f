/*
 * Predicate that is true when the finder's graph contains an edge with the fixed vertex as the
 * first argument and the tested object as the second.
 */
package unnamed;

import java.util.function.Predicate;

public final class EdgeContainsPredicate implements Predicate {

    public final BoundedCliqueFinder finder;

    public final Object vertex;

    public EdgeContainsPredicate(BoundedCliqueFinder finder, Object vertex) {
        this.finder = finder;
        this.vertex = vertex;
    }

    @Override
    public final boolean test(Object obj) {
        // Reads the graph field declared on the base class.
        GraphSetSequence finder = this.finder;
        Object vertex = this.vertex;
        // The graph is read on every test, so changes made to it after construction are taken into
        // account.
        return finder.graph.containsEdge(vertex, obj);
    }
}
