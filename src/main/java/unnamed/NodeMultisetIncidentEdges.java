/*
 * Undirected incident edges of one node when parallel edges are allowed. The base map takes each
 * edge to the node at its other end, and a multiset of those nodes counts how many edges reach
 * each neighbour. The multiset is built on first use and held through a SoftReference, so the
 * garbage collector may drop it and getNodeMultiset then rebuilds it. While the multiset is
 * present, edge additions and removals update it in step with the map.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Multiset;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

@MayBeNull
public final class NodeMultisetIncidentEdges<N, E> extends UndirectedConnectionsBase<N, E> {
    /**
     * Null until first use, and its referent may later be cleared. Being transient, it is not
     * serialized, and getNodeMultiset rebuilds it when it is null.
     */
    @CheckForNull
    @LazilyInitialized
    public transient Reference<Multiset<N>> nodeMultisetCache;

    public NodeMultisetIncidentEdges(Map<E, N> map) {
        super(map);
    }

    public static Multiset nodeMultisetOf(NodeMultisetIncidentEdges nodeMultisetIncidentEdges) {
        return nodeMultisetIncidentEdges.getNodeMultiset();
    }

    @CheckForNull
    private static <T> T dereference(@CheckForNull Reference<T> reference) {
        if (reference == null) {
            return null;
        }
        return reference.get();
    }

    public static <N, E> NodeMultisetIncidentEdges<N, E> create() {
        // Starts from a small mutable HashMap with capacity 2 and load factor 1.0; the
        // constructor's int argument is not read.
        return new NodeMultisetIncidentEdges<>(new HashMap(2, 1.0f), 0);
    }

    public static <N, E> NodeMultisetIncidentEdges<N, E> copyOf(Map<E, N> map) {
        // Copies into an ImmutableMap, so the result does not follow later changes to map.
        return new NodeMultisetIncidentEdges<>(ImmutableMap.copyOf(map), 0);
    }

    @Override // unnamed.UndirectedConnectionsBase
    public Set<N> adjacentNodes() {
        return Collections.unmodifiableSet(getNodeMultiset().elementSet());
    }

    @Override // unnamed.UndirectedConnectionsBase
    public N removeOutEdge(E edge) {
        N node = super.removeOutEdge(edge);
        Multiset<N> nodeMultiset = dereference(this.nodeMultisetCache);
        if (nodeMultiset != null) {
            // While the cache is alive, it must still contain the removed edge's node. checkState
            // throws IllegalStateException when it does not, meaning the cache and the map have
            // drifted apart.
            Preconditions.checkState(nodeMultiset.remove(node));
        }
        return node;
    }

    @Override // unnamed.UndirectedConnectionsBase
    @CheckForNull
    public N removeInEdge(E edge, boolean isSelfLoop) {
        // An undirected self-loop is recorded only once, through addOutEdge, so the in-edge side
        // of a self-loop has nothing to remove and returns null.
        if (!isSelfLoop) {
            return removeOutEdge(edge);
        }
        return null;
    }

    @Override // unnamed.UndirectedConnectionsBase
    public void addOutEdge(E edge, N node) {
        super.addOutEdge(edge, node);
        Multiset<N> nodeMultiset = dereference(this.nodeMultisetCache);
        if (nodeMultiset != null) {
            Preconditions.checkState(nodeMultiset.add(node));
        }
    }

    @Override // unnamed.UndirectedConnectionsBase
    public void addInEdge(E edge, N node, boolean isSelfLoop) {
        if (!isSelfLoop) {
            addOutEdge(edge, node);
        }
    }

    @Override // unnamed.UndirectedConnectionsBase
    public Set<E> edgesConnecting(final N node) {
        return new EdgesConnectingView<E>(this.incidentEdgeMap, node) {
            @Override
            public int size() {
                // Counting in the multiset gives the number of parallel edges to node without
                // iterating: edges e1 and e2 that both lead to m give size 2.
                return NodeMultisetIncidentEdges.this.getNodeMultiset().count(node);
            }
        };
    }

    public final Multiset<N> getNodeMultiset() {
        // Rebuilt whenever the soft reference is absent or cleared. For an incidentEdgeMap of
        // {e1→a, e2→a, e3→b}, the multiset is {a×2, b}, and adjacentNodes returns {a, b}.
        Multiset<N> multiset = dereference(this.nodeMultisetCache);
        if (multiset == null) {
            multiset = HashMultiset.create(this.incidentEdgeMap.values());
            this.nodeMultisetCache = new SoftReference<>(multiset);
        }
        return multiset;
    }

    public NodeMultisetIncidentEdges(Map map, int i) {
        super(map);
    }
}
