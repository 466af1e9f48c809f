package unnamed;

import com.google.common.graph.EndpointPair;
import com.google.errorprone.annotations.DoNotMock;
import com.google.common.graph.ElementOrder;

import java.util.Set;

import javax.annotation.CheckForNull;

@DoNotMock("Use NetworkBuilder to create a real instance")
@ApiMarker
@NonnullByDefault
public interface Network2<N, E> extends SuccessorSource<N>, PredecessorSource<N> {
    Set<E> edges();

    Set<E> edgesByEndpoints(EndpointPair<N> endpoints);

    Set<E> edgesConnecting(N nodeU, N nodeV);

    @CheckForNull
    E findEdge(N nodeU, N nodeV);

    Set<E> incidentEdges(N node);

    Set<E> incidentEdgesOf(E edge);

    boolean hasEdge(EndpointPair<N> endpoints);

    boolean hasEdgeConnecting(N nodeU, N nodeV);

    Set<E> inEdges(N node);

    Set<E> edgesOutOf(N node);

    /**
     * Like findEdge, this may return null, and callers must check for it.
     */
    @CheckForNull
    E getEdgeConnecting(EndpointPair<N> endpoints);

    EndpointPair<N> getEndpoints(E edge);

    Set<N> adjacentNodes(N node);

    @Override
    Set<N> predecessors(N node);

    @Override
    Set<N> successors(N node);

    Set<N> nodes();

    int degree(N node);

    int inDegreeOf(N node);

    int outDegreeOf(N node);

    NodeGraph<N> asGraph();

    @Override
    boolean equals(@CheckForNull Object other);

    boolean isDirected();

    boolean allowsParallelEdges();

    boolean isAllowsSelfLoops();

    ElementOrder<N> nodeOrder();

    ElementOrder<E> edgeOrder();

    @Override
    int hashCode();
}
