package unnamed;

import java.util.Map;

import org.jgrapht.Graph;

/**
 * Holds both graphs and both maps as given. Forward maps forwardGraph vertices and edges into
 * reverseGraph through forwardMap; reverse goes the other way through reverseMap.
 */
public class GraphPairMapper<V extends java.lang.Object, E extends java.lang.Object> implements GraphCorrespondence<V, E> {
    public Graph<V, E> forwardGraph;
    public Graph<V, E> reverseGraph;
    public Map<V, V> forwardMap;
    public Map<V, V> reverseMap;

    /**
     * Constructor
     *
     * A {@code GraphPairMapper} instance contains the pair of graphs and pair of maps.
     *
     * @param forwardMap             forward map between two vertex set.
     * @param reverseMap             reverse map between two vertex set.
     * @param forwardGraph           first graph.
     * @param reverseGraph           second graph.
     */
    public GraphPairMapper(Map<V, V> forwardMap, Map<V, V> reverseMap, Graph<V, E> forwardGraph, Graph<V, E> reverseGraph) {
        this.forwardGraph = forwardGraph;
        this.reverseGraph = reverseGraph;
        this.forwardMap = forwardMap;
        this.reverseMap = reverseMap;
    }

    /**
     * {@inheritDoc}
     */
    @java.lang.Override
    public V transformValue(V vertexFromSourceGraph, boolean forward) {
        // Returns null when the vertex has no entry in the chosen map.
        return (forward ? forwardMap : reverseMap).get(vertexFromSourceGraph);
    }

    /**
     * {@inheritDoc}
     */
    @java.lang.Override
    public E transformEntry(E edgeFromSourceGraph, boolean forward) {
        Graph<V, E> sourceGraph;
        Graph<V, E> targetGraph;
        if (forward) {
            sourceGraph = this.forwardGraph;
            targetGraph = this.reverseGraph;
        } else {
            sourceGraph = this.reverseGraph;
            targetGraph = this.forwardGraph;
        }
        // An edge is mapped by mapping both endpoints and looking up the edge between their images
        // in the other graph.
        V mappedSource = transformValue(sourceGraph.getEdgeSource(edgeFromSourceGraph), forward);
        V mappedTarget = transformValue(sourceGraph.getEdgeTarget(edgeFromSourceGraph), forward);
        // Null if either endpoint is unmapped. getEdge also returns null when the images are not
        // connected, and picks one edge when several connect them.
        if (mappedSource != null && mappedTarget != null) {
            return targetGraph.getEdge(mappedSource, mappedTarget);
        }
        return null;
    }
}
