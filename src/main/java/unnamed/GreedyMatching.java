/*
 * Builds a matching in an undirected graph greedily and reports it with the summed weight of its
 * edges. With sortByDegree set, all edges are sorted by the comparator's degree sum, and each edge
 * is taken when both its endpoints are still free. Otherwise vertices are visited in vertex-set
 * order, and each free vertex takes its first edge to another free vertex. Self-loops are never
 * taken. In both modes no edge is left with both ends unmatched, because the matched set only
 * grows and every free pair is examined.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.GraphTests;
import org.jgrapht.Graphs;
import org.jgrapht.alg.interfaces.MatchingAlgorithm;

public class GreedyMatching<V, E> implements MatchingAlgorithm<V, E> {
    public final Graph<V, E> graph;
    public final boolean sortByDegree;

    /** Orders edges by the summed degree of their two endpoints. */
    public class DegreeSumComparator implements Comparator<E> {
        public DegreeSumComparator() {
        }

        @Override
        public int compare(E lhs, E rhs) {
            // Ascending order, so an edge joining vertices of degree 1 and 2 (sum 3) is tried
            // before one joining degrees 2 and 3 (sum 5). Degrees are recomputed on every
            // comparison.
            return Integer.compare(GreedyMatching.this.graph.degreeOf(GreedyMatching.this.graph.getEdgeSource(lhs)) + GreedyMatching.this.graph.degreeOf(GreedyMatching.this.graph.getEdgeTarget(lhs)), GreedyMatching.this.graph.degreeOf(GreedyMatching.this.graph.getEdgeSource(rhs)) + GreedyMatching.this.graph.degreeOf(GreedyMatching.this.graph.getEdgeTarget(rhs)));
        }
    }


    public GreedyMatching(Graph<V, E> graph, boolean sortByDegree) {
        // Directed graphs are rejected here, before any field is set.
        GraphTests.requireUndirected(graph, "Graph must be undirected");
        this.graph = graph;
        this.sortByDegree = sortByDegree;
    }

    @Override
    public Matching<V, E> getMatching() {
        HashSet matchedVertices = new HashSet();
        // The linked set keeps edges in the order they were chosen.
        Set matching = new LinkedHashSet();
        double weight = 0.0;
        Object e;
        if (this.sortByDegree) {
            ArrayList<E> sortedEdges = new ArrayList<>(this.graph.edgeSet());
            sortedEdges.sort(new DegreeSumComparator());

            for (E e1 : sortedEdges) {
                e = this.graph.getEdgeSource(e1);
                V targetVertex = this.graph.getEdgeTarget(e1);

                if (!e.equals(targetVertex) && !matchedVertices.contains(e) && !matchedVertices.contains(targetVertex)) {
                    matching.add(e1);
                    matchedVertices.add(e);
                    matchedVertices.add(targetVertex);
                    weight += this.graph.getEdgeWeight(e1);
                }
            }
        } else {
            for (V vertex : this.graph.vertexSet()) {
                if (matchedVertices.contains(vertex)) {
                    continue;
                }

                // The break below stops at the first usable edge, so each vertex gets at most one
                // partner.
                for (E e1 : this.graph.edgesOf(vertex)) {
                    e = Graphs.getOppositeVertex(this.graph, e1, vertex);
                    if (!vertex.equals(e) && !matchedVertices.contains(e)) {
                        matching.add(e1);
                        matchedVertices.add(vertex);
                        matchedVertices.add(e);
                        weight += this.graph.getEdgeWeight(e1);
                        break;
                    }
                }
            }
        }

        return new MatchingImpl<>(this.graph, matching, weight);
    }
}
