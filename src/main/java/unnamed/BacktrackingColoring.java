/*
 * Finds a vertex coloring with the fewest colors by exhaustive backtracking with branch-and-bound
 * pruning. The constructor turns the graph into index-based neighbor arrays. search runs lazily
 * from getColoring or getChromaticNumber, sets up the shared search arrays and calls backtrack,
 * which recurses one vertex index at a time and copies each better complete coloring into
 * bestColors. The result is cached in coloring, so later calls reuse it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;
import org.jgrapht.alg.interfaces.VertexColoringAlgorithm;
import org.jgrapht.util.CollectionUtil;

public class BacktrackingColoring<V, E> implements VertexColoringAlgorithm<V> {

    public VertexColoringAlgorithm.Coloring<V> coloring;
    public final int[][] neighbors;
    public final List<V> vertices;
    public final Map<V, Integer> indexOf;

    public int bestBound;
    public int[] currentColors;
    public int[] bestColors;

    public int[] colorCounts;
    public BitSet[] forbiddenSets;

    public BacktrackingColoring(Graph<V, E> graph) {
        Objects.requireNonNull(graph, "Graph cannot be null");

        final int nodeNum = graph.vertexSet().size();

        List<V> vertices = new ArrayList<>(nodeNum);
        int[][] neighbors = new int[nodeNum][];
        Map<V, Integer> indexOf = CollectionUtil.newHashMapWithExpectedSize(nodeNum);

        for (V v : graph.vertexSet()) {
            neighbors[vertices.size()] = new int[graph.edgesOf(v).size()];
            indexOf.put(v, vertices.size());
            vertices.add(v);
        }

        for (int i = 0; i < nodeNum; i++) {
            V v = vertices.get(i);
            int idx = 0;
            for (E e : graph.edgesOf(v)) {
                neighbors[i][idx++] = indexOf.get(Graphs.getOppositeVertex(graph, e, v));
            }
        }

        this.vertices = vertices;
        this.neighbors = neighbors;
        this.indexOf = indexOf;
    }

    @Override
    public Coloring<V> getColoring() {
        search();
        return coloring;
    }

    public int getChromaticNumber() {
        search();
        return coloring.getNumberColors();
    }

    public final void search() {
        if (coloring != null) {
            return;
        }

        // With zero or one vertex no search is needed, and the reported color count equals the
        // vertex count, 0 or 1.
        if (this.neighbors.length <= 1) {
            Map<V, Integer> trivial = new LinkedHashMap<>();
            for (V v : this.vertices) {
                trivial.put(v, 1);
            }
            this.coloring = new ColoringImpl<>(trivial, this.neighbors.length);
            return;
        }

        // The bound starts one above the vertex count so the first complete coloring found is
        // always accepted.
        this.bestBound = this.neighbors.length + 1;
        this.currentColors = new int[this.neighbors.length];
        this.bestColors = new int[this.neighbors.length];

        // Vertex 0 is fixed to color 1, which skips branches that would only rename colors;
        // colorCounts[i] holds how many colors vertices 0..i use.
        this.currentColors[0] = 1;
        this.colorCounts = new int[this.neighbors.length];
        this.colorCounts[0] = 1;

        this.forbiddenSets = new BitSet[this.neighbors.length];
        for (int i = 0; i < this.neighbors.length; i++) {
            this.forbiddenSets[i] = new BitSet(1);
        }

        backtrack(1);

        Map<V, Integer> result = new LinkedHashMap<>();
        for (int i = 0; i < this.vertices.size(); i++) {
            result.put(vertices.get(i), this.bestColors[i]);
        }
        this.coloring = new ColoringImpl<>(result, this.bestBound);
    }

    // Tries every usable color for the vertex at nodeIdx and recurses, keeping the best complete coloring.
    public final void backtrack(int nodeIdx) {
        colorCounts[nodeIdx] = colorCounts[nodeIdx - 1];
        // Despite the field name, set bits mark colors still allowed here: bits 0..count are set,
        // then each colored neighbor's color is cleared.
        forbiddenSets[nodeIdx].set(0, colorCounts[nodeIdx] + 1);

        // Only neighbors with lower indices have a nonzero color at this point, because each call
        // resets its own vertex to 0 before returning.
        for (int dpn : neighbors[nodeIdx]) {
            int dependentColor = currentColors[dpn];
            if (dependentColor > 0) {
                forbiddenSets[nodeIdx].clear(dependentColor);
            }
        }

        // The bound is rechecked on every step because deeper calls shrink bestBound while this
        // loop runs.
        for (int color = 1; color <= colorCounts[nodeIdx] && colorCounts[nodeIdx] < bestBound; color++) {
            if (!forbiddenSets[nodeIdx].get(color)) {
                continue;
            }
            currentColors[nodeIdx] = color;
            if (nodeIdx < neighbors.length - 1) {
                backtrack(nodeIdx + 1);
            } else {
                bestBound = colorCounts[nodeIdx];
                System.arraycopy(currentColors, 0, bestColors, 0, currentColors.length);
            }
        }

        // A new color is opened only if it still beats the bound; for a triangle, vertices 1 and 2
        // each find every used color taken and open colors 2 and 3, giving bestBound 3.
        if (colorCounts[nodeIdx] + 1 < bestBound) {
            colorCounts[nodeIdx] += 1;
            currentColors[nodeIdx] = colorCounts[nodeIdx];
            if (nodeIdx < neighbors.length - 1) {
                backtrack(nodeIdx + 1);
            } else {
                bestBound = colorCounts[nodeIdx];
                System.arraycopy(currentColors, 0, bestColors, 0, currentColors.length);
            }
        }

        // Clearing the color stops sibling branches from treating it as a neighbor's color.
        currentColors[nodeIdx] = 0;
    }


}
