/*
 * Builds and merges bounded, weight-sorted lists of paths. A seed list starts from a vertex or a
 * given path, the constructor taking previousPaths and an edge extends each earlier path by that
 * edge, and addCandidates merges another list extended the same way. Each extension passes through
 * isRejected, which combines isSimple, hasAlternatePath and the optional pathFilter. The paths
 * list, maxPaths, startVertex and get are inherited from the base class, and reachCache keeps
 * hasAlternatePath results for the lifetime of this object.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;
import org.jgrapht.graph.GraphWalk;
import org.jgrapht.graph.MaskSubgraph;

/**
 * Holds up to {@code maxPaths} paths, kept in ascending order of weight, each built by extending a path of a
 * previous list by one edge. Paths that would revisit a vertex, that can no longer reach the target or that the
 * path filter refuses are rejected.
 *
 * @param <V> the vertex type
 * @param <E> the edge type
 */
public final class KShortestPathBranch<V, E>
    extends AbstractPathBuilder<V, E, WeightedEdge<V, E>> {

    /**
     * Stays null for seeds and for branches built without a target, which makes hasAlternatePath
     * return false for every branch.
     */
    public V target = null;
    /**
     * Lookups in this memo depend on WeightedEdge's equals and hashCode.
     */
    public Map<WeightedEdge<V, E>, Boolean> reachCache = new HashMap<>();
    public EdgePredicate2<V, E> pathFilter;

    public KShortestPathBranch(Graph<V, E> graph, KShortestPathBranch<V, E> previousPaths, E edge, V target,
                               EdgePredicate2<V, E> pathFilter) {
        super(graph, previousPaths, edge);
        this.target = target;
        this.pathFilter = pathFilter;

        // The previous list is ascending and every path gains the same edge weight, so appending
        // in this order keeps the new list ascending. The loop stops once maxPaths paths are kept.
        for (int i = 0; (i < previousPaths.paths.size()) && (paths.size() < maxPaths); i++) {
            WeightedEdge<V, E> branch = previousPaths.get(i);

            if (!isRejected(branch, edge)) {
                double weight = pathWeight(branch, edge);
                WeightedEdge<V, E> paredEdge = new WeightedEdge<>(this.graph, branch, edge);
                paredEdge.weight = weight;
                paredEdge.graph = this.graph;
                paths.add(paredEdge);
            }

        }

    }

    /**
     * Assumes the candidates are in ascending weight order, because curr is kept between
     * candidates so each scan resumes where the last insert happened. A weight equal to the path
     * at curr goes just after it, a lower weight goes before it, and the list is then trimmed back
     * to maxPaths. Example: with weights [2, 5] and maxPaths 3, candidate 4 is inserted at index
     * 1, giving [2, 4, 5]; candidate 6 then passes all three entries, but the list is full, so the
     * loop stops. Returns true if any candidate was inserted.
     */
    public boolean addCandidates(KShortestPathBranch<V, E> candidates, E edge) {
        boolean pathAdded = false;
        int curr = 0;

        for (int i = 0; i < candidates.paths.size(); i++) {
            WeightedEdge<V, E> candidate = candidates.get(i);

            if (!isRejected(candidate, edge)) {
                double candidateWeight = pathWeight(candidate, edge);
                WeightedEdge<V, E> newPath = new WeightedEdge<V, E>(graph, candidate, edge);
                newPath.weight = candidateWeight;
                newPath.graph = graph;

                WeightedEdge<V, E> lastPath = null;
                while (curr < paths.size()) {
                    lastPath = get(curr);
                    double currWeight = lastPath.weight;

                    if (candidateWeight < currWeight) {
                        paths.add(curr, newPath);
                        if (paths.size() > maxPaths) {
                            paths.remove(maxPaths);
                        }
                        pathAdded = true;
                        break;
                    } else if (candidateWeight == currWeight) {
                        paths.add(curr + 1, newPath);
                        if (paths.size() > maxPaths) {
                            paths.remove(maxPaths);
                        }
                        pathAdded = true;
                        break;
                    } else {
                        curr++;
                    }
                }

                // Only a scan that ran past the end leaves candidateWeight above lastPath.weight.
                // A full list then ends the whole loop, since ascending candidates that follow are
                // no lighter.
                if (candidateWeight > lastPath.weight) {
                    if (paths.size() < maxPaths) {
                        paths.add(newPath);
                        pathAdded = true;
                    } else {
                        break;
                    }
                }

            }
        }

        return pathAdded;
    }

    /**
     * Example: a previous path of weight 3.0 plus an edge of 2.5 gives 5.5, while a seed path
     * without an edge contributes nothing, giving 2.5.
     */
    public final double pathWeight(WeightedEdge<V, E> previousPath, E edge) {
        double weight = graph.getEdgeWeight(edge);
        if (previousPath.edge != null) {
            weight += previousPath.weight;
        }
        return weight;
    }

    public List<WeightedEdge<V, E>> getPaths() {
        return paths;
    }

    /**
     * Returns true, and caches it, when the target is already on the branch or when t70's a from
     * startVertex to target returns null on the graph with the branch's vertices masked. Otherwise
     * it caches and returns false. isRejected treats true as grounds for rejection.
     */
    public final boolean hasAlternatePath(WeightedEdge<V, E> branch) {
        if (target == null) {
            return false;
        }

        if (reachCache.containsKey(branch)) {
            return reachCache.get(branch);
        }

        PathVertexFilter<V, E> filter = new PathVertexFilter<>(branch);
        if (filter.vertices.contains(target)) {
            reachCache.put(branch, true);
            return true;
        }

        // search the graph without the vertices already on the path
        MaskSubgraph<V, E> subGraph = new MaskSubgraph<>(graph, filter::isVertexMasked, new VertexMaskPredicate(filter));
        c45 alternatePath = new t70<>(subGraph).a(startVertex, target);
        if (alternatePath == null) {
            reachCache.put(branch, true);
            return true;
        }

        reachCache.put(branch, false);
        return false;
    }

    public final boolean isRejected(WeightedEdge<V, E> previousBranches, E edge) {
        // reject a path that revisits a vertex, can no longer reach the target or is refused by the filter
        if (isSimple(previousBranches, edge) && !hasAlternatePath(previousBranches)) {
            if (pathFilter != null) {
                GraphWalk<V, E> filterPath;

                // A branch without an edge is the seed, so the filter sees a one-vertex walk;
                // otherwise the walk runs from the first edge's source to the branch's end vertex.
                if (previousBranches.edge == null) {
                    filterPath = new GraphWalk<>(graph, Collections.singletonList(previousBranches.vertex), previousBranches.weight);
                } else {
                    List<E> path = previousBranches.edgeList();
                    filterPath = new GraphWalk<>(graph, graph.getEdgeSource(path.get(0)), previousBranches.vertex, path, previousBranches.weight);
                }

                // The filter returns true to accept, so its result is inverted here.
                return !pathFilter.test(filterPath, edge);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /*
     * Checks that the vertex reached through the edge is not already on the path.
     */
    public final boolean isSimple(WeightedEdge<V, E> previousBranches, E edge) {
        // Walks back through the previous links to the seed, comparing each vertex with the far
        // end of edge. Example: for the path A-B-C and edge C-A, nextVertex is A, which is found,
        // so the result is false.
        V nextVertex = Graphs.getOppositeVertex(graph, edge, previousBranches.vertex);

        do {
            if (previousBranches.vertex.equals(nextVertex)) {
                return false;
            }

            previousBranches = (WeightedEdge<V, E>) previousBranches.previous;
        } while (previousBranches != null);

        return true;
    }

    /**
     * Collects every vertex from the branch's end back to its seed, whose edge is null;
     * isEdgeMasked never masks anything.
     */
    public static class PathVertexFilter<V, E> {
        public Set<V> vertices = new HashSet<>();

        public PathVertexFilter(WeightedEdge<V, E> branch) {

            while (branch.edge != null) {
                vertices.add(branch.vertex);
                branch = (WeightedEdge<V, E>) branch.previous;
            }

            vertices.add(branch.vertex);
        }

        public boolean isEdgeMasked(E edge) {
            return false;
        }

        public boolean isVertexMasked(V vertex) {
            return vertices.contains(vertex);
        }
    }

    public KShortestPathBranch(Graph<V, E> graph, WeightedEdge<V, E> firstPath, EdgePredicate2<V, E> pathFilter) {
        super(graph, firstPath);
        this.pathFilter = pathFilter;
    }

    public KShortestPathBranch(Graph<V, E> graph, KShortestPathBranch<V, E> previousPaths, E edge) {
        this(graph, previousPaths, edge, null, null);
    }

    public KShortestPathBranch(Graph<V, E> graph, KShortestPathBranch<V, E> previousPaths, E edge, V target) {
        this(graph, previousPaths, edge, target, null);
    }

    public KShortestPathBranch(Graph<V, E> graph, WeightedEdge<V, E> s) {
        this(graph, s, null);
    }

    public KShortestPathBranch(Graph<V, E> graph, V startVertex) {
        this(graph, startVertex, null);
    }

    public KShortestPathBranch(Graph<V, E> graph, V startVertex, EdgePredicate2<V, E> pathFilter) {
        super(graph, startVertex);
        this.pathFilter = pathFilter;
    }

}
