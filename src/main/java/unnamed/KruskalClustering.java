package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.GraphTests;
import org.jgrapht.alg.interfaces.ClusteringAlgorithm;
import org.jgrapht.alg.spanning.KruskalMinimumSpanningTree;
import org.jgrapht.alg.util.UnionFind;
import org.jgrapht.alg.interfaces.SpanningTreeAlgorithm;

/**
 * Single-link clustering: it builds a minimum spanning tree, then joins components along its
 * lightest edges until clusterCount remain.
 */
public class KruskalClustering<V, E>
    implements ClusteringAlgorithm<V>
{
    // input graph
    public Graph<V, E> graph;
    public int clusterCount;

    /**
     * Construct a new algorithm instance.
     *
     * @param graph the graph to partition
     * @param k the number of clusters
     */
    public KruskalClustering(Graph<V, E> graph, int k)
    {
        GraphTests.requireUndirected(graph, "Graph must be undirected");
        this.graph = graph;

        // k must lie in [1, vertex count]. When k equals the vertex count, every vertex is its own
        // cluster.
        if (k < 1 || k > graph.vertexSet().size()) {
            Preconditions2.fail("Illegal number of clusters");
            throw null;
        }

        this.clusterCount = k;
    }

    /**
     * Computes a partition of the graph's vertex set.
     *
     * @return the computed partition
     */
    @Override
    public Clustering<V> getClustering()
    {
        // greedily add lightest edges that don't create a cycle
        SpanningTreeAlgorithm.SpanningTree<E> mst = new KruskalMinimumSpanningTree<V, E>(graph).getSpanningTree();

        // initialize with edgeless graph
        UnionFind<V> uf = new UnionFind<V>(graph.vertexSet());

        // add edges to sub-graph until there are k connected components
        List<E> edges = new ArrayList<E>(mst.getEdges());
        edges.sort(Comparator.comparingDouble(graph::getEdgeWeight));

        for (E edge : edges) {
            // Checked before each union, so at most vertexCount - k merges happen. Example: 5
            // vertices with k = 2 stop after 3 unions. A disconnected graph can end with more than
            // k clusters.
            if (uf.numberOfSets() == this.clusterCount) {
                break;
            }

            V a = graph.getEdgeSource(edge);
            V b = graph.getEdgeTarget(edge);

            // make sure a and b are in different clusters
            if (uf.find(a).equals(uf.find(b))) {
                continue;
            }

            // then add edge to uf structure
            uf.union(a, b);
        }

        // each connected component of uf corresponds to a cluster of the original graph
        Map<V, Set<V>> clusters = new LinkedHashMap<V, Set<V>>();

        // Vertices are grouped by leader. LinkedHashMap orders clusters by the first member met in
        // vertexSet order.
        for (V v : graph.vertexSet()) {
            V leader = uf.find(v);

            Set<V> set = clusters.get(leader);
            if (set == null) {
                set = new LinkedHashSet<V>();
                clusters.put(leader, set);
            }
            set.add(v);
        }

        return new ClusteringImpl<V>(new ArrayList<Set<V>>(clusters.values()));
    }
}
