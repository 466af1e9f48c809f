/*
 * Predicate over JGraphT vertices: test(v) is true when the graph has an edge from v to the fixed
 * target, and in a directed graph that direction matters.
 */
package unnamed;

import java.util.function.Predicate;

import org.jgrapht.Graph;

public final class EdgePredicate3<V, E> implements Predicate<V> {
    public final Graph<V, E> graph;
    public final V target;

    public EdgePredicate3(Graph<V, E> graph, V v) {
        this.graph = graph;
        this.target = v;
    }

    @Override // java.util.function.Predicate
    public final boolean test(V v) {
        return this.graph.containsEdge(v, this.target);
    }
}
