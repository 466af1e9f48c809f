/*
 * Immutable snapshot of a Network2. The constructor copies the source's configuration and builds
 * two maps: one from each node to a connections object pairing its incident edges with their
 * far-end nodes, and one from each edge to its endpoint pair's nodeU. The connections class is
 * chosen by directedness and by whether parallel edges are allowed. copyOf skips the copy when
 * given an ImmutableNetwork, and Builder collects nodes and edges in a mutable network before
 * copying it.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.graph.AbstractNetwork$a;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.c;

import com.google.errorprone.annotations.Immutable;
import java.util.Map;
import java.util.Set;

@Immutable(containerOf = {"N", "E"})
@MayBeNull
@BetaApi
public final class ImmutableNetwork<N, E> extends StandardNetworkBase<N, E> {
    public ImmutableNetwork(Network2<N, E> network2) {
        super(NetworkConfigBuilder.copyOf(network2), nodeToConnectionsMap(network2), edgeToReferenceNodeMap(network2));
    }

    public static <N, E> Function<E, N> adjacentNodeFunction(final Network2<N, E> network2, final N n) {
        // The edge must be incident to n, and the result is the endpoint on the other side from n.
        return edge -> network2.getEndpoints(edge).adjacentNode(n);
    }

    // Undirected: each incident edge maps to the node at its other end from n. Allowing parallel edges
    // selects the multiset-backed connections.
    public static <N, E> Graph2<N, E> nodeConnections(Network2<N, E> network2, N n) {
        if (!network2.isDirected()) {
            Set setIncidentEdges = network2.incidentEdges(n);
            Function<E, N> converter2 = edge -> network2.getEndpoints(edge).adjacentNode(n);
            Maps.o transformed = new Maps.o(setIncidentEdges, converter2);
            if (network2.allowsParallelEdges()) {
                return NodeMultisetIncidentEdges.copyOf(transformed);
            }
            return UndirectedEdgeConnections.copyOf(transformed);
        }
        // In the directed case, out-edges map to their targets and in-edges to their sources. A
        // self-loop is both an out-edge and an in-edge, so the self-loop count is passed as well.
        // For a node with one self-loop and one edge to m, the out map holds two entries, the in
        // map holds one, and the count is 1.
        Set setOutEdges = network2.outEdges(n);
        Function<E, N> converter2EdgeToTargetNodeFunction = edge -> network2.getEndpoints(edge).target();
        Maps.o transformed2 = new Maps.o(setOutEdges, converter2EdgeToTargetNodeFunction);
        Set setInEdges = network2.inEdges(n);
        Function<E, N> converter2EdgeToSourceNodeFunction = edge -> network2.getEndpoints(edge).source();
        Maps.o transformed3 = new Maps.o(setInEdges, converter2EdgeToSourceNodeFunction);
        int size = network2.edgesConnecting(n, n).size();
        if (network2.allowsParallelEdges()) {
            return HashMultisetGraph.createCopyOf(transformed2, transformed3, size);
        }
        return DirectedEdgeConnections.copyOf(transformed2, transformed3, size);
    }

    public static <N, E> Map<E, N> edgeToReferenceNodeMap(Network2<N, E> network2) {
        ImmutableMap.Builder builder = ImmutableMap.builder();
        for (Object obj : network2.edges()) {
            // Only nodeU of each edge's endpoint pair is stored as that edge's value.
            builder.put(obj, network2.getEndpoints((E) obj).nodeU);
        }
        return builder.d();
    }

    public static <N, E> Map<N, Graph2<N, E>> nodeToConnectionsMap(Network2<N, E> network2) {
        ImmutableMap.Builder builder = ImmutableMap.builder();
        for (N obj : network2.nodes()) {
            builder.put(obj, nodeConnections(network2, obj));
        }
        return builder.d();
    }

    public static <N, E> Function<E, N> edgeToSourceNodeFunction(final Network2<N, E> network2) {
        return edge -> network2.getEndpoints(edge).source();
    }

    public static <N, E> Function<E, N> edgeToTargetNodeFunction(final Network2<N, E> network2) {
        return edge -> network2.getEndpoints(edge).target();
    }

    @Deprecated
    public static <N, E> ImmutableNetwork<N, E> asImmutable(ImmutableNetwork<N, E> network) {
        // This only does a null check; the argument comes back unchanged.
        network.getClass();
        return network;
    }

    public static <N, E> ImmutableNetwork<N, E> copyOf(Network2<N, E> network2) {
        // The class is final, so an ImmutableNetwork argument can only be an instance of this
        // exact class, and it is returned as is. Any other network, including a Builder's editable
        // one, is copied.
        if (network2 instanceof ImmutableNetwork) {
            return (ImmutableNetwork) network2;
        }
        return new ImmutableNetwork<>(network2);
    }

    @Override
    public boolean isAllowsSelfLoops() {
        return allowsSelfLoops;
    }

    @Override
    public c<N> asGraph() {
        return new c<>(new AbstractNetwork$a(this));
    }

    @Override
    public boolean isDirected() {
        return directed;
    }

    @Override
    public ElementOrder nodeOrder() {
        return nodeOrder;
    }

    @Override
    public boolean allowsParallelEdges() {
        return allowsParallelEdges;
    }

    @Override
    public ElementOrder edgeOrder() {
        return edgeOrder;
    }

    // Fluent builder whose add methods mutate a private StandardEditableNetwork configured from
    // the given NetworkConfigBuilder. build passes that network to copyOf, and because it is not
    // an ImmutableNetwork, each build constructs a new instance without changing the builder's
    // network.
    public static class Builder<N, E> {
        public final EditableNetwork<N, E> network;

        public Builder(NetworkConfigBuilder<N, E> builder) {
            // A null config throws NullPointerException here, before any network is created.
            builder.getClass();
            this.network = new StandardEditableNetwork<>(builder, 0);
        }

        @BuilderMethod
        public Builder<N, E> addEdge(EndpointPair<N> endpoints, E edge) {
            this.network.addEdge(endpoints, edge);
            return this;
        }

        @BuilderMethod
        public Builder<N, E> addNode(N node) {
            this.network.addNode(node);
            return this;
        }

        public ImmutableNetwork<N, E> build() {
            return ImmutableNetwork.copyOf(this.network);
        }

        @BuilderMethod
        public Builder<N, E> addEdge(N nodeU, N nodeV, E edge) {
            this.network.addEdge(nodeU, nodeV, edge);
            return this;
        }
    }
}
