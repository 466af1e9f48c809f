package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jgrapht.Graph;
import org.jgrapht.GraphTests;
import org.jgrapht.Graphs;
import org.jgrapht.alg.interfaces.CycleBasisAlgorithm;
import org.jgrapht.alg.util.Pair;

/**
 * Base class for fundamental cycle basis algorithms.
 *
 * Given a spanning tree (described by a predecessor map), every edge that is not in the spanning
 * tree yields one fundamental cycle, made of that edge together with the tree paths that join its
 * end-points.
 */
public abstract class AbstractCycleBasis<V, E> implements CycleBasisAlgorithm<V,E> {
    public Graph<V, E> graph;

    public AbstractCycleBasis(Graph<V, E> graph) {
        GraphTests.requireDirectedOrUndirected(graph, "Graph must be directed or undirected");
        this.graph = graph;
    }

    /**
     * Each vertex maps to the spanning-tree edge that leads up from it. A null value or a missing
     * entry marks a root, which ends the upward walks below.
     */
    public abstract Map<V, E> predecessorMap();

    @Override
    public CycleBasis<V, E> getCycleBasis() {
        Map<V, E> predecessors = predecessorMap();

        // Find all the edges in the spanning tree
        Set<E> spanningTreeEdges =
        predecessors.entrySet().stream()
                .map(Map.Entry::getValue)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        double totalWeight = 0;
        int totalLength = 0;

        Set<List<E>> resultCycleBasis = new LinkedHashSet<>();

        // Edges are visited in graph.edgeSet() order, and the LinkedHashSet keeps that order for
        // the resulting cycles.
        for(E edge : graph.edgeSet()) {
            if(!spanningTreeEdges.contains(edge)) {
                Pair<List<E>, Double> fundamentalCycle = fundamentalCycle(edge, predecessors);
                resultCycleBasis.add(fundamentalCycle.getFirst());
                totalLength += fundamentalCycle.getFirst().size();
                totalWeight += fundamentalCycle.getSecond();
            }
        }

        return new CycleBasisImpl<>(graph, resultCycleBasis, totalLength, totalWeight);
    }

    public final Pair<List<E>, Double> fundamentalCycle(E edge, Map<V, E> predecessors) {
        V start = graph.getEdgeSource(edge);
        V end = graph.getEdgeTarget(edge);

        // Handle self-loops
        if (start.equals(end)) {
            return Pair.of(Collections.singletonList(edge), graph.getEdgeWeight(edge));
        }

        Set<E> cycleSet = new LinkedHashSet<>();
        cycleSet.add(edge); // Do not forget to add the edge

        // Walk up the tree from the start
        while (!start.equals(end)) {
            // This stops either at end, if end is an ancestor of start, or at start's root.
            // cycleSet then holds the non-tree edge plus start's upward path.
            E next = predecessors.get(start);
            if (next == null) {
                break;
            }
            start = Graphs.getOppositeVertex(graph, next, start); // Move up the tree from the start
            cycleSet.add(next);
        }

        double weight = 0;
        List<E> cycleList = new LinkedList<>();

        // Edges found on both upward paths lie above the point where the paths meet, so they are
        // dropped rather than added. Example: start climbs e1, e2, e3 and end climbs f1, e3; e3 is
        // removed and f1 is kept.
        if (!start.equals(end)) {
            while (true) {
                E next = predecessors.get(end); // Move up the tree from the end
                if (next == null) {
                    break;
                }
                end = Graphs.getOppositeVertex(graph, next, end);
                if (cycleSet.contains(next)) {
                    cycleSet.remove(next);
                } else {
                    cycleList.add(next);
                    weight += graph.getEdgeWeight(next);
                }
            }
        }

        // Prepend the edges collected from the start side
        for (E cycleEdge : cycleSet) {
            // Prepending reverses the start side. With cycleSet [edge, e1, e2] and cycleList [f1],
            // the result is [e2, e1, edge, f1].
            weight += graph.getEdgeWeight(cycleEdge);
            cycleList.add(0, cycleEdge);
        }

        return Pair.of(cycleList, weight);
    }
}
