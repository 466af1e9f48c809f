/*
 * Builds a vertex cover of an undirected graph. It repeatedly takes the first node from a TreeSet
 * ordered by VertexNode, adds that node's vertex to the cover and lowers each neighbour's weight
 * by the node's ratio. A neighbour whose degree drops to 0 leaves the queue and never joins the
 * cover. The reported weight adds up the original values from weights, not the reduced ones.
 */
package unnamed;

import java.util.HashMap;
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

public class LocalRatioVertexCover<V, E> implements VertexCoverAlgorithm<V> {
    /**
     * nextId is static and never reset, so node ids keep rising across calls and across instances.
     */
    public static int nextId;

    public final Graph<V, E> graph;
    public final Map<V, Double> weights;

    public LocalRatioVertexCover(Graph<V, E> graph) {
        GraphTests.G(graph, "Graph must be undirected");
        this.graph = graph;
        this.weights = graph.vertexSet().stream().collect(Collectors.toMap(Function.identity(), new WeightFunction(0)));
    }

    public LocalRatioVertexCover(Graph<V, E> graph, Map<V, Double> weights) {
        GraphTests.G(graph, "Graph must be undirected");
        this.graph = graph;
        this.weights = Objects.requireNonNull(weights);
    }

    @Override
    public VertexCover<V> a() {
        Set<V> cover = new LinkedHashSet<>();

        Map<V, VertexNode<V>> vertexNodes = new HashMap<>();
        // Isolated vertices get no node, so they never enter the cover.
        this.graph.vertexSet().stream().filter(vertex -> this.graph.degreeOf(vertex) > 0).forEach(vertex -> {
            vertexNodes.put(vertex, new VertexNode<>(nextId++, vertex, this.weights.get(vertex)));
        });

        for (E element : this.graph.edgeSet()) {
            // Both endpoints of any edge have degree above 0, so both lookups find a node.
            VertexNode<V> vertexNodeA = vertexNodes.get(this.graph.getEdgeSource(element));
            VertexNode<V> vertexNodeB = vertexNodes.get(this.graph.getEdgeTarget(element));

            vertexNodeA.addNeighbor(vertexNodeB);
            vertexNodeB.addNeighbor(vertexNodeA);
        }

        // Use TreeSet as a priority queue
        TreeSet<VertexNode<V>> queue = new TreeSet<>();

        queue.addAll(vertexNodes.values());

        double coverWeight = 0;

        while(!queue.isEmpty()) {
            VertexNode<V> vertexNode = queue.pollFirst();

            double ratio = vertexNode.getRatio();

            for(VertexNode<V> neighbour : vertexNode.neighbors.keySet()) {
                if (neighbour == vertexNode) { // the neighbour map can hold the node itself
                    continue;
                }

                // The neighbour is removed before its weight changes and added back afterwards, so
                // the TreeSet places it by its updated state.
                queue.remove(neighbour);
                neighbour.weight -= ratio * vertexNode.neighbors.get(neighbour);
                neighbour.removeNeighbor(vertexNode);
                if (neighbour.getDegree() > 0) {
                    queue.add(neighbour);
                }
            }

            // Example: with a single edge a–b, whichever node comes first goes into the cover; the
            // other's degree drops to 0, it is not added back, and the cover holds one vertex.
            cover.add(vertexNode.vertex);
            coverWeight += this.weights.get(vertexNode.vertex);
        }

        return new VertexCoverAlgorithm.VertexCoverImpl(cover, coverWeight);
    }

    public static boolean isWeightLessOrEqual(VertexNode vertexNode, VertexNode vertexNode2) {
        return vertexNode.getRatio() <= vertexNode2.getRatio();
    }

    public static Double defaultWeight(Object v) {
        return 1.0d;
    }

    public static boolean hasSameIndex(VertexNode vertexNode, VertexNode vertexNode2) {
        return vertexNode2.id == vertexNode.id;
    }

    private static Double unitWeight(Object v) {
        return 1.0d;
    }
}
