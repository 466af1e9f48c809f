package unnamed;

import java.util.Comparator;

import org.jgrapht.Graph;

public class GraphDiff<V, E> extends GraphDiffBase<V, E> {

    /**
     * Canonicalizes by default and passes no vertex or edge comparators.
     */
    public GraphDiff(Graph<V, E> g1, Graph<V, E> g2) {
        super(g1, g2, true);
    }


    public GraphDiff(Graph<V, E> g1, Graph<V, E> g2, boolean canoniclize) {
        super(g1, g2, null, null, canoniclize);
    }

    /**
     * A GraphDiff using external comparators for vertices and edges.
     */
    public GraphDiff(Graph<V, E> g1, Graph<V, E> g2, Comparator<V> c, Comparator<E> d) {
        this(g1, g2, c, d, true/* strict */);
    }

    /**
     * A GraphDiff using external comparators for vertices and edges.
     */
    public GraphDiff(Graph<V, E> g1, Graph<V, E> g2, Comparator<V> c, Comparator<E> d,
            boolean strict) {
        super(g1, g2, c, d, strict);
    }

    @Override
    public GraphDiffIterator<V, E> createAlgorithm()
    {
        // Every call builds a new iterator over the current graph states and comparators.
        return new GraphDiffIterator<>(firstGraphState, secondGraphState, vertexComparator, edgeComparator, 0);
    }
}
