/*
 * Stand-in for the Watset library's node weighting (org.nlpub.watset, not served by Maven Central):
 * how much a neighbour's label counts when a node picks its label in Chinese Whispers.
 */
package org.nlpub.watset.graph;

import org.jgrapht.Graph;

public interface NodeWeighting<V, E> {

    /** The weight the label of neighbour counts with for node. */
    double apply(Graph<V, E> graph, V node, V neighbour);
}
