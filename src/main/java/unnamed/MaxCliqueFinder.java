/*
 * Finds a clique from a vertex coloring. It colors the graph with ChordalVertexColoring under the
 * chosen iteration order and picks a vertex with the highest color. The clique is that vertex plus
 * its neighbours that come earlier in the inspector's e() list. getClique runs computeClique,
 * which caches the result so later calls reuse it.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;
import org.jgrapht.alg.cycle.ChordalityInspector;
import org.jgrapht.alg.interfaces.CliqueAlgorithm;
import org.jgrapht.alg.interfaces.VertexColoringAlgorithm;

public class MaxCliqueFinder<V, E> implements CliqueAlgorithm<V> {

    /**
     * Null until computed; it stays null when the coloring is null, and getClique then returns
     * null.
     */
    public CliqueAlgorithm.Clique<V> cachedClique;
    /**
     * Cleared only when the coloring fails, which stops later calls from recomputing.
     */
    public boolean dirty = true;

    public final Graph<V, E> graph;
    public final ChordalityInspector.IterationOrder iterationOrder;


    public MaxCliqueFinder(Graph<V, E> graph) {
        this(graph, ChordalityInspector.IterationOrder.MCS);
    }

    public MaxCliqueFinder(Graph<V, E> graph, ChordalityInspector.IterationOrder order) {
        this.graph = Objects.requireNonNull(graph);
        this.iterationOrder = Objects.requireNonNull(order);
    }

    @Override
    public CliqueAlgorithm.Clique<V> getClique() {
        computeClique();
        return cachedClique;
    }

    /**
     * Collects the neighbours whose index is below the vertex's own. For the order [a, b, c], with
     * c adjacent to a and b, this gives {a, b} for c.
     */
    public final Set<V> lowerNeighbors(Map<V, Integer> indexMap, V vertex) {
        Set<V> lowers = new HashSet<>();

        Integer index = indexMap.get(vertex);
        for (E edge : graph.edgesOf(vertex)) {
            V adjacent = Graphs.getOppositeVertex(graph, edge, vertex);
            if (indexMap.get(adjacent) < index) {
                lowers.add(adjacent);
            }
        }
        return lowers;
    }

    /**
     * Gives each vertex its position in the list, starting at 0; a repeated vertex keeps its last
     * position.
     */
    public final Map<V, Integer> indexVertices(List<V> sorted) {
        HashMap<V, Integer> indexMap = HashMaps.withExpectedSize(sorted.size());
        int index = 0;
        for (V vertex : sorted) {
            indexMap.put(vertex, index++);
        }
        return indexMap;
    }

    public final void computeClique() {
        if (cachedClique != null || !dirty) {
            return;
        }
        ChordalVertexColoring<V, E> coloring = new ChordalVertexColoring<>(graph, iterationOrder);
        VertexColoringAlgorithm.Coloring<V> coloringResult = coloring.getColoring();
        List<V> onSequence = coloring.chordalityInspector.e();

        if (coloringResult == null) {
            // if no coloring, then there's no clique
            dirty = false;
            return;
        }

        Map<V, Integer> indexMap = indexVertices(onSequence);

        // Picks an entry with the largest color value; this is empty only when no vertex has a
        // color.
        Map.Entry<V, Integer> v1Color = coloringResult.getColors().entrySet().stream()
            .max(Map.Entry.comparingByValue()).orElse(null);

        if (v1Color == null) {
            // if no vertex with coloring, then the clique is empty
            cachedClique = new CliqueAlgorithm.CliqueImpl<>(Collections.emptySet());
            return;
        }

        // The set is mutable, so the chosen vertex can be added to its earlier neighbours to make
        // the cached clique.
        Set<V> greaterDegree = lowerNeighbors(indexMap, v1Color.getKey());

        greaterDegree.add(v1Color.getKey());
        cachedClique = new CliqueAlgorithm.CliqueImpl<>(greaterDegree);
    }
}
