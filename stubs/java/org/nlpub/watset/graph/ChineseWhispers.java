/*
 * Stand-in for the Watset library's Chinese Whispers clustering (org.nlpub.watset, not served by
 * Maven Central): label propagation over a weighted undirected graph. Every node starts in a
 * cluster of its own; in each pass every node takes the label with the largest summed weight among
 * its neighbours, until a pass changes nothing or the passes run out.
 */
package org.nlpub.watset.graph;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;
import org.jgrapht.alg.interfaces.ClusteringAlgorithm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChineseWhispers<V, E> implements ClusteringAlgorithm<V> {

    public static final int DEFAULT_ITERATIONS = 20;

    private final Graph<V, E> graph;
    private final NodeWeighting<V, E> weighting;
    private final int maxIterations;

    public ChineseWhispers(Graph<V, E> graph, NodeWeighting<V, E> weighting, int maxIterations) {
        this.graph = graph;
        this.weighting = weighting;
        this.maxIterations = maxIterations;
    }

    @Override
    public ClusteringAlgorithm.Clustering<V> getClustering() {
        Map<V, Integer> labels = new LinkedHashMap<>();
        int next = 0;
        for (V node : graph.vertexSet()) {
            labels.put(node, next++);
        }
        for (int pass = 0; pass < maxIterations; pass++) {
            boolean changed = false;
            for (V node : graph.vertexSet()) {
                Map<Integer, Double> scores = new HashMap<>();
                for (V neighbour : Graphs.neighborListOf(graph, node)) {
                    if (neighbour.equals(node)) {
                        continue;
                    }
                    scores.merge(labels.get(neighbour), weighting.apply(graph, node, neighbour), Double::sum);
                }
                Integer best = null;
                double bestScore = Double.NEGATIVE_INFINITY;
                for (Map.Entry<Integer, Double> score : scores.entrySet()) {
                    // Ties go to the smaller label, so a run gives the same clusters every time.
                    if (score.getValue() > bestScore || (score.getValue() == bestScore && score.getKey() < best)) {
                        best = score.getKey();
                        bestScore = score.getValue();
                    }
                }
                if (best != null && !best.equals(labels.get(node))) {
                    labels.put(node, best);
                    changed = true;
                }
            }
            if (!changed) {
                break;
            }
        }
        Map<Integer, Set<V>> clusters = new LinkedHashMap<>();
        for (Map.Entry<V, Integer> label : labels.entrySet()) {
            clusters.computeIfAbsent(label.getValue(), key -> new LinkedHashSet<>()).add(label.getKey());
        }
        return new ClusteringAlgorithm.ClusteringImpl<>(new ArrayList<>(clusters.values()));
    }

    public static class Builder<V, E> {
        // By default a neighbour counts with the weight of the edge to it.
        private NodeWeighting<V, E> weighting = (graph, node, neighbour) -> graph.getEdgeWeight(graph.getEdge(node, neighbour));
        private int maxIterations = DEFAULT_ITERATIONS;

        public Builder<V, E> setWeighting(NodeWeighting<V, E> weighting) {
            this.weighting = weighting;
            return this;
        }

        public Builder<V, E> setMaxIterations(int maxIterations) {
            this.maxIterations = maxIterations;
            return this;
        }

        public ChineseWhispers<V, E> apply(Graph<V, E> graph) {
            return new ChineseWhispers<>(graph, weighting, maxIterations);
        }
    }
}
