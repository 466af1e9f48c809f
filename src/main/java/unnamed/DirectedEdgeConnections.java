/*
 * Keeps one node's incident edges in two maps from edge to node, one for in-edges and one for
 * out-edges, plus a count of self-loops, which are edges that appear in both maps. The constructor
 * requires the count to be no larger than either map, and the mutators adjust it only when the
 * caller passes isSelfLoop. inEdges returns a live view of the union of both key sets, sized by
 * subtracting the self-loop count so that each self-loop counts once.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;
import com.google.common.graph.Graphs;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckForNull;

@NonNullElements
public abstract class DirectedEdgeConnections<N, E> implements Graph2<N, E> {
    /**
     * The maps are kept by reference, so edge changes made here also show in the caller's maps.
     */
    public final Map<E, N> inEdgeMap;
    public final Map<E, N> outEdgeMap;
    public int selfLoopCount;

    public DirectedEdgeConnections(Map<E, N> inEdgeMap, Map<E, N> outEdgeMap, int selfLoopCount) {
        this.inEdgeMap = Objects.requireNonNull(inEdgeMap);
        this.outEdgeMap = Objects.requireNonNull(outEdgeMap);
        Graphs.d(selfLoopCount);
        this.selfLoopCount = selfLoopCount;
        // For example, 2 in-edges, 3 out-edges and a count of 3 fail this check, since 3 > 2.
        Preconditions.checkState(selfLoopCount <= inEdgeMap.size() && selfLoopCount <= outEdgeMap.size());
    }

    @Override
    public Set<N> nodes() {
        return Sets.O(this.successors(), this.predecessors());
    }

    @Override
    public Set<E> edges() {
        return Collections.unmodifiableSet(this.inEdgeMap.keySet());
    }

    @Override
    public Set<E> inEdges() {
        return new AbstractSet<E>() {
            @Override
            public ReadOnlyIterator<E> iterator() {
                // With no self-loops the two key sets are disjoint, so plain concatenation suffices
                return Iterators.e0((DirectedEdgeConnections.this.selfLoopCount == 0
                        ? com.google.common.collect.n.f(DirectedEdgeConnections.this.inEdgeMap.keySet(), DirectedEdgeConnections.this.outEdgeMap.keySet())
                        : Sets.O(DirectedEdgeConnections.this.inEdgeMap.keySet(), DirectedEdgeConnections.this.outEdgeMap.keySet())).iterator());
            }

            @Override
            public int size() {
                // With 3 in-edges, 2 out-edges and 1 self-loop, the view reports 3 + 2 - 1 = 4
                // distinct edges.
                return IntArithmetic.add(DirectedEdgeConnections.this.inEdgeMap.size(), DirectedEdgeConnections.this.outEdgeMap.size() - DirectedEdgeConnections.this.selfLoopCount);
            }

            @Override
            public boolean contains(@CheckForNull Object obj) {
                boolean contained;
                if (!DirectedEdgeConnections.this.inEdgeMap.containsKey(obj) && !DirectedEdgeConnections.this.outEdgeMap.containsKey(obj)) {
                    contained = false;
                } else {
                    contained = true;
                }

                return contained;
            }
        };
    }

    @Override
    public Set<E> outEdges() {
        return Collections.unmodifiableSet(this.outEdgeMap.keySet());
    }

    @Override
    public N sourceNode(E edge) {
        N node = this.outEdgeMap.get(edge);
        return Objects.requireNonNull(node);
    }

    @Override
    public N targetNode(E edge) {
        N node = this.outEdgeMap.remove(edge);
        return Objects.requireNonNull(node);
    }

    @Override
    public N removeEdge(E edge, boolean isSelfLoop) {
        // The count is lowered before the removal and passed to Graphs.d.
        if (isSelfLoop) {
            Graphs.d(--this.selfLoopCount);
        }

        N node = this.inEdgeMap.remove(edge);
        return Objects.requireNonNull(node);
    }

    @Override
    public void putEdge(E edge, N node) {
        Objects.requireNonNull(edge);
        Objects.requireNonNull(node);
        // checkState fails if outEdgeMap already held the edge, so an existing entry is never
        // silently replaced.
        Preconditions.checkState(this.outEdgeMap.put(edge, node) == null);
    }

    @Override
    public void putEdgeOrReplace(E edge, N node, boolean isSelfLoop) {
        Objects.requireNonNull(edge);
        Objects.requireNonNull(node);
        // After a flagged self-loop raises the count, checkState rejects an edge that is already
        // present in inEdgeMap.
        if (isSelfLoop) {
            Graphs.f(++this.selfLoopCount);
        }

        Preconditions.checkState(this.inEdgeMap.put(edge, node) == null);
    }

    public static int getSelfLoopCount(DirectedEdgeConnections connections) {
        return connections.selfLoopCount;
    }
}
