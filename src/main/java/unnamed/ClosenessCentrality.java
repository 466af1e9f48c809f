/*
 * Computes closeness centrality for every vertex of a JGraphT graph, lazily. The first getEntries
 * or lookup call runs computeScores, which fills scores for all vertices at once, and later calls
 * reuse that map. For each vertex u, single-source shortest paths give the sum of distances from u
 * to every other vertex. The score is (n-1)/sum when normalized and 1/sum otherwise.
 * createPathAlgorithm chooses NegativeWeightPaths if any edge weight is negative and DijkstraPaths
 * otherwise.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jgrapht.Graph;
import org.jgrapht.graph.EdgeReversedGraph;

public class ClosenessCentrality<V, E> implements Lookup<V, Double> {

    public final Graph<V, E> graph;
    public final boolean directed;
    public final boolean normalized;
    /**
     * Null until the first computation. After that it is only replaced if computeScores is called
     * directly.
     */
    public Map<V, Double> scores;

    public ClosenessCentrality(Graph<V, E> graph) {
        this(graph, false, true);
    }

    public ClosenessCentrality(Graph<V, E> graph, boolean directed, boolean normalized) {
        Objects.requireNonNull(graph, "Graph cannot be null");

        this.graph = graph;
        this.directed = directed;
        this.normalized = normalized;
        scores = null;
    }

    @Override
    public Map<V, Double> getEntries() {
        if (scores == null) {
            computeScores();
        }

        return Collections.unmodifiableMap(scores);
    }

    @Override
    public Double lookup(V vertex) {
        if (graph.containsVertex(vertex)) {
            if (scores == null) {
                computeScores();
            }

            return scores.get(vertex);
        } else {
            // An unknown vertex is handed to Preconditions2.fail; null is returned only if that
            // call returns normally.
            Preconditions2.fail("Cannot return score of unknown vertex");
            return null;
        }
    }

    public void computeScores() {
        scores = new HashMap<>();

        final ShortestPaths<V, E> pathsAlgorithm = createPathAlgorithm();

        final int numVertices = graph.vertexSet().size();

        for (V u : graph.vertexSet()) {
            ShortestPaths.SingleSourcePaths<V, E> paths = pathsAlgorithm.getPaths(u);

            double sum = 0.0d;
            for (V v : graph.vertexSet()) {
                if (!v.equals(u)) {
                    sum += paths.getWeight(v);
                }
            }

            if (normalized) {
                // Example: 4 vertices with distances 1, 1 and 2 from u give sum 4. The normalized
                // score is 3/4 = 0.75 and the raw score is 1/4 = 0.25.
                scores.put(u, (double) (numVertices - 1) / sum);
            } else {
                scores.put(u, 1.0d / sum);
            }
        }
    }

    public ShortestPaths<V, E> createPathAlgorithm() {
        Graph<V, E> g = graph;
        // Reversing the edges makes the distances from u in the reversed graph equal the distances
        // to u in the original. The reversal applies only when the directed flag is set and the
        // graph really is directed.
        if (directed && g.getType().isDirected()) {
            // create the graph with edges reversed
            g = new EdgeReversedGraph<>(g);
        }

        for (E e : g.edgeSet()) {
            if (g.getEdgeWeight(e) < 0d) {
                return new NegativeWeightPaths<>(g);
            }
        }

        // no negative weights, use cheaper Dijkstra
        return new DijkstraPaths<>(g);
    }
}
