/*
 * Maintains the connected components of a graph, treated as undirected, and answers connectivity
 * queries. The full component list is built lazily by traversing the whole graph and is then
 * cached. Vertex and edge additions patch that list and the vertex-to-component map in place,
 * while any removal discards both so the next query recomputes them. A single vertex's component
 * can also be filled on demand by a traversal from that vertex.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.event.ConnectedComponentTraversalEvent;
import org.jgrapht.event.GraphEdgeChangeEvent;
import org.jgrapht.event.GraphVertexChangeEvent;
import org.jgrapht.event.TraversalListenerAdapter;
import org.jgrapht.event.VertexTraversalEvent;
import org.jgrapht.graph.AsUndirectedGraph;
import org.jgrapht.traverse.a_2;

/**
 * Incrementally tracks the connected components of a graph.
 *
 * @param <V> vertex type
 * @param <E> edge type
 */

public class ConnectedComponentsTracker<V, E>
        implements GraphChangeListener<V,E>
{

    public Graph<V, E> graph;
    /**
     * Maps each vertex to the component that contains it.
     */
    public Map<V, Set<V>> componentByVertex;

    /**
     * The components found so far, or {@code null} until they are computed.
     */
    public List<Set<V>> components;

    /**
     * Creates a tracker for the given graph; a directed graph is viewed as undirected.
     *
     * @param graph the graph whose connected components are tracked
     */
    public ConnectedComponentsTracker(Graph<V, E> graph)
    {
        reset();
        this.graph = Objects.requireNonNull(graph);

        if (graph.getType().isDirected())
            this.graph = new AsUndirectedGraph<>(graph);
    }

    public final void reset()
    {
        this.components = null;
        componentByVertex = new HashMap<>();
    }



    public final List<Set<V>> computeConnectedSets()
    {
        // null means the list was never built or was dropped by reset. An empty graph yields an
        // empty list, not null.
        if (components == null) {
            this.components = new ArrayList<>();

            if (!graph.vertexSet().isEmpty()) {
                a_2 traversal = new a_2<>(graph, null);

                traversal.U0(new ComponentCollector());

                // The vertices returned by next are discarded, and components is only added to by
                // ComponentCollector's methods.
                while (traversal.hasNext())
                    traversal.next();

            }
        }

        return components;
    }


    public boolean isConnected()
    {
        return computeConnectedSets().size() == 1;
    }


    public List<Set<V>> getConnectedSets()
    {
        return computeConnectedSets();
    }


    /**
     * d replaces currentSet with a fresh set, e adds the vertex to currentSet and maps the vertex
     * to that same set object, and a appends currentSet to components. So vertices added between
     * two calls to d share one set instance in both structures.
     */
    public class ComponentCollector
            extends TraversalListenerAdapter<V, E>
    {
        public Set<V> currentSet;

        @Override
        public void e(VertexTraversalEvent<V> vertexTraversalEvent)
        {
            V vertex = vertexTraversalEvent.getVertex();

            currentSet.add(vertex);

            componentByVertex.put(vertex, currentSet);
        }

        @Override
        public void d(ConnectedComponentTraversalEvent e)
        {
            currentSet = new HashSet<>();
        }


        @Override
        public void a(ConnectedComponentTraversalEvent e)
        {
            components.add(currentSet);
        }
    }

    // listener APIs


    @Override
    public void vertexAdded(GraphVertexChangeEvent<V> event)
    {
        Set<V> set = new HashSet<>();
        set.add(event.getVertex());
        // The component list is rebuilt lazily when it has been reset
        if (components != null) {
            components.add(set);
        }
        this.componentByVertex.put(event.getVertex(), set);
    }


    @Override
    public void edgeAdded(GraphEdgeChangeEvent<V, E> event)
    {
        V source = event.getEdgeSource();
        V target = event.getEdgeTarget();

        // Either lookup may traverse the graph if the endpoint has no entry in the map. If both
        // endpoints already map to the same set object, nothing changes. Otherwise a new union
        // replaces both sets: for example, {a,b} and {c} become {a,b,c}, and every member is
        // remapped to it.
        Set<V> sourceSet = connectedSetOf(source);
        Set<V> targetSet = connectedSetOf(target);

        if (sourceSet != targetSet) {
            Set<V> union = new HashSet<>();
            union.addAll(sourceSet);
            union.addAll(targetSet);

            if (components != null) {
                components.remove(sourceSet);
                components.remove(targetSet);
                components.add(union);
            }

            for (V v : union) {
                componentByVertex.put(v, union);
            }
        }
    }


    @Override
    public void vertexRemoved(GraphVertexChangeEvent<V> event)
    {
        // Removals are not patched in place: all cached state is dropped, and the next query
        // rebuilds it.
        reset();
    }


    @Override
    public void edgeRemoved(GraphEdgeChangeEvent<V, E> event)
    {
        reset();
    }


    public Set<V> connectedSetOf(V vertex)
    {
        // On a miss, traverses from the vertex and caches the result under that vertex only. The
        // other vertices it finds stay unmapped, and each one gets its own traversal and set on
        // its first lookup.
        Set<V> result = componentByVertex.get(vertex);
        if (result == null) {
            result = new HashSet<>();
            org.jgrapht.traverse.b<V, E> traverse = new a_2<>(graph, vertex);
            while (traverse.hasNext()) {
                result.add(traverse.next());
            }

            componentByVertex.put(vertex, result);
        }

        return result;
    }

    public boolean inSameSet(V a, V b)
    {
        return connectedSetOf(a).contains(b);
    }
}
