/*
 * Query-only graph over nodes of type N: node and edge sets, adjacency, predecessors and
 * successors, degrees, edge tests by node pair, and node and edge order given as Guava
 * ElementOrder.
 */
package unnamed;

import com.google.common.graph.ElementOrder;

import java.util.Set;

@Unmockable
public interface NetworkGraph<N> extends NodeAdjacency<N>, NodePredecessors<N> {
    @Override
    Set<N> adjacentNodes(N n);

    @Override
    Set<N> predecessors(N n);

    Set<N> successors(N n);

    Set<N> nodes();

    int degree(N n);

    Set<NodePair<N>> edges();

    boolean hasEdgeConnecting(N n, N n2);

    boolean hasEdge(NodePair<N> nodePair);

    int inDegree(N n);

    boolean isDirected();

    ElementOrder<N> nodeOrder();

    int outDegree(N n);

    boolean allowsSelfLoops();

    Set<NodePair<N>> incidentEdges(N n);

    ElementOrder<N> edgeOrder();
}
