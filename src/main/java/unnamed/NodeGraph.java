/*
 * Graph interface over nodes of type N that redeclares the queries of DirectedGraph: node and edge
 * sets, degrees, neighbours, edge tests, self-loop and direction flags, and element ordering.
 * Every member carries @Override, so it adds no operation of its own.
 */
package unnamed;

import com.google.common.graph.EndpointPair;
import com.google.errorprone.annotations.DoNotMock;
import com.google.common.annotations.Beta;
import com.google.common.graph.ElementOrder;

import java.util.Set;

import javax.annotation.CheckForNull;

@NonNullByDefault
@Beta
@DoNotMock("Use GraphBuilder to create a real instance")
public interface NodeGraph<N> extends DirectedGraph<N> {
  @Override
  Set<N> nodes();

  @Override
  Set<EndpointPair<N>> edges();

  @Override
  boolean equals(@CheckForNull Object object);

  @Override
  int hashCode();

  @Override
  int degree(N node);

  @Override
  int inDegree(N node);

  @Override
  int outDegree(N node);

  @Override
  Set<N> adjacentNodes(N node);

  @Override
  Set<N> predecessors(N node);

  @Override
  Set<N> successors(N node);

  @Override
  Set<EndpointPair<N>> incidentEdges(N node);

  @Override
  boolean hasEdgeConnecting(N nodeU, N nodeV);

  @Override
  boolean isDirected();

  @Override
  boolean allowsSelfLoops();

  @Override
  ElementOrder<N> nodeOrder();

  @Override
  ElementOrder<N> incidentEdgeOrder();

  /**
   * Takes both endpoints as one EndpointPair, whereas hasEdgeConnecting takes them as two nodes.
   */
  @Override
  boolean hasEdge(EndpointPair<N> params);
}
