/*
 * Builds a standalone graph from part of a JGraphT graph: the vertex set that Graphs.n returns for
 * the start vertex is wrapped in an AsSubgraph view, and a simple weighted graph builder seeded
 * with the base graph's edge supplier copies that view.
 */
package unnamed;

import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;
import org.jgrapht.graph.AsSubgraph;
import org.jgrapht.graph.SimpleWeightedGraph;

public final class InducedSubgraphs {
    public InducedSubgraphs() {
        // Always throws, so the class is used only through its static method.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static <V, E> Graph<V, E> inducedSubgraph(Graph<V, E> baseGraph, V startVertex) {
        Set<V> vertexSet = Graphs.n(baseGraph, startVertex);
        // AsSubgraph given a vertex set and no edge set keeps each base edge whose two endpoints
        // both lie in that set.
        Graph<V, E> vertexInducedSubgraph = new AsSubgraph<>(baseGraph, vertexSet);
        // Copy the subgraph view into a new simple weighted graph
        return ((GraphTypeBuilderBase) SimpleWeightedGraph.createBuilder(baseGraph.getEdgeSupplier()).f(vertexInducedSubgraph)).j();
    }
}
