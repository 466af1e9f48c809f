/*
 * Builds a vertex cover of an undirected graph by taking any remaining edge, adding both
 * endpoints, and deleting them from a residual subgraph until no edges remain.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.GraphTests;
import org.jgrapht.alg.interfaces.VertexCoverAlgorithm;
import org.jgrapht.graph.AsSubgraph;

public class GreedyVertexCover2<V, E> implements VertexCoverAlgorithm<V> {
    public final Graph<V, E> graph;

    public GreedyVertexCover2(Graph<V, E> graph) {
        GraphTests.requireUndirected(graph, "Graph must be undirected");

        this.graph = graph;
    }

    @Override
    public VertexCoverAlgorithm.VertexCover<V> getVertexCover() {
        Set<V> cover = new LinkedHashSet<>();
        // Null subsets mean all vertices and edges; removing vertices from this view leaves graph
        // unchanged.
        Graph<V, E> residual = new AsSubgraph<>(graph, null, null);

        while (!residual.edgeSet().isEmpty()) {
            E edge = residual.edgeSet().iterator().next();
            V source = graph.getEdgeSource(edge);
            V target = graph.getEdgeTarget(edge);

            cover.add(source);
            cover.add(target);

            // Removing both endpoints drops every edge touching them, e.g. on path a-b-c-d picking
            // a-b leaves c-d, giving {a,b,c,d}.
            residual.removeVertex(source);
            residual.removeVertex(target);
        }

        return new VertexCoverAlgorithm.VertexCoverImpl<>(cover);
    }
}
