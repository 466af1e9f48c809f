/*
 * Splits a directed graph into components and derives views of them, leaving subclasses to decide
 * which vertex sets form the components. getComponentSubgraphs and getComponentGraph both wrap
 * each vertex set in an AsSubgraph over the original graph, so they show the graph's live vertices
 * and edges rather than copies. getComponentGraph builds a condensed graph whose vertices are
 * those subgraphs, linked wherever an original edge crosses between two components.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.GraphTests;
import org.jgrapht.graph.AsSubgraph;
import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.SimpleDirectedGraph;

public abstract class AbstractGraphPartition<V, E> implements GraphPartition<V, E> {

    public final Graph<V, E> graph;
    /**
     * Not assigned here; subclasses are expected to supply the sets through
     * getComponentVertexSets.
     */
    public List<Set<V>> componentVertexSets;
    /**
     * Cache for getComponentSubgraphs; it stays null until the first call and is then reused.
     */
    public List<Graph<V, E>> componentGraphs;

    /**
     * Construct a new GraphPartition
     *
     * @param graph - the graph which has to be partitioned
     */
    public AbstractGraphPartition(Graph<V, E> graph) {
        GraphTests.requireDirected(graph, "Graph must be directed");
        this.graph = graph;
    }

    @Override
    public Graph<Graph<V, E>, DefaultEdge> getComponentGraph() {
        // A new condensed graph is built on every call; getComponentSubgraphs' cache is not used
        // here.
        List<Set<V>> components = getComponentVertexSets();
        Graph<Graph<V, E>, DefaultEdge> directedGraph =
                new SimpleDirectedGraph<>(DefaultEdge.class);

        // Maps each vertex to its component's subgraph so that edges can be resolved to components
        // in constant time.
        Map<V, AsSubgraph<V, E>> verticesOfSubgraph = new HashMap<>();

        for (Set<V> component : components) {
            // A null edge subset makes AsSubgraph take every edge whose two ends lie in the
            // component, which gives the induced subgraph.
            AsSubgraph<V, E> subgraph = new AsSubgraph<>(graph, component, null);
            directedGraph.addVertex(subgraph);
            for (V vertex : component) {
                verticesOfSubgraph.put(vertex, subgraph);
            }
        }

        for (E edge : graph.edgeSet()) {
            AsSubgraph<V, E> source = verticesOfSubgraph.get(graph.getEdgeSource(edge));
            AsSubgraph<V, E> target = verticesOfSubgraph.get(graph.getEdgeTarget(edge));
            // Edges inside one component are skipped, so no self loops appear. SimpleDirectedGraph
            // also ignores a second edge between the same pair, so edges a→b and c→b that cross
            // from component X to component Y yield one X→Y edge.
            if (source != target) {
                directedGraph.addEdge(source, target);
            }
        }

        return directedGraph;
    }

    @Override
    public List<Graph<V, E>> getComponentSubgraphs() {
        // Built lazily once; later changes to the component sets are not reflected.
        if (componentGraphs == null) {
            List<Set<V>> components = getComponentVertexSets();
            componentGraphs = new ArrayList<>(components.size());
            for (Set<V> component : components) {
                componentGraphs.add(new AsSubgraph<>(graph, component, null));
            }
        }

        return componentGraphs;
    }

    /**
     * An empty partition (zero components) counts as not connected.
     */
    @Override
    public boolean isConnected() {
        // Simply check if number of partitions is only 1
        return getComponentVertexSets().size() == 1;
    }

    @Override
    public Graph<V, E> getGraph() {
        return graph;
    }
}
