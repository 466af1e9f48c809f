/*
 * Shortest-path queries built on one many-to-many computation that subclasses supply. A single
 * pair is answered by asking for paths from a one-element source set to a one-element sink set, a
 * missing path is reported as infinite weight, and the per-source view repeats the pair query for
 * every vertex. A static helper grows a traversal tree from one vertex until it has reached every
 * vertex of a given set.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.alg.shortestpath.ListSingleSourcePathsImpl;

public abstract class AbstractShortestPaths<V, E> implements ManyToManyPathsBase<V,E> {

    public final Graph<V, E> graph;

    public AbstractShortestPaths(Graph<V, E> graph) {
        Objects.requireNonNull(graph, "Graph is null");
        this.graph = graph;
    }

    public static <V, E> PathDistances.PathTreeNode<V, E> findPathToNearest(
            Graph<V, E> graph,
            V targetVertex,
            Set<V> sourceVertices)
    {
        int hitSources = 0;
        ClosestFirstTraversal iter = new ClosestFirstTraversal<>(graph, targetVertex);
        // Stops once every member of sourceVertices has been visited, so an empty set returns the
        // tree without advancing the traversal; if some source is never reached, the traversal
        // runs until it is exhausted.
        while (iter.hasNext() && hitSources < sourceVertices.size()) {
            V vertex = (V) iter.next();
            if (sourceVertices.contains(vertex))
                hitSources++;
        }
        return iter.shortestPathsTree();
    }

    @Override
    public WeightedPath<V, E> getPath(V source, V sink){
        return getManyToManyPaths(Collections.singleton(source), Collections.singleton(sink)).getPath(source,sink);
    }

    @Override
    public double getPathWeight(V source, V sink){
        WeightedPath<V, E> path = getPath(source, sink);
        if (path == null) {
            return Double.POSITIVE_INFINITY;
        } else {
            return path.getWeight();
        }
    }

    @Override
    public PathDistances.PathTreeNode<V, E> getPaths (V source){
        if (graph.containsVertex(source)) {
            HashMap paths = new HashMap<>();
                for (V vertex : graph.vertexSet()) {
                    // Each call runs a separate many-to-many computation, so a graph of n vertices
                    // costs n of them.
                    paths.put(vertex, getPath(source, vertex));
                }
            return new ListSingleSourcePathsImpl<>(graph, source, paths);
        } else {
            // source is not in graph
            Preconditions2.fail("graph must contain the source vertex");
            return null;
        }
    }
}
