/*
 * Represents a path as a chain of elements linked through previous, each keeping its end vertex,
 * the path weight and its graph. The start vertex is found by walking back to the first element,
 * and the edge list comes from the inherited toEdgeList.
 */
package unnamed;

import java.util.List;

import org.jgrapht.Graph;

/**
 * Path element that carries the path weight and its graph.
 */
public final class WeightedEdge<V, E> extends PathNode<V, E> implements c45<V, E> {

    public double weight;
    public Graph<V, E> graph;

    public WeightedEdge(V vertex) {
        super(vertex);
        this.weight = 0d;
    }

    public WeightedEdge(Graph<V, E> graph, WeightedEdge<V, E> previous, E edge, double weight) {
        super(graph, previous, edge);
        this.weight = weight;
        // Only this constructor sets graph; the other two leave it null and weight at 0.
        this.graph = graph;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public WeightedEdge(Graph graph, PathNode previous, Object edge) {
        super(graph, previous, (E) edge);
    }

    @Override
    public PathNode getPrevious() {
        return (WeightedEdge) this.previous;
    }

    /**
     * Returns the previous element, or null at the start of the path.
     */
    public WeightedEdge<V, E> getParent() {
        return (WeightedEdge<V, E>) previous;
    }

    @Override
    public List<E> getEdgeList() {
        return toEdgeList();

    }

    @Override
    public V getEndVertex() {
        return this.vertex;
    }

    @Override
    public Graph<V, E> getGraph() {
        return this.graph;
    }

    @Override
    public V getStartVertex() {
        // Recurses once per element, so the cost grows with path length.
        if (this.previous == null) {
            return this.vertex;
        }
        return getParent().getStartVertex();
    }

    @Override
    public double getWeight() {
        return this.weight;
    }
}
