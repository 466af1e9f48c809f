package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import org.jgrapht.Graph;
import org.jgrapht.GraphTests;

/**
 * Computes the transitive reduction of a graph.
 */
public class TransitiveReduction {

    /**
     * Shared instance; the class keeps no state between calls.
     */
    public static final TransitiveReduction INSTANCE = new TransitiveReduction(0);


    public TransitiveReduction() {
    }


    /**
     * Computes the transitive closure of the graph represented as a boolean matrix
     *
     * @param M
     *            a nXn boolean matrix
     */
    public static void computeTransitiveClosure(BitSet[] M)
    {
        // use Floyd-Warshall algorithm

        for(int k=0; k< M.length; k++) {
            for(int i=0; i< M.length; i++)
            {
                // Row k merged into itself changes nothing, and rows that do not reach k gain
                // nothing from it.
                if((i==k) || (!M[i].get(k))) {
                    continue;
                }
                for(int j=0; j< M.length; j++) {
                    if(!M[i].get(j)) {
                        // Bits only go from false to true, so row i ends up holding every target
                        // reachable through k.
                        M[i].set(j, M[k].get(j));
                    }
                }
            }
        }
    }

    /**
     * Applies the transitive reduction on the boolean matrix
     *
     * @param M
     *            a nXn boolean matrix
     */
    public static void applyTransitiveReduction(BitSet[] M) {
        // M must already be a transitive closure. Any i->k is cleared whenever i->j and j->k are
        // both set.
        for (int j = 0; j < M.length; j++) {
            for (int i = 0; i < M.length; i++) {
                if (!M[i].get(j)) {
                    continue;
                }
                for (int k = 0; k < M.length; k++) {
                    if (M[j].get(k)) {
                        M[i].set(k, false);
                    }
                }
            }
        }
    }

    /**
     * Applies the transitive reduction algorithm on the given graph.
     *
     * @param graph
     *              The graph to apply the transitive reduction on. Must be
     *              directed.
     * @param <V>
     *              vertex type.
     * @param <E>
     *              edge type.
     */
    public <V,E> void reduceTransitively(Graph<V,E> graph) {
        GraphTests.requireDirected(graph, "Graph must be directed");
        // initialize boolean matrix
        List<V> vertices = new ArrayList<V>(graph.vertexSet());
        int n = vertices.size();
        BitSet[] M = new BitSet[n];
        for (int i = 0; i < n; i++) {
            M[i] = new BitSet(n);
        }

        for (E edge : graph.edgeSet()) {
            V source = graph.getEdgeSource(edge);
            V target = graph.getEdgeTarget(edge);
            // indexOf is a linear search for each edge, so filling the matrix takes O(E*V).
            int i = vertices.indexOf(source);
            int j = vertices.indexOf(target);
            M[i].set(j);
        }

        // Order matters. The reduction relies on the closure; run on raw edges, it would only drop
        // edges that shortcut two-step paths.
        computeTransitiveClosure(M);
        applyTransitiveReduction(M);

        // update the input graph
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                if (!M[i].get(j)) {
                    // The graph only loses edges. Pairs still set in M but not joined by an edge
                    // are never added.
                    graph.removeEdge(graph.getEdge(vertices.get(i), vertices.get(j)));
                }
            }
        }
    }

    public TransitiveReduction(int i) {
    }
}
