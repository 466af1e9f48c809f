/*
 * Wraps a graph so paths come from a Dijkstra finder over the wrapped graph, and given edges can
 * be flipped in place.
 */
package unnamed;

import java.util.List;

import org.jgrapht.Graph;

public class ReversedEdgeGraph<V, E> extends AbstractGraphWrapper<V, E> {
    public ReversedEdgeGraph(Graph<V, E> graph) {
        super(graph);
    }

    @Override
    public VertexPath<V, E> findPath(V u, V v) {
        return (new DijkstraPathFinder<>(this.graph)).getPath(u, v);
    }

    @Override
    public void reverseEdges(List<E> edges) {
        // Each edge is removed and re-added from target to source with its weight negated; for
        // example, a to b with weight 3 becomes b to a with weight -3.
        for (E e : edges) {
            V source = this.graph.getEdgeSource(e);
            V target = this.graph.getEdgeTarget(e);
            double w = this.graph.getEdgeWeight(e);
            this.graph.removeEdge(e);
            this.graph.addEdge(target, source);
            E de = this.graph.getEdge(target, source);
            this.graph.setEdgeWeight(de, -w);
        }

    }
}
