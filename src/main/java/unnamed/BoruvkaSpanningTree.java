/*
 * Computes a minimum spanning forest of a weighted graph using Borůvka rounds, and returns the
 * chosen edges with their total weight. Edges are first numbered in edge-set order so that equal
 * weights can be settled by that number. A union-find over all vertices tracks which component
 * each vertex belongs to. Each round records the cheapest edge leaving each component, then adds
 * those edges and merges the components they join. The loop stops when a round finds no edge that
 * links two components.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.alg.util.UnionFind;
import org.jgrapht.alg.interfaces.SpanningTreeAlgorithm;
import org.jgrapht.alg.util.ToleranceDoubleComparator;

public class BoruvkaSpanningTree<V, E> implements SpanningTreeAlgorithm<E>
{
    public final Graph<V, E> graph;
    /**
     * Weights closer together than the comparator's default tolerance compare as equal, and in
     * that case the edge index decides which edge wins.
     */
    public final Comparator<Double> weightComparator;
    
    public BoruvkaSpanningTree(final Graph<V, E> graph) {
        Objects.requireNonNull(graph, "Graph cannot be null");
        this.graph = graph;
        this.weightComparator = new ToleranceDoubleComparator();
    }
    
    @Override
    public SpanningTreeAlgorithm.SpanningTree<E> getSpanningTree() {
        final Set<E> set = new LinkedHashSet<E>();
        // Maps each edge to its position in iteration order; this is used only to break weight
        // ties.
        final HashMap<E, Integer> edgeIndex = new HashMap<E, Integer>();
        int index = 0;
        final Iterator<E> iterator = this.graph.edgeSet().iterator();
        while (iterator.hasNext()) {
            edgeIndex.put(iterator.next(), index++);
        }
        final UnionFind<V> uf = new UnionFind<V>(this.graph.vertexSet());
        double totalWeight = 0.0;
        final LinkedHashMap<V, E> cheapestEdges = new LinkedHashMap<V, E>();
        while (true) {
            // Each round picks the cheapest edge leaving every component; ties go to the earlier edge.
            cheapestEdges.clear();
            for (final E next : this.graph.edgeSet()) {
                final V sourceComponent = uf.find(this.graph.getEdgeSource(next));
                final V targetComponent = uf.find(this.graph.getEdgeTarget(next));
                // Self-loops and edges inside one component can never join anything, so they take
                // part in no choice.
                if (sourceComponent.equals(targetComponent)) {
                    continue;
                }
                final double edgeWeight = this.graph.getEdgeWeight(next);
                final E sourceCheapest = cheapestEdges.get(sourceComponent);
                if (sourceCheapest == null) {
                    cheapestEdges.put(sourceComponent, next);
                }
                else {
                    final double edgeWeight2 = this.graph.getEdgeWeight(sourceCheapest);
                    final int compare = this.weightComparator.compare(edgeWeight, edgeWeight2);
                    if (compare < 0 || (compare == 0 && edgeIndex.get(next) < edgeIndex.get(sourceCheapest))) {
                        cheapestEdges.put(sourceComponent, next);
                    }
                }
                final E targetCheapest = cheapestEdges.get(targetComponent);
                if (targetCheapest == null) {
                    cheapestEdges.put(targetComponent, next);
                }
                else {
                    final double edgeWeight3 = this.graph.getEdgeWeight(targetCheapest);
                    final int compare2 = this.weightComparator.compare(edgeWeight, edgeWeight3);
                    if (compare2 >= 0 && (compare2 != 0 || edgeIndex.get(next) >= edgeIndex.get(targetCheapest))) {
                        continue;
                    }
                    cheapestEdges.put(targetComponent, next);
                }
            }
            final Iterator<V> iterator2 = cheapestEdges.keySet().iterator();
            while (iterator2.hasNext()) {
                final E cheapest = cheapestEdges.get(iterator2.next());
                // An edge can be cheapest for both of its components, and an earlier union in this
                // round may already have joined its ends, so the roots are looked up again.
                // Skipping such edges keeps the result free of cycles and counts each weight once.
                // The first entry in each round always merges, so every non-empty round makes
                // progress.
                final V sourceRoot = uf.find(this.graph.getEdgeSource(cheapest));
                final V targetRoot = uf.find(this.graph.getEdgeTarget(cheapest));
                if (!sourceRoot.equals(targetRoot)) {
                    set.add(cheapest);
                    totalWeight += this.graph.getEdgeWeight(cheapest);
                    uf.union(sourceRoot, targetRoot);
                }
            }
            // Example: edges AB=1, BC=1 and AC=2, in that order. Round one picks AB for both A and
            // B, and BC for C, adding a total weight of 2. Round two finds only internal edges and
            // stops. An empty graph stops at once with weight 0.
            if (cheapestEdges.isEmpty()) {
                break;
            }
        }
        return new SpanningTreeAlgorithm.SpanningTreeImpl<E>(set, totalWeight);
    }
}
