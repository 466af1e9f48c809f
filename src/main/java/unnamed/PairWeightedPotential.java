/*
 * Fills in the weight hooks of WeightedPotentialBase for graphs whose vertices carry their weight
 * as the second element of a Pair. The totals are plain sums over vertices or over edges. A
 * vertex's penalty weighs its own weight by twice alpha against the summed weights of its outgoing
 * edges in the inherited network. Every node cost is zero.
 */
package unnamed;

import java.util.function.Function;

import org.jgrapht.Graph;
import org.jgrapht.alg.util.Pair;
import org.jgrapht.graph.DefaultWeightedEdge;

/**
 * Weighted computation over {@link Pair} vertices.
 *
 * <p>
 * All vertices are {@link Pair}s whose second element stores the <i>weight</i>
 * of the vertex.
 * </p>
 *
 * @param <V> vertex type
 * @param <E> edge type
 */
public class PairWeightedPotential<V extends Pair<?, Double>, E>
        extends WeightedPotentialBase
{
    public PairWeightedPotential(Graph<V, E> graph,
            V source, V target,
            double alpha)
    {
        // Uses a DefaultAlgorithmFactory here, while the second constructor lets the caller supply
        // the factory instead.
        super(graph, source, target, true, alpha, new DefaultAlgorithmFactory(0));
    }

    public PairWeightedPotential(Graph<V, E> graph,
            V source, V target,
            double alpha,
            Function<Graph<V, DefaultWeightedEdge>, WeightedGraphAlgorithm<V, DefaultWeightedEdge>> algorithmFactory)
    {
        super(graph, source, target, true, alpha, algorithmFactory);
    }

    public static double weightOf(Pair vertex)
    {
        // Unboxes the stored Double, so a null second element throws NullPointerException.
        return (Double) vertex.getSecond();
    }


    @Override
    public double totalVertexWeight(Graph graph)
    {
        return graph.vertexSet().stream()
                .mapToDouble(vertex -> weightOf((Pair) vertex))
                .sum();
    }


    @Override
    public double totalEdgeWeight(Graph graph)
    {
        return graph.edgeSet().stream()
                .mapToDouble(edge -> graph.getEdgeWeight(edge))
                .sum();
    }

    public double penaltyOf(V vertex)
    {
        // For example, with alpha 0.5, vertex weight 3 and outgoing edge weights 1 and 1.5, the
        // penalty is 3 × 1.0 − 2.5 = 0.5.
        double weight = 2 * alpha;
        return weightOf(vertex) * weight
                - network.outgoingEdgesOf(vertex)
                .stream()
                .mapToDouble(network::getEdgeWeight).sum();
    }

    @Override
    public double penaltyOf(Object vertex)
    {
        return penaltyOf((V) vertex);
    }


    @Override
    public double nodeCost(Object vertex)
    {
        return zeroCost((V) vertex);
    }

    public double zeroCost(V vertex)
    {
        return 0.0;
    }
}
