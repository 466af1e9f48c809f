/*
 * Specialises WeightedSubgraphAlgorithm for graphs whose vertices are pairs that carry a Double
 * vertex weight as their second element. Size is the vertex count, and weight is the sum of edge
 * weights plus vertex weights. Vertex penalty and cost are zero, and the shorter constructor
 * passes a GraphWrapperFunction as the graph transform.
 */
package unnamed;

import java.util.Set;
import java.util.function.Function;

import org.jgrapht.Graph;
import org.jgrapht.alg.util.Pair;
import org.jgrapht.graph.DefaultWeightedEdge;

public class WeightedPairGraphCut<V extends Pair<?, Double>, E> extends WeightedSubgraphAlgorithm {
    public WeightedPairGraphCut(Graph<V, E> graph, V s, V t, double delta) {
        super(graph, s, t, true, delta, new GraphWrapperFunction(0));
    }

    @Override
    public double sizeOf(Graph originalGraph) {
        return originalGraph.vertexSet().size();
    }

    @Override
    public double weightOf(Graph graph) {
        double sum = graph.edgeSet().stream().mapToDouble(edge -> graph.getEdgeWeight(edge)).sum();
        // vertex weights are stored in the second component of each pair
        for (Pair pair : (Set<Pair>) graph.vertexSet()) {
            sum += (Double) pair.getSecond();
        }
        return sum;
    }

    @Override
    public double vertexPenalty(Object vertex) {
        Pair pair = (Pair) vertex;
        return 0.0;
    }

    @Override
    public double vertexGain(Object vertex) {
        return vertexGain((V) (Pair) vertex);
    }

    public double vertexCost(V vertex) {
        return 0.0;
    }

    public double vertexGain(V vertex) {
        // Example: with delta 1.5, outgoing edge weights 0.5 and 1.0 and a vertex weight of 0.25,
        // the gain is 3.0 - 1.5 - 0.5 = 1.0.
        return 2 * delta - weightedGraph.outgoingEdgesOf(vertex).stream().mapToDouble(weightedGraph::getEdgeWeight).sum() - 2 * vertex.getSecond();
    }

    public WeightedPairGraphCut(Graph<V, E> graph, V s, V t, double delta, Function<Graph<V, DefaultWeightedEdge>, Graph3<V, DefaultWeightedEdge>> originalToContractedGraphFunction) {
        super(graph, s, t, true, delta, originalToContractedGraphFunction);
    }
}
