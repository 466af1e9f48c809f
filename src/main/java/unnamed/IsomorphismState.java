/*
 * Holds the shared search state for a VF2-style match of graph2's vertices onto graph1. The core
 * arrays map matched vertices in both directions. The in and out arrays record the depth at which
 * each vertex entered the incoming or outgoing terminal set. nextCandidate sets node1 and node2,
 * and addPair reads them to extend the mapping. removePair undoes the pair recorded in lastNode1.
 * isFeasible is left to subclasses, while nodesMatch and edgesMatch compare labels through the
 * optional comparators.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

public abstract class IsomorphismState<V, E> {
    public static final boolean VERBOSE = false;
    /**
     * Sentinel used in the core arrays for an unmatched vertex and in node1, node2 and lastNode1
     * for "none".
     */
    public static final int NIL = -1;
    public final IndexedGraph<V, E> graph1;
    public final IndexedGraph<V, E> graph2;
    public final Comparator<V> vertexComparator;
    public final Comparator<E> edgeComparator;
    /**
     * For each graph1 vertex, the index of its matched graph2 vertex, or -1; core2 holds the
     * reverse mapping.
     */
    public final int[] core1;
    public final int[] core2;
    /**
     * A value of 0 means the vertex is not in the set; otherwise it is the depth that added it.
     * removePair relies on this to clear only the marks made at the current depth.
     */
    public final int[] in1;
    public final int[] in2;
    public final int[] out1;
    public final int[] out2;
    public final int size1;
    public final int size2;
    /**
     * Number of pairs currently added; addPair increments it before marking, so marks start at 1
     * and 0 stays free to mean unmarked.
     */
    public int depth;
    /**
     * Each count goes up whenever addPair gives a vertex a nonzero mark. The frontier counts go up
     * when a vertex holds both an in mark and an out mark.
     */
    public int outCount1;
    public int outCount2;
    public int inCount1;
    public int inCount2;
    public int frontierCount1;
    public int frontierCount2;
    /**
     * Current candidate pair, -1 before the first nextCandidate call or after reset.
     */
    public int node1;
    public int node2;
    public int lastNode1;

    public IsomorphismState(IndexedGraph<V, E> graph1, IndexedGraph<V, E> graph2, Comparator<V> vertexComparator, Comparator<E> edgeComparator) {
        this.graph1 = graph1;
        this.graph2 = graph2;
        this.vertexComparator = vertexComparator;
        this.edgeComparator = edgeComparator;
        this.size1 = graph1.vertexCount;
        this.size2 = graph2.vertexCount;
        this.core1 = new int[this.size1];
        this.in1 = new int[this.size1];
        this.out1 = new int[this.size1];
        this.core2 = new int[this.size2];
        this.in2 = new int[this.size2];
        this.out2 = new int[this.size2];
        Arrays.fill(this.core1, -1);
        Arrays.fill(this.core2, -1);
        this.depth = 0;
        this.node2 = -1;
        this.node1 = -1;
        this.lastNode1 = -1;
        this.outCount2 = 0;
        this.outCount1 = 0;
        this.inCount2 = 0;
        this.inCount1 = 0;
        this.frontierCount2 = 0;
        this.frontierCount1 = 0;
    }

    /**
     * Shares the same mapping and terminal arrays as the source rather than cloning them, so
     * changes through either object are seen by both; only the scalar counters are independent.
     */
    public IsomorphismState(IsomorphismState<V, E> copy) {
        this.graph1 = copy.graph1;
        this.graph2 = copy.graph2;
        this.core1 = copy.core1;
        this.core2 = copy.core2;
        this.in1 = copy.in1;
        this.in2 = copy.in2;
        this.out1 = copy.out1;
        this.out2 = copy.out2;
        this.depth = copy.depth;
        this.size1 = copy.size1;
        this.size2 = copy.size2;
        this.frontierCount1 = copy.frontierCount1;
        this.frontierCount2 = copy.frontierCount2;
        this.inCount1 = copy.inCount1;
        this.inCount2 = copy.inCount2;
        this.outCount1 = copy.outCount1;
        this.outCount2 = copy.outCount2;
        this.vertexComparator = copy.vertexComparator;
        this.edgeComparator = copy.edgeComparator;
        this.node1 = copy.node1;
        this.node2 = copy.node2;
        this.lastNode1 = copy.lastNode1;
    }

    public abstract boolean isFeasible();

    /**
     * Extends the mapping with (node1, node2), which nextCandidate must have set. The matched
     * vertices and then their neighbours are marked with the new depth.
     */
    public void addPair() {
        ++this.depth;
        this.lastNode1 = this.node1;
        // The matched vertex joins each set it is not yet in. It becomes frontier when its second
        // mark is set, whichever of the two comes last.
        if (this.in1[this.node1] == 0) {
            this.in1[this.node1] = this.depth;
            ++this.inCount1;
            if (this.out1[this.node1] > 0) {
                ++this.frontierCount1;
            }
        }
        if (this.out1[this.node1] == 0) {
            this.out1[this.node1] = this.depth;
            ++this.outCount1;
            if (this.in1[this.node1] > 0) {
                ++this.frontierCount1;
            }
        }
        if (this.in2[this.node2] == 0) {
            this.in2[this.node2] = this.depth;
            ++this.inCount2;
            if (this.out2[this.node2] > 0) {
                ++this.frontierCount2;
            }
        }
        if (this.out2[this.node2] == 0) {
            this.out2[this.node2] = this.depth;
            ++this.outCount2;
            if (this.in2[this.node2] > 0) {
                ++this.frontierCount2;
            }
        }
        this.core1[this.node1] = this.node2;
        this.core2[this.node2] = this.node1;
        // Only unmarked neighbours take this depth, and earlier marks are kept. For example, a
        // neighbour marked at depth 1 stays 1 after a depth-2 add, so undoing depth 2 leaves it
        // marked.
        for (int neighbor1 : this.graph1.incomingNeighbors(this.node1)) {
            if (this.in1[neighbor1] != 0) continue;
            this.in1[neighbor1] = this.depth;
            ++this.inCount1;
            if (this.out1[neighbor1] > 0) {
                ++this.frontierCount1;
            }
        }
        for (int neighbor2 : this.graph1.outgoingNeighbors(this.node1)) {
            if (this.out1[neighbor2] != 0) continue;
            this.out1[neighbor2] = this.depth;
            ++this.outCount1;
            if (this.in1[neighbor2] > 0) {
                ++this.frontierCount1;
            }
        }
        for (int neighbor3 : this.graph2.incomingNeighbors(this.node2)) {
            if (this.in2[neighbor3] != 0) continue;
            this.in2[neighbor3] = this.depth;
            ++this.inCount2;
            if (this.out2[neighbor3] > 0) {
                ++this.frontierCount2;
            }
        }
        for (int neighbor4 : this.graph2.outgoingNeighbors(this.node2)) {
            if (this.out2[neighbor4] != 0) continue;
            this.out2[neighbor4] = this.depth;
            ++this.outCount2;
            if (this.in2[neighbor4] > 0) {
                ++this.frontierCount2;
            }
        }
    }

    /**
     * Undoes the most recent addPair by clearing only the marks equal to the current depth. The
     * counters are not decremented. lastNode1 becomes -1, so a second consecutive call would index
     * the arrays with -1 and throw.
     */
    public void removePair() {
        // The partner is read from core1 before the mapping is cleared at the end.
        int n2 = this.core1[this.lastNode1];
        if (this.in1[this.lastNode1] == this.depth) {
            this.in1[this.lastNode1] = 0;
        }
        for (int neighbor1 : this.graph1.incomingNeighbors(this.lastNode1)) {
            if (this.in1[neighbor1] != this.depth) continue;
            this.in1[neighbor1] = 0;
        }
        if (this.out1[this.lastNode1] == this.depth) {
            this.out1[this.lastNode1] = 0;
        }
        for (int neighbor2 : this.graph1.outgoingNeighbors(this.lastNode1)) {
            if (this.out1[neighbor2] != this.depth) continue;
            this.out1[neighbor2] = 0;
        }
        if (this.in2[n2] == this.depth) {
            this.in2[n2] = 0;
        }
        for (int neighbor3 : this.graph2.incomingNeighbors(n2)) {
            if (this.in2[neighbor3] != this.depth) continue;
            this.in2[neighbor3] = 0;
        }
        if (this.out2[n2] == this.depth) {
            this.out2[n2] = 0;
        }
        for (int neighbor4 : this.graph2.outgoingNeighbors(n2)) {
            if (this.out2[neighbor4] != this.depth) continue;
            this.out2[neighbor4] = 0;
        }
        this.core2[n2] = -1;
        this.core1[this.lastNode1] = -1;
        --this.depth;
        this.lastNode1 = -1;
    }

    public VertexMapping<V, E> toMatchResult() {
        return new VertexMapping<V, E>(this.graph1, this.graph2, this.core1, this.core2);
    }

    /**
     * Complete when every graph2 vertex is matched; for example, a 3-vertex graph2 is complete at
     * depth 3.
     */
    public boolean isComplete() {
        return this.depth == this.size2;
    }

    // Advances to the next unmatched candidate pair, preferring nodes in both terminal sets,
    // then out-terminal, then in-terminal, then any unmatched node.
    public boolean nextCandidate() {
        // On the first call, node2 starts at 0 and node1 at 0. On later calls node1 moves one step
        // past the previous candidate, so repeated calls pair each graph1 vertex with a fixed
        // node2.
        if (this.node2 == -1) {
            this.node2 = 0;
        }
        if (this.node1 == -1) {
            this.node1 = 0;
        } else {
            ++this.node1;
        }
        // addPair marks each matched vertex in both sets, so the test takes a count above depth as
        // a sign that unmatched marked vertices exist. For example, depth 2 with frontier counts
        // of 3 chooses the frontier branch.
        if (this.frontierCount1 > this.depth && this.frontierCount2 > this.depth) {
            // node2 advances to the first unmatched graph2 vertex in the chosen set. node1
            // restarts at 0 whenever node2 moves, and then scans graph1 for an unmatched vertex in
            // the same set.
            while (this.node2 < this.size2 && (this.core2[this.node2] != -1 || this.out2[this.node2] == 0 || this.in2[this.node2] == 0)) {
                this.node1 = 0;
                ++this.node2;
            }
            while (this.node1 < this.size1 && (this.core1[this.node1] != -1 || this.out1[this.node1] == 0 || this.in1[this.node1] == 0)) {
                ++this.node1;
            }
        } else if (this.outCount1 > this.depth && this.outCount2 > this.depth) {
            while (this.node2 < this.size2 && (this.core2[this.node2] != -1 || this.out2[this.node2] == 0)) {
                this.node1 = 0;
                ++this.node2;
            }
            while (this.node1 < this.size1 && (this.core1[this.node1] != -1 || this.out1[this.node1] == 0)) {
                ++this.node1;
            }
        } else if (this.inCount1 > this.depth && this.inCount2 > this.depth) {
            while (this.node2 < this.size2 && (this.core2[this.node2] != -1 || this.in2[this.node2] == 0)) {
                this.node1 = 0;
                ++this.node2;
            }
            while (this.node1 < this.size1 && (this.core1[this.node1] != -1 || this.in1[this.node1] == 0)) {
                ++this.node1;
            }
        } else {
            while (this.node2 < this.size2 && this.core2[this.node2] != -1) {
                this.node1 = 0;
                ++this.node2;
            }
            while (this.node1 < this.size1 && this.core1[this.node1] != -1) {
                ++this.node1;
            }
        }
        // When either index runs past its graph, both reset to -1, so the next call restarts the
        // scan from 0.
        boolean hasMoreCandidates = this.node1 < this.size1 && this.node2 < this.size2;
        if (!hasMoreCandidates) {
            this.node1 = -1;
            this.node2 = -1;
        }
        return hasMoreCandidates;
    }

    public void reset() {
        this.node1 = -1;
        this.node2 = -1;
    }

    /**
     * A null comparator accepts any pair of vertices; otherwise the two vertex values must compare
     * equal.
     */
    public boolean nodesMatch(int n1, int n2) {
        return this.vertexComparator == null || this.vertexComparator.compare(this.graph1.vertices.get(n1), this.graph2.vertices.get(n2)) == 0;
    }

    /**
     * Compares the edge from node11 to node12 in graph1 with the edge from node21 to node22 in
     * graph2; a null comparator accepts every pair.
     */
    public boolean edgesMatch(int node11, int node12, int node21, int node22) {
        return this.edgeComparator == null || this.edgeComparator.compare(this.graph1.getEdge(node11, node12), this.graph2.getEdge(node21, node22)) == 0;
    }

    // Debug hook; does nothing.
    public void debugLog(String tag, String message) {
    }
}
