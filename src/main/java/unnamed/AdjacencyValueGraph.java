/*
 * Stores a value graph as a map from each node to its NodeConnections, and answers each query by
 * looking the node up in that map. The constructor takes directedness, self-loop permission and
 * node order from a builder. It wraps the supplied map in a RetrievalCachedMap when the map is a
 * TreeMap, and in a plain CachedMap otherwise. Neighbour and incident-edge queries resolve the
 * node through nodeConnectionsOf, which rejects unknown nodes. Edge tests and value lookups go
 * through hasEdgeConnecting and getValueOrDefault instead, and these treat an unknown source node
 * as having no edges.
 */
package unnamed;

import com.google.common.graph.AbstractValueGraph;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.Graphs;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.CheckForNull;

@MayBeNull
public class AdjacencyValueGraph<N, V> extends AbstractValueGraph<N, V> {
    public final boolean directed;
    public final boolean allowsSelfLoops;
    public final ElementOrder<N> nodeOrder;
    /**
     * Every per-node query reads this map, and a node belongs to the graph exactly when it is a
     * key here.
     */
    public final CachedMap<N, NodeConnections<N, V>> nodeConnections;
    /**
     * N() reports this value unchanged, and the constructor passes it to Graphs.e before storing
     * it.
     */
    public long edgeCount;

    public AdjacencyValueGraph(GraphBuilderBase<? super N> builder, Map<N, NodeConnections<N, V>> nodeConnections, long edgeCount) {
        ElementOrder elementOrder;
        this.directed = builder.directed;
        this.allowsSelfLoops = builder.allowsSelfLoops;
        elementOrder = builder.nodeOrder;
        // A builder without a node order fails here with NullPointerException, before the order or
        // the map is stored.
        Objects.requireNonNull(elementOrder);
        this.nodeOrder = elementOrder;
        this.nodeConnections = nodeConnections instanceof TreeMap ? new RetrievalCachedMap<>(nodeConnections, 0) : new CachedMap<>(nodeConnections);
        Graphs.e(edgeCount);
        this.edgeCount = edgeCount;
    }

    public AdjacencyValueGraph(GraphBuilderBase<? super N> builder) {
        // The initial map comes from builder.nodeOrder.c, given the builder's expected node count
        // or 10 when none is set, and a new graph starts with zero edges.
        this(builder, builder.nodeOrder.c(builder.expectedNodeCount.or(Integer.valueOf(10)).intValue()), 0L);
    }

    @Override
    public boolean isDirected() {
        return this.directed;
    }

    @Override
    public boolean l() {
        return this.allowsSelfLoops;
    }

    @Override
    public ElementOrder<N> j() {
        return this.nodeOrder;
    }

    @Override
    public Set<N> d() {
        CachedMap<N, NodeConnections<N, V>> connections = this.nodeConnections;
        Objects.requireNonNull(connections);
        return new CachedMap.KeySet(connections);
    }

    /**
     * Neighbour and incident-edge queries all pass through here, so an absent node goes to
     * IllegalArgumentThrower2 with a message naming it rather than yielding an empty set.
     */
    public final NodeConnections<N, V> nodeConnectionsOf(N node) {
        NodeConnections<N, V> connections = this.nodeConnections.get(node);
        if (connections != null) {
            return connections;
        }
        IllegalArgumentThrower2.throwIllegalArgument("Node ", node, " is not an element of this graph.");
        return null;
    }

    public final boolean containsNode(@CheckForNull N node) {
        return this.nodeConnections.containsKey(node);
    }

    @Override
    public Set<N> a(N node) {
        NodeConnections<N, V> connections = nodeConnectionsOf(node);
        return P(connections.successors(), node);
    }

    @Override
    public Set<N> c(N node) {
        NodeConnections<N, V> connections = nodeConnectionsOf(node);
        return P(connections.adjacentNodes(), node);
    }

    @Override
    public Set<N> b(N node) {
        NodeConnections<N, V> connections = nodeConnectionsOf(node);
        return P(connections.predecessors(), node);
    }

    @Override
    public Set<NodePair<N>> m(N node) {
        NodeConnections<N, V> connections = nodeConnectionsOf(node);
        // The connections are looked up once, when m is called, so an absent node is rejected at
        // that point and not later when the set is iterated.
        return P(new NodeEdgeSet<N>(this, node) {
            @Override
            public Iterator<NodePair<N>> iterator() {
                return connections.incidentEdgeIterator(this.node);
            }
        }, node);
    }

    @Override
    public boolean g(N nodeU, N nodeV) {
        Objects.requireNonNull(nodeU);
        Objects.requireNonNull(nodeV);
        return hasEdgeConnecting(nodeU, nodeV);
    }

    @Override
    public boolean h(NodePair<N> endpoints) {
        Objects.requireNonNull(endpoints);
        return O(endpoints) && hasEdgeConnecting(endpoints.nodeU, endpoints.nodeV);
    }

    @Override
    @CheckForNull
    public V C(N nodeU, N nodeV, @CheckForNull V defaultValue) {
        Objects.requireNonNull(nodeU);
        Objects.requireNonNull(nodeV);
        return getValueOrDefault(nodeU, nodeV, defaultValue);
    }

    @Override
    @CheckForNull
    public V B(NodePair<N> endpoints, @CheckForNull V defaultValue) {
        R(endpoints);
        return getValueOrDefault(endpoints.nodeU, endpoints.nodeV, defaultValue);
    }

    @Override
    public long N() {
        return this.edgeCount;
    }

    public final boolean hasEdgeConnecting(N nodeU, N nodeV) {
        NodeConnections<N, V> connections = this.nodeConnections.get(nodeU);
        return connections != null && connections.successors().contains(nodeV);
    }

    @CheckForNull
    public final V getValueOrDefault(N nodeU, N nodeV, @CheckForNull V defaultValue) {
        NodeConnections<N, V> connections = this.nodeConnections.get(nodeU);
        // An absent nodeU and a missing or null value both fall back to defaultValue, so unlike
        // a(), b() and c() this path never rejects an unknown node.
        V value = connections == null ? null : (V) connections.value(nodeV);
        return value == null ? defaultValue : value;
    }
}
