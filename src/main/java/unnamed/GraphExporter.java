package unnamed;

import java.util.Map;

import org.jgrapht.Graph;

/**
 * A graph exporter interface.
 *
 * @param <V> the graph vertex type
 * @param <E> the graph edge type
 * @param <T> the attribute value type
 */
public interface GraphExporter<V, E, T> {
    /**
     * Convenience method equivalent to calling
     * {@link #exportGraphWithOptions(Graph, Map)} with a null attributes value.
     *
     * @param g the input graph
     */
    default void exportGraph(Graph<V, E> g) {
        // Passes null, so every exportGraphWithOptions implementation must accept a null
        // attributes map.
        exportGraphWithOptions(g, null);
    }

    /**
     * Exports the given graph.
     *
     * @param g          the input graph
     * @param attributes optional attributes related to the graph
     */
    void exportGraphWithOptions(Graph<V, E> g, Map<String, T> attributes);
}
