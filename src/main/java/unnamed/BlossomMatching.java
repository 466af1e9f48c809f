/*
 * Computes a maximum-cardinality matching of an undirected graph with Edmonds' blossom method, and
 * can also test whether a given matching is maximum. getMatching calls reset to index the vertices
 * and build fresh state, then loads an optional starting matching. It then repeats
 * findAugmentingPath until no path is found or at most one vertex is left free. Each search grows
 * alternating trees from the free vertices with TreeLabels, merges odd cycles through the disjoint
 * sets and the bridges map, and on reaching a second free vertex flips the path through
 * collectPath and augmentPathFrom. All this state lives in fields shared by these methods.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.jgrapht.Graph;
import org.jgrapht.GraphTests;
import org.jgrapht.Graphs;
import org.jgrapht.alg.interfaces.MatchingAlgorithm;
import org.jgrapht.alg.util.Pair;
import org.jgrapht.graph.AsSubgraph;

public class BlossomMatching<V, E> implements MatchingAlgorithm<V, E> {
    /**
     * Marks an absent mate or tree label in every int array here. Passed as base, it makes
     * collectPath run until it reaches a free vertex, since no vertex index equals -1.
     */
    public static final int NIL = -1;
    
    public final Graph<V, E> graph;
    /**
     * May be null, in which case getMatching starts from an empty matching.
     */
    public final MatchingAlgorithm<V, E> initializer;
    
    /**
     * Position i holds the vertex with index i, and vertexIndex is its inverse; every int-based
     * structure below is indexed this way.
     */
    public List<V> vertexList;
    public Map<V, Integer> vertexIndex;
    public MatchingState matchingState;
    /**
     * Counts matched vertices, not edges, so each augmentation adds 2.
     */
    public int matchingSize;
    public TreeLabels treeLabels;
    public IntQueue queue;
    public DisjointSetUnion<Integer> disjointSets;
    /**
     * Scratch array of length n for one alternating path, which holds at most n vertices.
     */
    public int[] buffer;
    /**
     * visitedA and visitedB mark the bases reached by the two walks in findLowestCommonAncestor.
     */
    public BitSet visitedA;
    public BitSet visitedB;
    
    /**
     * Maps each odd vertex absorbed into a blossom to the endpoints of the edge that closed that
     * blossom, so that collectPath can route a path through it. Cleared at the start of every
     * search.
     */
    public final Map<Integer, Pair<Integer, Integer>> bridges = new HashMap<>();

    public BlossomMatching(Graph<V, E> graph) {
        this(graph, new GreedyMatching<>(graph, false));
    }

    public BlossomMatching(Graph<V, E> graph, MatchingAlgorithm<V, E> initializer) {
        GraphTests.G(graph, "Graph must be undirected");
        this.graph = graph;
        this.initializer = initializer;
    }

    /**
     * Used by isMaximumMatching to keep only the components with an odd vertex count.
     */
    public static boolean hasOddSize(Set<?> set) {
        return set.size() % 2 == 1;
    }

    @Override
    public Matching<V, E> getMatching() {
        reset();
        
        if (initializer != null) {
            applyInitialMatching(initializer);
        }
        
        // Stops once at most one vertex is free, because no augmenting path can exist then; with 7
        // vertices the loop ends when 6 are matched.
        while (matchingSize < graph.vertexSet().size() - 1) {
            if (!findAugmentingPath()) {
                break;
            }
            matchingSize += 2;
        }
        
        Set<E> edges = new LinkedHashSet<>();
        double weight = 0.0;
        
        // Each matched edge is met once from each endpoint: the LinkedHashSet keeps it once, and
        // the two half weights add up to its full weight.
        for (int v = 0; v < this.vertexList.size(); v++) {
            if (!matchingState.isFree(v)) {
                V source = vertexList.get(v);
                V target = vertexList.get(matchingState.getMate(v));
                E edge = graph.getEdge(source, target);
                edges.add(edge);
                weight += graph.getEdgeWeight(edge) * 0.5;
            }
        }
        return new MatchingImpl<>(graph, edges, weight);
    }

    public final boolean findAugmentingPath() {
        // Only the labels, sets, bridges and queue of the last search are reset; the matching
        // itself carries over.
        treeLabels.clearMarks();
        disjointSets.reset();
        bridges.clear();
        queue.reset();
        
        // Roots come from a snapshot of the free set. Labels are not cleared between roots, so
        // trees grown later see the whole forest built so far.
        Deque<Integer> freeVertices = new ArrayDeque<>(matchingState.getFreeVertices());
        
        while (!freeVertices.isEmpty()) {
            int root = freeVertices.pop();
            // A root's forward link points to itself, which marks it even and makes findBase stop
            // there.
            treeLabels.setForward(root, root);
            queue.push(root);
            
            while (!queue.isEmpty()) {
                int vertex = queue.pop();
                
                for (V neighbor : Graphs.m(graph, vertexList.get(vertex))) {
                    int neighborIndex = vertexIndex.get(neighbor);
                    int neighborBase = disjointSets.find(neighborIndex);
                    
                    // The neighbour's base is even, so this edge joins two even vertices and
                    // closes an odd cycle, which is contracted unless both already share a
                    // blossom.
                    if (treeLabels.hasForward(neighborBase)) {
                        if (!disjointSets.inSameSet(vertex, neighborIndex)) {
                            contractBlossom(vertex, neighborIndex);
                        }
                    } else if (treeLabels.isBackwardFree(neighborIndex)) {
                        // A free, unlabeled neighbour ends an augmenting path: the matching along
                        // the tree path from vertex is flipped, and the new edge is added.
                        if (matchingState.isFree(neighborIndex)) {
                            augmentPathFrom(vertex);
                            augmentPathFrom(neighborIndex);
                            matchingState.match(vertex, neighborIndex);
                            return true;
                        } else {
                            // Otherwise the neighbour becomes odd, with vertex as its parent. Its
                            // mate becomes even, points back to it, and is queued for scanning.
                            treeLabels.setBackward(neighborIndex, vertex);
                            int mate = matchingState.getMate(neighborIndex);
                            treeLabels.setForward(mate, neighborIndex);
                            queue.push(mate);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Merges the odd cycle closed by edge v1–v2 into one set whose base is their lowest common
     * ancestor. Both sides are shrunk before the unions. The merged representative then receives
     * lca's forward link, because find may return a member other than lca after the union.
     */
    public final void contractBlossom(int v1, int v2) {
        int lca = findLowestCommonAncestor(v1, v2);
        
        shrinkPath(v1, v2, lca);
        shrinkPath(v2, v1, lca);
        
        disjointSets.union(v1, lca);
        disjointSets.union(v2, lca);
        
        int newBase = disjointSets.find(lca);
        treeLabels.setForward(newBase, treeLabels.getForwardLink(lca));
    }

    /**
     * Walks up the tree from current's base to base, two levels per step. Each odd vertex on the
     * way is tagged with the bridge (current, path), queued so its neighbours are scanned as an
     * even vertex, and merged with the even bases around it.
     */
    public final void shrinkPath(int current, int path, int base) {
        Pair<Integer, Integer> bridge = new Pair<>(current, path);
        int currentBase = disjointSets.find(current);
        int forward = currentBase;
        
        while (currentBase != base) {
            disjointSets.union(currentBase, forward);
            forward = treeLabels.getForwardLink(currentBase);
            bridges.put(forward, bridge);
            queue.push(forward);
            disjointSets.union(currentBase, forward);
            
            currentBase = disjointSets.find(treeLabels.getBackwardLink(forward));
        }
    }

    /**
     * @param out     path array
     * @param start   offset in `out`
     * @param current current vertex
     * @param base    base vertex
     * @return index after the last entry written to `out`
     */
    public final int collectPath(int[] out, int start, int current, int base) {
        // Writes the alternating path from current up to base into out: an even vertex, its mate,
        // the mate's parent, and so on. The walk ends at a free vertex, or when the mate just
        // written equals base.
        while (true) {
            // A vertex reached here with a backward label has turned even inside a blossom. Its
            // part of the path runs from it down to bridge.first; it is collected by recursion,
            // reversed into forward order, and the walk resumes at the other endpoint.
            if (treeLabels.hasBackward(current)) {
                Pair<Integer, Integer> bridge = bridges.get(current);
                int end = collectPath(out, start, bridge.getFirst(), current);
                reversePath(out, start, end - 1);
                start = end;
                current = bridge.getSecond();
            } else {
                out[start++] = current;
                if (matchingState.isFree(current)) {
                    break;
                } else {
                    out[start++] = matchingState.getMate(current);
                    int top = out[start - 1];
                    if (top == base) {
                        break;
                    } else {
                        current = treeLabels.getBackwardLink(top);
                    }
                }
            }
        }
        return start;
    }

    public final void reversePath(int[] array, int start, int end) {
        while (start < end) {
            int temp = array[start];
            array[start] = array[end];
            array[end] = temp;
            start++;
            end--;
        }
    }

    /**
     * Rebuilds every structure from the current vertex set, so vertex indices follow that set's
     * iteration order.
     */
    public final void reset() {
        vertexList = new ArrayList<>();
        vertexList.addAll(graph.vertexSet());
        vertexIndex = new HashMap<>();
        
        for (int i = 0; i < vertexList.size(); i++) {
            vertexIndex.put(vertexList.get(i), i);
        }
        
        matchingState = new MatchingState(vertexList.size());
        matchingSize = 0;
        treeLabels = new TreeLabels(vertexList.size());
        queue = new IntQueue(vertexList.size());
        disjointSets = new DisjointSetUnion<>(new HashSet<>(vertexIndex.values()));
        buffer = new int[vertexList.size()];
        visitedA = new BitSet(vertexList.size());
        visitedB = new BitSet(vertexList.size());
    }

    public boolean isMaximumMatching(Matching<V, E> matching) {
        // If at most one vertex is left uncovered, the matching cannot grow.
        if (matching.getEdges().size() * 2 >= graph.vertexSet().size() - 1) {
            return true;
        }
        
        reset();
        for (E edge : matching.getEdges()) {
            V source = graph.getEdgeSource(edge);
            V target = graph.getEdgeTarget(edge);
            matchingState.match(vertexIndex.get(source), vertexIndex.get(target));
        }
        
        if (findAugmentingPath()) {
            return false;
        }
        
        // After a failed search, the vertices holding a backward label that no blossom absorbed
        // form the set S; the remaining vertices induce a subgraph whose odd components are
        // counted.
        Set<V> evenVertices = vertexIndex.values().stream()
                .filter(idx -> treeLabels.hasBackward(idx) && !bridges.containsKey(idx))
                .map(vertexList::get)
                .collect(Collectors.toSet());
        
        Set<V> oddVertices = graph.vertexSet().stream()
                .filter(v -> !evenVertices.contains(v))
                .collect(Collectors.toSet());
        
        Graph<V, E> oddSubgraph = new AsSubgraph<>(graph, oddVertices, null);
        long oddComponents = new ConnectedComponentsTracker<>(oddSubgraph).computeConnectedSets().stream()
                .filter(BlossomMatching::hasOddSize)
                .count();
        
        // (|S| + n − odd)/2 bounds every matching, so equality proves this one is maximum.
        // Example: a star with centre c, four leaves and matching c–l1 gives S = {c} and four odd
        // single-leaf components, so (1 + 5 − 4)/2 = 1, which equals the one edge.
        return matching.getEdges().size() == (evenVertices.size() + graph.vertexSet().size() - oddComponents) / 2.0;
    }

    /**
     * Climbs from both endpoints in lockstep, two tree levels per step, marking bases in visitedA
     * and visitedB, and returns the first base seen by both walks. A walk that reaches a root
     * stays there, because findBase returns a root unchanged.
     */
    public final int findLowestCommonAncestor(int v1, int v2) {
        visitedA.clear();
        visitedA.set(disjointSets.find(v1));
        visitedB.clear();
        visitedB.set(disjointSets.find(v2));
        
        for (; ; ) {
            v1 = findBase(v1);
            visitedA.set(v1);
            v2 = findBase(v2);
            visitedB.set(v2);
            
            if (visitedB.get(v1)) {
                return v1;
            }
            if (visitedA.get(v2)) {
                return v2;
            }
        }
    }

    /**
     * Returns the even base two levels above this vertex's base: through the odd vertex in its
     * forward link, to that vertex's backward parent. A root's forward link resolves to itself, so
     * a root is returned as is.
     */
    public final int findBase(int vertex) {
        int base = disjointSets.find(vertex);
        int forward = disjointSets.find(treeLabels.getForwardLink(base));
        
        if (forward == base) {
            return base;
        }
        return disjointSets.find(treeLabels.getBackwardLink(forward));
    }

    public final void augmentPathFrom(int root) {
        int pathLength = collectPath(buffer, 0, root, NIL);
        // With out = [v, m, p, q, r] and r the free root, this matches p–m and r–q, leaving v free
        // for its new partner.
        for (int i = 2; i < pathLength; i += 2) {
            matchingState.match(buffer[i], buffer[i - 1]);
        }
    }

    /**
     * Sets matchingSize to twice the edge count, which is correct only while no two initial edges
     * share a vertex.
     */
    public final void applyInitialMatching(MatchingAlgorithm<V, E> initialMatching) {
        Matching<V, E> matching = initialMatching.getMatching();
        for (E edge : matching.getEdges()) {
            V source = graph.getEdgeSource(edge);
            V target = graph.getEdgeTarget(edge);
            matchingState.match(vertexIndex.get(source), vertexIndex.get(target));
        }
        matchingSize = matching.getEdges().size() * 2;
    }

    /**
     * Keeps mates symmetric: match writes both directions and drops both vertices from the free
     * set. It never frees a vertex; during augmentation every vertex on the path is rematched,
     * which overwrites its old entry.
     */
    public static class MatchingState {
        public static final int UNMATCHED = -1;
        public final int[] mates;
        public Set<Integer> freeVertices;

        public MatchingState(int size) {
            this.mates = new int[size];
            this.freeVertices = HashMaps.newHashSet(size);
            Arrays.fill(mates, NIL);
            IntStream.range(0, size).forEach(freeVertices::add);
        }

        public Set<Integer> getFreeVertices() {
            return freeVertices;
        }

        public boolean isFree(int v) {
            return mates[v] == NIL;
        }

        public boolean isMatched(int v) {
            return mates[v] != NIL;
        }

        public void match(int v1, int v2) {
            mates[v1] = v2;
            mates[v2] = v1;
            freeVertices.remove(v1);
            freeVertices.remove(v2);
        }

        public int getMate(int vertex) {
            return mates[vertex];
        }
    }

    /**
     * For an even vertex, forward holds the odd vertex it was reached through, and a root points
     * to itself. For an odd vertex, backward holds the even vertex that discovered it. touched
     * records each index given a non-NIL label, so that clearMarks resets only those; repeated
     * entries just repeat a reset.
     */
    public static class TreeLabels {
        public int[] forward;
        public int[] backward;
        public List<Integer> touched;

        public TreeLabels(int size) {
            forward = new int[size];
            backward = new int[size];
            touched = new ArrayList<>();
            Arrays.fill(forward, NIL);
            Arrays.fill(backward, NIL);
        }

        public int getForwardLink(int vertex) {
            return forward[vertex];
        }

        public int getBackwardLink(int vertex) {
            return backward[vertex];
        }

        public boolean hasForward(int vertex) {
            return forward[vertex] != NIL;
        }

        public boolean hasBackward(int vertex) {
            return backward[vertex] != NIL;
        }

        public boolean isBackwardFree(int vertex) {
            return backward[vertex] == NIL;
        }

        public void clearMarks() {
            for (int t : touched) {
                forward[t] = NIL;
                backward[t] = NIL;
            }
            touched.clear();
        }

        public void setForward(int vertex, int parent) {
            forward[vertex] = parent;
            if (parent != NIL) {
                touched.add(vertex);
            }
        }

        public void setBackward(int vertex, int parent) {
            backward[vertex] = parent;
            if (parent != NIL) {
                touched.add(vertex);
            }
        }
    }
}
