/*
 * Returns up to k shortest paths from source to sink, taken in the order JGraphT's
 * YenShortestPathIterator yields them. The stored function is passed to that iterator unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jgrapht.Graph;
import org.jgrapht.alg.shortestpath.YenShortestPathIterator;

public class YenKShortestPathFinder<V, E> implements KShortestPathFinder<V, E> {
    public final Graph<V, E> graph;
    public EdgePredicate2<V, E> weightFunction;

    public YenKShortestPathFinder(Graph<V, E> graph) {
        this(graph, null);
    }

    @Override
    public List<PathResult<V, E>> findKShortestPaths(V source, V sink, int k) {
        // A negative k is rejected through Preconditions2.fail. A k of 0 returns an empty list.
        if (k < 0) {
            Preconditions2.fail("k should be positive");
            return null;
        }
        ArrayList arrayList = new ArrayList();
        YenShortestPathIterator yenShortestPathIterator = new YenShortestPathIterator(this.graph, source, sink, this.weightFunction);
        // Stops early when the iterator runs out, so fewer than k paths come back when fewer
        // exist. For example, k of 5 with only 3 paths gives 3.
        for (int i = 0; i < k && yenShortestPathIterator.hasNext(); i++) {
            arrayList.add(yenShortestPathIterator.next());
        }
        return arrayList;
    }

    /**
     * The graph must be non-null. The second argument may be null, and the one-argument
     * constructor passes exactly that.
     */
    public YenKShortestPathFinder(Graph<V, E> graph, EdgePredicate2<V, E> edgePredicate) {
        Objects.requireNonNull(graph, "Graph cannot be null!");
        this.graph = graph;
        this.weightFunction = edgePredicate;
    }
}
