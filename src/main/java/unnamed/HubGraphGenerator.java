package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.jgrapht.Graph;
import org.jgrapht.graph.GraphDelegator;

/**
 * Runs a LevelGraphGenerator of level - 1, then adds one hub vertex joined to every vertex that
 * generator created.
 */
public class HubGraphGenerator<V, E>
        implements GraphPopulator<V, E, V>
{
    /**
     * Key of the hub vertex in the result map
     */
    public static final String HUB_LABEL = "Hub Vertex";

    public int level;

    public boolean inbound;

    /**
     * Construct.
     *
     * @param level   non negative level
     * @param inbound if {@code true}, generated edges point towards the hub vertex, otherwise away
     *                from the hub vertex
     */
    public HubGraphGenerator(int level, boolean inbound)
    {
        if (level < 0) {
            Preconditions2.throwIllegalArgument("must be non-negative");
            throw null;
        }

        this.level = level;
        this.inbound = inbound;
    }

    /**
     * Construct with inbound=true.
     *
     * @param level non negative level
     */
    public HubGraphGenerator(int level)
    {
        this(level, true);
    }

    @Override
    public void exportGraphWithOptions(Graph<V, E> target, Map<String, V> resultMap)
    {
        // With level 0 nothing is added to the target, not even the hub.
        if (level < 1) {
            return;
        }

        List<V> vertices = new ArrayList<>();
        // nested generator
        LevelGraphGenerator<V, E> g = new LevelGraphGenerator<>(level - 1);

        // decorate target to remember vertices created by nested generator
        Graph<V, E> xv =
                new GraphDelegator<>(
                        target,
                        new Supplier<V>() {
                            // Only vertices obtained through this supplier are recorded as
                            // children of the hub.
                            private Supplier<V> supplier = target.getVertexSupplier();

                            @Override
                            public V get()
                            {
                                V v = supplier.get();
                                vertices.add(v);
                                return v;
                            }
                        },
                        null);

        // generate children
        g.exportGraphWithOptions(xv, resultMap);

        // generate hub vertex
        V hub = target.addVertex();
        // The nested generator gets the same map, so this overwrites any entry it left under
        // HUB_LABEL.
        if (resultMap != null) {
            resultMap.put(HUB_LABEL, hub);
        }

        // connect to children
        for (V child : vertices) {
            // The hub is added after the children are recorded, so it is not in vertices and gets
            // no self-loop.
            if (inbound) {
                target.addEdge(child, hub);
            } else {
                target.addEdge(hub, child);
            }
        }
    }
}
