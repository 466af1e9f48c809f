/*
 * Computes unweighted shortest paths by breadth-first search. getPaths walks outgoing edges from a
 * source in FIFO order and records, for each newly reached vertex, its hop count and the edge that
 * reached it. It then wraps that map in a TreeSingleSourcePathsImpl, and getPath2 and the static
 * findPath read a single path out of it.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;
import org.jgrapht.alg.shortestpath.TreeSingleSourcePathsImpl;
import org.jgrapht.alg.util.Pair;

public class BfsShortestPaths<V, E> extends BasePathAlgorithm<V, E> {
    public BfsShortestPaths(Graph<V, E> graph) {
        super(graph);
    }

    public static <V, E> GraphPath<V, E> findPath(Graph<V, E> graph, V source, V sink) {
        return new BfsShortestPaths<V, E>(graph, 0).getPath2(source, sink);
    }

    @Override
    public GraphPath<V, E> getPath2(V source, V sink) {
        // A missing sink is reported through Preconditions2.fail, and null is returned only if
        // that call comes back; the source is checked the same way in getPaths.
        if (graph.containsVertex(sink))
            return getPaths(source).getPath(sink);
        else {
            Preconditions2.fail("Graph must contain the sink vertex!");
            return null;
        }
    }

    @Override
    public PathAlgorithm.SingleSourcePaths<V, E> getPaths(V source) {
        if (graph.containsVertex(source)) {
            // Unreachable vertices never enter pathMap. The source maps to distance 0.0 with a
            // null edge, which marks the root of the tree.
            Map<V, Pair<Double, E>> pathMap = new HashMap<>();
            pathMap.put(source, Pair.of(0.0, null));

            // queue of nodes to process
            Deque<V> q = new ArrayDeque<>();
            q.add(source);

            while (!q.isEmpty()) {
                V u = q.poll();

                // process all outgoing edges
                for (E edge : graph.outgoingEdgesOf(u)) {
                    // target node
                    V v = Graphs.getOppositeVertex(graph, edge, u);

                    // node is not visited yet
                    if (!pathMap.containsKey(v)) {
                        // Because the queue is FIFO, a vertex is first seen along a fewest-hops
                        // route, so later edges to it are skipped; for s->a, a->b, vertex b is
                        // stored as 1.0 + 1.0 = 2.0 via edge a->b.
                        q.add(v);
                        pathMap.put(v, Pair.of(pathMap.get(u).getFirst() + 1.0d, edge));
                    }
                }
            }
            return new TreeSingleSourcePathsImpl<>(graph, source, pathMap);
        } else {
            Preconditions2.fail("Graph must contain the source vertex!");
            return null;
        }
    }

    /**
     * The int argument is not read; findPath builds its instance through this form.
     */
    public BfsShortestPaths(Graph graph, int i) {
        super(graph);
    }
}
