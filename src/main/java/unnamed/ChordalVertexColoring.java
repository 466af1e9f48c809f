/*
 * Colours the vertices of a graph greedily along the vertex list that the ChordalityInspector's
 * e() returns, giving each vertex the smallest non-negative integer that no earlier neighbour
 * uses. a() computes the colouring on its first call, only when the inspector's h() returns true,
 * and caches it in coloring. If h() returns false, a() returns null.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;
import org.jgrapht.alg.cycle.ChordalityInspector;
import org.jgrapht.alg.cycle.ChordalityInspector.IterationOrder;
import org.jgrapht.alg.interfaces.VertexColoringAlgorithm;

public class ChordalVertexColoring<V, E> implements VertexColoringAlgorithm<V> {
    public final Graph<V, E> graph;
    public final ChordalityInspector<V, E> chordalityInspector;
    public Coloring<V> coloring;

    /**
     * requireNonNull makes a null graph throw NullPointerException here; the inspector is built
     * once and used again by computeColoring and c().
     */
    public ChordalVertexColoring(Graph<V, E> graph, IterationOrder iterationOrder) {
        this.graph = (Graph)Objects.requireNonNull(graph);
        this.chordalityInspector = new ChordalityInspector(graph, iterationOrder);
    }

    public ChordalVertexColoring(Graph<V, E> graph) {
        this(graph, IterationOrder.MCS);
    }

    private void computeColoring() {
        if (this.coloring == null && this.chordalityInspector.h()) {
            List<V> perfectEliminationOrdering = this.chordalityInspector.e();
            Map<V, Integer> colors = HashMaps.newHashMap(perfectEliminationOrdering.size());
            Map<V, Integer> indexMap = this.indexMap(perfectEliminationOrdering);
            Iterator vertexIterator = perfectEliminationOrdering.iterator();

            // Example: a triangle x, y, z in that order gives x colour 0, y colour 1 next to x,
            // and z colour 2 next to both, so maxColor is 3.
            while(vertexIterator.hasNext()) {
                V v = (V) vertexIterator.next();
                Set<V> lowerNeighbors = this.lowerNeighbors(indexMap, v);
                Set<Integer> neighbourColours = HashMaps.newHashSet(lowerNeighbors.size());
                // Each lower neighbour got its colour in an earlier pass, so colors.get finds a
                // value for it.
                lowerNeighbors.forEach((o) -> {
                    neighbourColours.add((Integer)colors.get(o));
                });

                // smallest colour not taken by an earlier neighbour
                int i;
                for(i = 0; neighbourColours.contains(i); ++i) {
                }

                colors.put((V) v, i);
            }

            // Colours come out as 0, 1, 2 and so on without gaps, because each vertex takes the
            // smallest free value; the count is therefore one more than the highest colour, and 0
            // for an empty graph.
            int maxColor = (int)colors.values().stream().distinct().count();
            this.coloring = new ColoringImpl(colors, maxColor);
        }

    }

    @Override
    public Coloring<V> a() {
        this.computeColoring();
        return this.coloring;
    }

    /**
     * Returns the inspector's e() list without computing any colouring.
     */
    public List<V> c() {
        return this.chordalityInspector.e();
    }

    // neighbours of v that come before it in the ordering
    public final Set<V> lowerNeighbors(Map<V, Integer> indexMap, V v) {
        HashSet<V> resultLowerNeighbors = new HashSet<>();

        // Every neighbour of v must be in indexMap, because its index is unboxed for the
        // comparison. A self-loop never passes the strict < test.
        Integer vIndex = indexMap.get(v);
        Iterator edgeIterator = this.graph.edgesOf(v).iterator();

        while(edgeIterator.hasNext()) {
            E e = (E) edgeIterator.next();
            V u = (V) Graphs.k(this.graph, e, v);
            if (indexMap.get(u) < vIndex) {
                resultLowerNeighbors.add(u);
            }
        }

        return resultLowerNeighbors;
    }

    /**
     * Maps each vertex to its position in the list, counting from 0; a vertex listed twice keeps
     * its later position.
     */
    public final Map<V, Integer> indexMap(List<V> perfectEliminationOrdering) {
        Map<V, Integer> indexMap = HashMaps.newHashMap(perfectEliminationOrdering.size());
        int i = 0;
        Iterator vertexIterator = perfectEliminationOrdering.iterator();

        while(vertexIterator.hasNext()) {
            V v = (V) vertexIterator.next();
            indexMap.put(v, i++);
        }

        return indexMap;
    }
}
