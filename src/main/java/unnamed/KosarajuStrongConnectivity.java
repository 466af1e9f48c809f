/*
 * Splits a JGraphT graph into strongly connected vertex sets using two iterative depth-first
 * passes. The first pass walks the original graph and records vertices in finishOrder, latest
 * finish first. The second pass walks an edge-reversed view, taking roots in that order, and each
 * new root's reachable unvisited vertices form one set. nodeMap holds one flag-carrying node per
 * vertex, shared by both passes, so resetNodes must run between them. Results are computed on the
 * first call and returned unchanged afterwards, and the two work fields are then cleared.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.jgrapht.Graph;
import org.jgrapht.graph.EdgeReversedGraph;

public class KosarajuStrongConnectivity<V, E> extends AbstractGraphPartition<V, E>
{
    /**
     * One VertexNode per vertex, filled by initNodes; dfsVisit looks successors up here, so
     * initNodes must run before any visit.
     */
    public Map<V, DfsNode<V>> nodeMap;
    /**
     * Vertices in decreasing finish time of the first pass, built with addFirst as each
     * FinishMarker is popped.
     */
    public LinkedList<DfsNode<V>> finishOrder;

    public KosarajuStrongConnectivity(Graph<V, E> graph)
    {
        super(graph);
    }

    @Override
    public List<Set<V>> stronglyConnectedSets()
    {
        // Later calls skip the work and return the same list, so changes made to the graph
        // afterwards are not reflected.
        if (componentVertexSets == null)
        {
            finishOrder = new LinkedList<DfsNode<V>>();
            componentVertexSets = new Vector<Set<V>>();

            initNodes();

            for (DfsNode<V> node : nodeMap.values())
            {
                if (!node.isVisited())
                {
                    dfsVisit(graph, node, null);
                }
            }

            // Example: for edges a→b, b→a, b→c starting at a, the first pass finishes c, b, a, so
            // finishOrder is [a, b, c]; on the reversed edges a reaches only b, giving {a, b}, and
            // then c gives {c}.
            Graph<V, E> reversedGraph = new EdgeReversedGraph<V, E>(graph);

            // The first pass left every vertex visited; without clearing the flags, the loop below
            // would start no search.
            resetNodes();

            for (DfsNode<V> node : finishOrder)
            {
                if (!node.isVisited())
                {
                    Set<V> connectedSet = new HashSet<V>();
                    componentVertexSets.add(connectedSet);
                    dfsVisit(reversedGraph, node, connectedSet);
                }
            }

            // Both fields are only needed while computing; calling dfsVisit or resetNodes after
            // this requires initNodes again.
            finishOrder = null;
            nodeMap = null;
        }

        return componentVertexSets;
    }

    public final void initNodes()
    {
        Set<V> vertexSet = graph.vertexSet();
        nodeMap = HashMaps.withExpectedSize(vertexSet.size());
        for (V v : vertexSet)
        {
            nodeMap.put(v, new VertexNode<V>(v, false, false));
        }
    }

    /**
     * Iterative search with an explicit stack. With a null connectedSet it is the ordering pass
     * and records finishes; with a set it is the collecting pass and only adds vertices. A vertex
     * can be pushed more than once, and copies popped after it was visited fall through and are
     * ignored because a VertexNode is never marked finished.
     */
    public final void dfsVisit(Graph<V, E> graph, DfsNode<V> root, Set<V> connectedSet)
    {
        Deque<DfsNode<V>> nodes = new ArrayDeque<DfsNode<V>>();
        nodes.add(root);
        while (!nodes.isEmpty())
        {
            DfsNode<V> node = nodes.removeLast();
            if (!node.isVisited())
            {
                node.setVisited(true);
                if (connectedSet != null)
                {
                    connectedSet.add((V) node.getVertex());
                }
                // pushed below the successors, so it is popped once they are all done
                nodes.add(new FinishMarker<V>(node, true, true));

                for (E edge : graph.outgoingEdgesOf((V) node.getVertex()))
                {
                    DfsNode<V> targetNode = nodeMap.get(graph.getEdgeTarget(edge));
                    if (!targetNode.isVisited())
                    {
                        nodes.add(targetNode);
                    }
                }
            }
            else if (node.isFinished() && connectedSet == null)
            {
                // Only markers reach this branch, since they are created visited and finished, so
                // the parent vertex is recorded after every vertex reached from it has been
                // expanded.
                finishOrder.addFirst(node.getParent());
            }
        }
    }

    public final void resetNodes()
    {
        for (DfsNode<V> node : nodeMap.values())
        {
            node.setVisited(false);
            node.setFinished(false);
        }
    }

    @Override
    public Graph getGraph()
    {
        return graph;
    }

    public KosarajuStrongConnectivity(Graph graph, int i)
    {
        super(graph);
    }

    /**
     * Visited and finished are packed into flags, with bit 1 for visited and bit 2 for finished.
     * Starting from 0, setVisited(true) gives 1, setFinished(true) then gives 3, and
     * setVisited(false) gives 2.
     */
    public static abstract class DfsNode<V>
    {
        public byte flags = 0;

        public DfsNode(boolean visited, boolean finished)
        {
            setVisited(visited);
            setFinished(finished);
        }

        public static boolean isVisitedOf(DfsNode node)
        {
            return node.isVisited();
        }

        public static void setVisitedOf(DfsNode node, boolean visited)
        {
            node.setVisited(visited);
        }

        public static boolean isFinishedOf(DfsNode node)
        {
            return node.isFinished();
        }

        public static void setFinishedOf(DfsNode node, boolean finished)
        {
            node.setFinished(finished);
        }

        public final boolean isVisited()
        {
            return (flags & 1) == 1;
        }

        public final boolean isFinished()
        {
            return (flags & 2) == 2;
        }

        public final void setVisited(boolean visited)
        {
            flags = visited ? (byte) (flags | 1) : (byte) (flags & ~1);
        }

        public final void setFinished(boolean finished)
        {
            flags = finished ? (byte) (flags | 2) : (byte) (flags & ~2);
        }

        public abstract DfsNode<V> getParent();

        public abstract V getVertex();
    }

    public static final class VertexNode<V> extends DfsNode<V>
    {
        public final V vertex;

        public VertexNode(V vertex, boolean visited, boolean finished)
        {
            super(visited, finished);
            this.vertex = vertex;
        }

        @Override
        public DfsNode<V> getParent()
        {
            return null;
        }

        @Override
        public V getVertex()
        {
            return vertex;
        }
    }

    /**
     * Stack entry marking the end of its parent's expansion; it carries no vertex, and because it
     * is created already visited it is never expanded.
     */
    public static final class FinishMarker<V> extends DfsNode<V>
    {
        public final DfsNode<V> parent;

        public FinishMarker(DfsNode<V> parent, boolean visited, boolean finished)
        {
            super(visited, finished);
            this.parent = parent;
        }

        @Override
        public DfsNode<V> getParent()
        {
            return parent;
        }

        @Override
        public V getVertex()
        {
            return null;
        }
    }
}
