/*
 * Stand-in for the Watset library's node weightings (org.nlpub.watset, not served by Maven Central):
 * the edge weight damped by the neighbour's degree.
 */
package org.nlpub.watset.graph;

import org.jgrapht.Graph;

public final class NodeWeightings {

    private NodeWeightings() {
    }

    /** The edge weight divided by ln(1 + the neighbour's degree), so hubs count less. */
    public static class LogNodeWeighting<V, E> implements NodeWeighting<V, E> {
        @Override
        public double apply(Graph<V, E> graph, V node, V neighbour) {
            return graph.getEdgeWeight(graph.getEdge(node, neighbour)) / Math.log(1 + graph.degreeOf(neighbour));
        }
    }
}
