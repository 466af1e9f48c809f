package unnamed;

import java.util.Map;

import org.jgrapht.Graph;

/**
 * Builds a star graph: one center vertex joined by an edge to each of the other
 * {@code order - 1} vertices. Nothing is added when the order is 0.
 */
public class StarGraphBuilder<V, E> implements GraphPopulator<V, E, V> {

    /**
     * The key under which the center vertex is put into the result map.
     */
    public static final String CENTER_VERTEX_LABEL = "Center Vertex";

    public final int order;

    /**
     * Constructs a new StarGraphBuilder for a star graph of the specified order.
     *
     * @param order the number of vertices in the star graph.
     */
    public StarGraphBuilder(int order) {
        // A negative order is rejected. Zero is allowed and builds nothing.
        if (order < 0) {
            Preconditions2.fail("Order must be non-negative");
            // This is reached only if fail returns, and throw null then raises
            // NullPointerException.
            throw null;
        }
        this.order = order;
    }

    @Override
    public void exportGraphWithOptions(Graph<V, E> target, Map<String, V> options) {
        // Order 1 gives a lone center vertex. Order 4 gives the center plus 3 leaves joined by 3
        // edges.
        if (order >= 1) {
            V center = target.addVertex();
            // With null options the center is not reported to the caller.
            if (options != null) options.put(CENTER_VERTEX_LABEL, center);
            for (int i = 0; i < (order - 1); i++) {
                // target must have vertex and edge suppliers, because addVertex() and addEdge()
                // create the elements here.
                target.addEdge(target.addVertex(), center);
            }
        }
    }
}
