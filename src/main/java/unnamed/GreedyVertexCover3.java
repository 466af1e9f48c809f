/*
 * Computes a weighted vertex cover of an undirected JGraphT graph. For each remaining edge it
 * compares the residual weights of the two endpoints and puts the lighter one in the cover. The
 * lighter weight is subtracted from the other endpoint, and the chosen vertex is removed, with its
 * edges, from a subgraph view. The loop ends when the view has no edges left, and the reported
 * weight sums the original weights of the chosen vertices.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jgrapht.Graph;
import org.jgrapht.GraphTests;
import org.jgrapht.alg.interfaces.VertexCoverAlgorithm;
import org.jgrapht.graph.AsSubgraph;

public class GreedyVertexCover3<V, E> implements VertexCoverAlgorithm<V> {
    public final Graph<V, E> graph;
    public final Map<V, Double> weights;

    public GreedyVertexCover3(Graph<V, E> graph) {
        GraphTests.requireUndirected(graph, "Graph must be undirected");
        this.graph = graph;
        // 每个顶点的权重均为 1
        this.weights = graph.vertexSet().stream().collect(Collectors.toMap(Function.identity(), vertex -> 1.0));
    }

    public GreedyVertexCover3(Graph<V, E> graph, Map<V, Double> weights) {
        GraphTests.requireUndirected(graph, "Graph must be undirected");
        this.graph = graph;
        // The map is kept by reference. Every graph vertex needs an entry, otherwise unboxing in
        // getVertexCover throws NullPointerException.
        Objects.requireNonNull(weights);
        this.weights = (Map)weights;
    }

    @Override
    public VertexCover<V> getVertexCover() {
        Set<V> vertexCover = new LinkedHashSet();
        // AsSubgraph with null vertex and edge sets is a view of the whole graph; removing
        // vertices from it leaves the input graph unchanged.
        Graph<V, E> remaining = new AsSubgraph(this.graph, (Set)null, (Set)null);
        Map<V, Double> modifiedWeights = new HashMap();
        for (V v : this.graph.vertexSet()) {
            modifiedWeights.put(v, this.weights.get(v));
        }

        // The view's edge set shrinks as vertices are removed, so the while test sees each
        // removal.
        Set<E> edges = remaining.edgeSet();

        double weight = 0.0;
        while (!edges.isEmpty()) {
            E e = edges.iterator().next();
            V src = remaining.getEdgeSource(e);
            V tgt = remaining.getEdgeTarget(e);
            // Ties go to src. For example, with residuals 2 for src and 5 for tgt, src joins the
            // cover, tgt drops to 3 and weight grows by src's original weight.
            if (modifiedWeights.get(src) <= modifiedWeights.get(tgt)) {
                modifiedWeights.put(tgt, modifiedWeights.get(tgt) - modifiedWeights.get(src));
                vertexCover.add(src);
                weight += this.weights.get(src);
                remaining.removeVertex(src);
            } else {
                modifiedWeights.put(src, modifiedWeights.get(src) - modifiedWeights.get(tgt));
                vertexCover.add(tgt);
                weight += this.weights.get(tgt);
                remaining.removeVertex(tgt);
            }
        }

        return new VertexCoverImpl(vertexCover, weight);
    }
}
