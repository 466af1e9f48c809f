/*
 * Finds the lowest common ancestors of two vertices in a JGraphT graph by following edges
 * backwards from each vertex to its sources. findAncestorSets runs two interleaved breadth-first
 * searches, one per vertex, and returns the vertices each reached. pairToSet intersects those
 * sets, then drops any common ancestor that is a direct parent of another; pairToValue picks one
 * vertex from that result. A vertex counts as its own ancestor, so asking about u and u gives {u}.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;

import org.jgrapht.Graph;

public class CommonAncestors<V, E> implements PairMapper<V> {
    public Graph<V, E> graph;

    public CommonAncestors(Graph<V, E> graph) {
        this.graph = Objects.requireNonNull(graph, "Graph cannot be null");
    }

    @Override
    public Set<V> pairToSet(V vertex1, V vertex2) {

        checkVertices(vertex1, vertex2);

        // Index 0 holds what was reached from vertex1 and index 1 what was reached from vertex2.
        // Each set includes its start vertex, so if vertex1 is a parent of vertex2 the result is
        // {vertex1}.
        List<Set<V>> ancestors = findAncestorSets(vertex1, vertex2);
        Set<V> commonAncestors;
        Set<V> valuesToRemove = new LinkedHashSet<>();
        // retainAll runs on the smaller set, which then becomes the result, so the sets from
        // findAncestorSets are changed in place; on equal sizes the second set is used.
        if (ancestors.get(0).size() < ancestors.get(1).size()) {
            ancestors.get(0).retainAll(ancestors.get(1));
            commonAncestors = ancestors.get(0);
        } else {

            ancestors.get(1).retainAll(ancestors.get(0));
            commonAncestors = ancestors.get(1);
        }
        // Keep only the lowest common ancestors: drop those that are parents of another common ancestor
        for (V vertex : commonAncestors) {
            // Parents to drop are collected in valuesToRemove and removed after the loop, because
            // removing from commonAncestors while iterating it would throw
            // ConcurrentModificationException.
            for (E edge : graph.incomingEdgesOf(vertex)) {
                // Only edges whose target is this vertex are followed, so each source taken is a
                // parent of the vertex.
                if (graph.getEdgeTarget(edge).equals(vertex)) {
                    V source = graph.getEdgeSource(edge);
                    if (commonAncestors.contains(source)) {
                        valuesToRemove.add(source);
                    }
                }
            }
        }
        commonAncestors.removeAll(valuesToRemove);
        return commonAncestors;
    }

    @Override
    public V pairToValue(V vertex1, V vertex2) {
        checkVertices(vertex1, vertex2);
        Set<V> commonAncestors = pairToSet(vertex1, vertex2);

        // When several lowest common ancestors remain, the one returned depends on HashSet
        // iteration order; null means the two vertices share no ancestor.
        return commonAncestors.isEmpty() ? null : commonAncestors.iterator().next();
    }

    /**
     * vertex1 is checked first, so when both vertices are absent only vertex1 is passed to
     * Preconditions2.fail.
     */
    public final void checkVertices(V vertex1, V vertex2) {
        if (!graph.containsVertex(vertex1)) {
            Preconditions2.fail(StringConcatUtil.concat("invalid vertex: ", vertex1));
        } else if (!graph.containsVertex(vertex2)) {
            Preconditions2.fail(StringConcatUtil.concat("invalid vertex: ", vertex2));
        }
    }

    // Alternating breadth-first search over the incoming edges of both vertices
    public final List<Set<V>> findAncestorSets(V v1, V v2) {
        // Example with edges r→x, x→u, x→w and the pair u, w: side 0 reaches x from u and side 1
        // reaches x from w. x is then in both sets and is not expanded, so r is never visited and
        // the sets are {u, x} and {w, x}.
        List<Queue<V>> queues =
                new ArrayList<>(Arrays.asList(new ArrayDeque<>(), new ArrayDeque<>()));
        List<Set<V>> visitedSets =
                new ArrayList<>(Arrays.asList(new HashSet<>(), new HashSet<>()));

        queues.get(0).add(v1);
        queues.get(1).add(v2);
        visitedSets.get(0).add(v1);
        visitedSets.get(1).add(v2);
        int side = 0;

        // Turns alternate between the two searches; a side with an empty queue just passes the
        // turn, and the loop ends only when both queues are empty.
        while (!queues.get(0).isEmpty() || !queues.get(1).isEmpty()) {
            if (!queues.get(side).isEmpty()) {
                V currentVertex = queues.get(side).poll();
                // A vertex already reached from both sides is not expanded, which stops the search
                // from climbing past a meeting point. The flip before continue replaces the flip
                // at the bottom, which continue skips.
                if (visitedSets.get(0).contains(currentVertex)
                        && visitedSets.get(1).contains(currentVertex)) {
                    side = 1 - side;
                    continue;
                }
                for (E edge : graph.incomingEdgesOf(currentVertex)) {
                    if (graph.getEdgeTarget(edge).equals(currentVertex)) {
                        V source = graph.getEdgeSource(edge);
                        if (!visitedSets.get(side).contains(source)) {
                            queues.get(side).add(source);
                            visitedSets.get(side).add(source);
                        }
                    }
                }
            }
            side = 1 - side;
        }
        return visitedSets;
    }
}
