/*
 * Greedily builds a vertex cover of an undirected JGraphT graph, with a weight per vertex that
 * defaults to 1.0. getVertexCover wraps each vertex that has edges in a VertexNode and links the
 * nodes along every edge. It then keeps taking the first node of a TreeSet, ordered by
 * VertexNode's own comparison, detaches that node from its neighbours and puts its vertex in the
 * cover, until no node with edges is left. The returned weight is the sum of the chosen vertices'
 * weights.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jgrapht.Graph;
import org.jgrapht.GraphTests;
import org.jgrapht.alg.interfaces.VertexCoverAlgorithm;

public class GreedyVertexCover<V, E> implements VertexCoverAlgorithm<V> {
   /**
    * Static and never reset, so node ids keep rising across calls and instances; haveSameId
    * compares these ids.
    */
   public static int vertexCounter = 0;
    public final Graph<V, E> graph;
    public final Map<V, Double> vertexWeights;

    public GreedyVertexCover(Graph<V, E> graph) {
        GraphTests.requireUndirected(graph, "Graph must be undirected");
        this.graph = graph;
        this.vertexWeights = graph.vertexSet().stream().collect(Collectors.toMap(Function.identity(), vertex -> 1.0));
    }

    public GreedyVertexCover(Graph<V, E> graph, Map<V, Double> vertexWeights) {
        GraphTests.requireUndirected(graph, "Graph must be undirected");
        this.graph = graph;
        this.vertexWeights = (Map) Objects.requireNonNull(vertexWeights);
    }


    @Override
    public VertexCoverAlgorithm.VertexCover<V> getVertexCover() {
        Set<V> cover = new LinkedHashSet<>();
        Map<V, VertexNode<V>> nodes = new HashMap<>();

        // Vertices of degree 0 get no node, so they can never join the cover.
        graph.vertexSet().stream().filter(v -> graph.degreeOf(v) > 0).forEach(v -> nodes.put(v, new VertexNode<>((vertexCounter++), v, vertexWeights.get(v))));

        Iterator edgeIterator = this.graph.edgeSet().iterator();
        while (edgeIterator.hasNext()) {
            E edge = (E) edgeIterator.next();
            VertexNode u = (VertexNode) nodes.get(this.graph.getEdgeSource(edge));
            VertexNode v = (VertexNode) nodes.get(this.graph.getEdgeTarget(edge));
            u.addNeighbor(v);
            v.addNeighbor(u);
        }

        TreeSet<VertexNode<V>> remaining = new TreeSet<>();
        remaining.addAll(nodes.values());
        double weight = 0.0D;

        while (!remaining.isEmpty()) {
            VertexNode<V> best = (VertexNode) remaining.pollFirst();
            Iterator neighborIterator = best.neighbors.keySet().iterator();
            while (neighborIterator.hasNext()) {
                VertexNode<V> u = (VertexNode<V>) neighborIterator.next();
                if (u != best) {
                    // u is taken out before its neighbour set shrinks and put back afterwards, so
                    // the TreeSet never holds a node whose state changed while inside it. A node
                    // left with no neighbours stays out, since every edge it had now touches a
                    // chosen vertex.
                    remaining.remove(u);
                    u.removeNeighbor(best);
                    if (u.getDegree() > 0) {
                        remaining.add(u);
                    }
                }
            }
            // add to cover
            cover.add(best.vertex);
            weight += vertexWeights.get(best.vertex);

        }

        return new VertexCoverAlgorithm.VertexCoverImpl<>(cover, weight);
    }

	public static boolean lessOrEqualWeight(VertexNode u, VertexNode v){
        return u.getRatio() <= v.getRatio();
	}

	public static Double unitWeight(Object v){
    	return 1.0D;
	}

	public static boolean haveSameId(VertexNode u, VertexNode v){
    	return v.id == u.id;
	}

	private static Double constantWeight(Object a){
    	return 1.0D;
	}


}
