/*
 * Accepts an object when the graph contains an edge from it to the stored vertex, as
 * Graph.containsEdge(source, target) reports.
 */
package unnamed;

import java.util.function.Predicate;

import org.jgrapht.Graph;

public final class EdgePredicate implements Predicate {
    public final Graph graph;
    public final Object vertex;

    public EdgePredicate(Graph graph, Object object) {
        this.graph = graph;
        this.vertex = object;
    }

    @Override
    public final boolean test(Object object) {
        return this.graph.containsEdge(object, this.vertex);
    }
}
