package unnamed;

import java.util.Map;

/**
 * A maximum flow solver finds the maximum possible "flow" between one vertex in
 * the graph and another.
 *
 * @param <V> Graph vertex type
 * @param <E> Compatible edge type
 */
public interface MaxFlowSolver<V, E> extends WeightedGraph<V, E> {

    /* Computes the maximum total flow from the source to the sink. */
    default double getMaxFlow(V source, V sink) {
        // Runs the full flow computation and keeps only the total, so it costs as much as
        // computeFlow.
        return computeFlow(source, sink).getValue();
    }

    /* Computes the complete flow, which includes the value and the mapping */
    FlowResult<E> computeFlow(V source, V sink);

    /**
     * Overall flow result; contains both the final value and the flow map
     * associated with each edge.
     *
     * @param <E> Edge type
     * @see WeightedGraph.WeightLookup
     */
    interface FlowResult<E> extends WeightedGraph.WeightLookup<E> {

        Double getValue();

    }

    /**
     * Holds the total and the per-edge flow map; the map is handed to the superclass lookup at
     * construction.
     */
    class FlowResultImpl<E> extends WeightedGraph.ImmutableWeightLookup<E> implements FlowResult<E> {

        public Double value;

        public FlowResultImpl(final Double value, final Map<E, Double> flow) {
            super(flow);
            this.value = value;
        }

        @Override
        public Double getValue() {
            return value;
        }

        @Override
        public String toString() {
            // The flow map part of the text comes from getWeights, not from the map passed in
            // directly.
            return "Flow Value: " + value + "\nFlow map:\n" + getWeights();
        }
    }
}
