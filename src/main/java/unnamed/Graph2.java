/*
 * Per-node view of a graph: node sets for predecessors and successors, edge sets for in, out and
 * all edges, plus edge lookup, insertion and removal.
 */
package unnamed;

import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * Edges and adjacent nodes of a single node in a graph.
 */
@MayBeNull
public interface Graph2<N, E> {
    Set<N> nodes();

    Set<E> outEdges();

    Set<N> predecessors();

    N sourceNode(E edge);

    Set<N> successors();

    Set<E> edges();

    @CheckForNull
    @BuilderMethod
    N removeEdge(E edge, boolean targete);

    @BuilderMethod
    N targetNode(E edge);

    void putEdge(E edge, N node);

    void putEdgeOrReplace(E edge, N targetNode, boolean isFromChange);

    Set<E> inEdges();

    Set<E> edgesOf(N node);
}
