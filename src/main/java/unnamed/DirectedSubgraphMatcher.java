/*
 * Checks whether pairing node1 of graph1 with node2 of graph2 can extend the partial vertex
 * mapping held in the IsomorphismState fields. core1 and core2 hold each vertex's partner, or -1
 * if it has none, and a non-zero in or out value marks an unmapped vertex as touching the mapping.
 * isFeasible first requires nodesMatch, then checks successors and predecessors of both nodes.
 * Edges to already mapped vertices must exist on both sides, and among unmapped neighbours graph1
 * must offer at least as many of each kind as graph2.
 */
package unnamed;

import java.util.Comparator;

public class DirectedSubgraphMatcher<V, E> extends IsomorphismState<V, E> {

    public DirectedSubgraphMatcher(IndexedGraph<V, E> graph1, IndexedGraph<V, E> graph2, Comparator<V> vertexComparator, Comparator<E> edgeComparator) {
        super(graph1, graph2, vertexComparator, edgeComparator);
    }

    public DirectedSubgraphMatcher(IsomorphismState<V, E> state) {
        super(state);
    }

    /**
     * Any failed check returns false at once; the predecessor pass runs only after the successor
     * counts pass, and true is returned only when both passes hold.
     */
    @Override
    public boolean isFeasible() {
        if (!nodesMatch(this.node1, this.node2)) {
            return false;
        }
        // Successors of node1: mapped ones must have a matching edge in graph2, the rest are counted.
        int[] successors1 = this.graph1.outgoingNeighbors(this.node1);
        int succIn1 = 0;
        int succNew1 = 0;
        int succOut1 = 0;
        // A mapped successor needs an edge from node2 to its partner that edgesMatch accepts. An
        // unmapped one counts as new when its in and out values are both 0, and otherwise adds to
        // succIn1, succOut1 or both. Unmapped successors valued (0,0), (2,0) and (1,3) give
        // succNew1 = 1, succIn1 = 2 and succOut1 = 1.
        for (int idx = 0; idx < successors1.length; idx++) {
            int other1 = successors1[idx];
            int other2 = this.core1[other1];
            if (other2 != -1) {
                if (!this.graph2.containsEdge(this.node2, other2) || !edgesMatch(this.node1, other1, this.node2, other2)) {
                    return false;
                }
            } else {
                int inValue = this.in1[other1];
                int outValue = this.out1[other1];
                if (inValue == 0 && outValue == 0) {
                    succNew1++;
                } else {
                    if (inValue > 0) {
                        succIn1++;
                    }
                    if (outValue > 0) {
                        succOut1++;
                    }
                }
            }
        }
        // Successors of node2: mapped ones must have a matching edge in graph1, the rest are counted.
        int[] successors2 = this.graph2.outgoingNeighbors(this.node2);
        int succIn2 = 0;
        int succOut2 = 0;
        int succNew2 = 0;
        // For graph2's mapped successors only the edge's presence in graph1 is tested here,
        // without calling edgesMatch.
        for (int idx = 0; idx < successors2.length; idx++) {
            int other2 = successors2[idx];
            int other1 = this.core2[other2];
            if (other1 != -1) {
                if (!this.graph1.containsEdge(this.node1, other1)) {
                    return false;
                }
            } else {
                int inValue = this.in2[other2];
                int outValue = this.out2[other2];
                if (inValue == 0 && outValue == 0) {
                    succNew2++;
                } else {
                    if (inValue > 0) {
                        succIn2++;
                    }
                    if (outValue > 0) {
                        succOut2++;
                    }
                }
            }
        }
        // The counts serve as a lookahead: if graph2 has more unmapped neighbours than graph1 in
        // any category, the pair is rejected.
        if (succIn1 >= succIn2 && succOut1 >= succOut2 && succNew1 >= succNew2) {
            // Predecessors of node1.
            int[] predecessors1 = this.graph1.incomingNeighbors(this.node1);
            int predIn1 = 0;
            int predNew1 = 0;
            int predOut1 = 0;
            // Classifies predecessors the same way, with the edges reversed to (other1, node1) and
            // (other2, node2).
            for (int idx = 0; idx < predecessors1.length; idx++) {
                int other1 = predecessors1[idx];
                int other2 = this.core1[other1];
                if (other2 != -1) {
                    if (!this.graph2.containsEdge(other2, this.node2) || !edgesMatch(other1, this.node1, other2, this.node2)) {
                        return false;
                    }
                } else {
                    int inValue = this.in1[other1];
                    int outValue = this.out1[other1];
                    if (inValue == 0 && outValue == 0) {
                        predNew1++;
                    } else {
                        if (inValue > 0) {
                            predIn1++;
                        }
                        if (outValue > 0) {
                            predOut1++;
                        }
                    }
                }
            }
            // Predecessors of node2.
            int[] predecessors2 = this.graph2.incomingNeighbors(this.node2);
            int predIn2 = 0;
            int predOut2 = 0;
            int predNew2 = 0;
            for (int idx = 0; idx < predecessors2.length; idx++) {
                int other2 = predecessors2[idx];
                int other1 = this.core2[other2];
                if (other1 != -1) {
                    if (!this.graph1.containsEdge(other1, this.node1)) {
                        return false;
                    }
                } else {
                    int inValue = this.in2[other2];
                    int outValue = this.out2[other2];
                    if (inValue == 0 && outValue == 0) {
                        predNew2++;
                    } else {
                        if (inValue > 0) {
                            predIn2++;
                        }
                        if (outValue > 0) {
                            predOut2++;
                        }
                    }
                }
            }
            if (predIn1 >= predIn2 && predOut1 >= predOut2 && predNew1 >= predNew2) {
                return true;
            }
        }
        return false;
    }

    // Overload with an unused extra argument.
    public DirectedSubgraphMatcher(IndexedGraph graph1, IndexedGraph graph2, Comparator vertexComparator, Comparator edgeComparator, int unused) {
        super(graph1, graph2, vertexComparator, edgeComparator);
    }

    // Overload with an unused extra argument.
    public DirectedSubgraphMatcher(IsomorphismState state, int unused) {
        super(state);
    }
}
