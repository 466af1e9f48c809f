/*
 * Colors a graph's vertices greedily by the DSatur rule: each round takes the uncolored vertex
 * with the most distinct colors among its colored neighbours, breaking ties by its count of
 * still-uncolored neighbours, and gives it the smallest color none of them uses. getColoring keeps
 * per-vertex maps for color, seen neighbour colors, saturation and remaining degree.
 * SaturationComparator reads the saturation and degree maps live, so after changing them the loop
 * must reposition the affected HeapNode in PriorityHeap. The heap is a 1-based binary heap whose
 * nodes record their own slot, which lets update and remove find a vertex without searching.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.BitSet;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;
import org.jgrapht.alg.interfaces.VertexColoringAlgorithm;
import org.jgrapht.util.CollectionUtil;

public class DsaturColoring<V, E>
        implements VertexColoringAlgorithm<V>
{
    public final Graph<V, E> graph;

    public DsaturColoring(Graph<V, E> graph)
    {
        this.graph = Objects.requireNonNull(graph, "Graph cannot be null");
    }

    @Override
    public Coloring<V> getColoring()
    {
        int n = graph.vertexSet().size();
        // Doubles as the set of finished vertices: containsKey below decides which neighbours
        // still need updating.
        Map<V, Integer> color = CollectionUtil.newHashMapWithExpectedSize(n);
        // Bit k set means some colored neighbour has color k; a vertex's entry is dropped once
        // that vertex is colored itself.
        Map<V, BitSet> neighbourColours = CollectionUtil.newHashMapWithExpectedSize(n);
        Map<V, Integer> saturation = CollectionUtil.newHashMapWithExpectedSize(n);
        // Starts as edgesOf(v).size() and drops by one each time a neighbour is colored, so it
        // counts edges to uncolored neighbours.
        Map<V, Integer> degree = CollectionUtil.newHashMapWithExpectedSize(n);

        // Initialise the sets of colours adjacent to each vertex, and PriorityHeap
        int maxDegree = 0;
        for (V v : graph.vertexSet()) {
            int d = graph.edgesOf(v).size();
            degree.put(v, d);
            maxDegree = Math.max(maxDegree, d);

            neighbourColours.put(v, new BitSet());
            saturation.put(v, 0);
        }

        Comparator<V> c = new SaturationComparator(saturation, degree);
        PriorityHeap heap = new PriorityHeap(n, c);
        Map<V, HeapNode> nodes = new HashMap<>();
        for (V v : graph.vertexSet()) {
            HeapNode node = new HeapNode(v);
            nodes.put(v, node);
        }
        heap.build(nodes.values().toArray((HeapNode[]) Array.newInstance(HeapNode.class, 0)));

        int upperBound = -1;
        while (heap.getSize() > 0) {
            V v = heap.poll().vertex;
            // nextClearBit returns the lowest free color; for neighbour colors {0, 1, 3} it yields
            // 2.
            int colour = neighbourColours.get(v).nextClearBit(0);
            // Starting from -1 makes an empty graph report upperBound + 1 = 0 colors.
            upperBound = Math.max(upperBound, colour);
            color.put(v, colour);
            neighbourColours.remove(v);
            // Update neighbours saturation degree
            for (E edge : graph.edgesOf(v)) {
                V u = Graphs.getOppositeVertex(graph, edge, v);
                if (!color.containsKey(u)) {
                    int sat_u = saturation.get(u);
                    BitSet colours_u = neighbourColours.get(u);
                    HeapNode u_node = nodes.get(u);
                    // A new color lifts saturation by one; every child of u had saturation at most
                    // the old value, so u still precedes its children and siftUp alone restores
                    // order even though degree also falls.
                    if (!colours_u.get(colour)) {
                        colours_u.set(colour);
                        sat_u++;
                        saturation.put(u, sat_u);
                        degree.put(u, degree.get(u) - 1);
                        heap.update(u_node);
                    } else {
                        // Updating the node in the heap in this case does not affect its position
                        // However, the corresponding key/priority associated with the node u
                        // changes and should be reflected in the heap. As such, we remove and (re)insert
                        // into the heap.
                        heap.remove(u_node);
                        degree.put(u, degree.get(u) - 1);
                        heap.insert(u_node);
                    }
                }
            }
        }

        return new ColoringImpl<>(color, upperBound + 1);
    }

    public class HeapNode
    {
        /**
         * 1-based slot in PriorityHeap.nodes, or -1 when the node is not in the heap.
         */
        public int index;
        public V vertex;

        public HeapNode(V v)
        {
            this.vertex = v;
            this.index = -1;
        }
    }

    /**
     * Slot 0 is unused; children of slot i sit at 2i and 2i+1, and the root holds the vertex the
     * comparator orders first. insert does no bounds check, so capacity must cover every node held
     * at once.
     */
    public class PriorityHeap
    {
        public HeapNode[] nodes;
        public int size;
        public Comparator<V> comparator;

        public PriorityHeap(int capacity, Comparator<V> comparator)
        {
            this.comparator = comparator;
            this.size = 0;
            this.nodes = (HeapNode[]) Array.newInstance(HeapNode.class, capacity + 1);
        }

        public void insert(HeapNode node)
        {
            size++;
            nodes[size] = node;
            node.index = size;
            siftUp(size);
        }

        /**
         * moveToRoot shifts each ancestor down one slot without comparisons, which keeps heap
         * order because each ancestor preceded its whole subtree; poll then removes the node from
         * the root.
         */
        public void remove(HeapNode node)
        {
            moveToRoot(node.index);
            poll();
        }

        /**
         * Requires size > 0, since nodes[1] is dereferenced; the last element fills the root and
         * sinks.
         */
        public HeapNode poll()
        {
            HeapNode min = nodes[1];
            if (size == 1) {
                nodes[1] = null;
                size = 0;
            } else {
                nodes[1] = nodes[size];
                nodes[size] = null;
                size--;
                siftDown(1);
            }

            min.index = -1;
            return min;
        }

        public void update(HeapNode node)
        {
            siftUp(node.index);
        }

        public void build(HeapNode[] nodeList)
        {
            for (int i = 0; i < nodeList.length; i++) {
                size++;
                nodes[size] = nodeList[i];
                nodeList[i].index = size;
            }

            for (int i = size / 2; i > 0; i--) {
                siftDown(i);
            }
        }

        /**
         * Carries the node upward as a hole, moving each parent that the comparator places after
         * it down a level, then writes the node into the final slot.
         */
        public final void siftUp(int currentIndex)
        {
            HeapNode currentNode = nodes[currentIndex];
            while (currentIndex > 1) {
                if (comparator.compare(nodes[currentIndex / 2].vertex, currentNode.vertex) > 0) {
                    nodes[currentIndex] = nodes[currentIndex / 2];
                    nodes[currentIndex].index = currentIndex;
                } else {
                    break;
                }

                currentIndex /= 2;
            }

            nodes[currentIndex] = currentNode;
            currentNode.index = currentIndex;
        }

        public final void siftDown(int currentIndex)
        {
            int childIndex;
            HeapNode currentNode = nodes[currentIndex];
            while ((currentIndex * 2) <= size) {
                childIndex = currentIndex * 2;
                // childIndex < size means a right child exists; the branch picks whichever child
                // comes first.
                if (childIndex < size && comparator.compare(nodes[childIndex].vertex, nodes[childIndex + 1].vertex) > 0) {
                    childIndex++;
                }

                if (comparator.compare(currentNode.vertex, nodes[childIndex].vertex) > 0) {
                    nodes[currentIndex] = nodes[childIndex];
                    nodes[currentIndex].index = currentIndex;
                } else {
                    break;
                }

                currentIndex = childIndex;
            }

            nodes[currentIndex] = currentNode;
            currentNode.index = currentIndex;
        }

        public final void moveToRoot(int currentIndex)
        {
            HeapNode currentNode = nodes[currentIndex];
            while (currentIndex > 1) {
                nodes[currentIndex] = nodes[currentIndex / 2];
                nodes[currentIndex].index = currentIndex;
                currentIndex /= 2;
            }

            nodes[currentIndex] = currentNode;
            currentNode.index = currentIndex;
        }

        public int getSize()
        {
            return this.size;
        }
    }

    public class SaturationComparator
            implements Comparator<V>
    {
        public Map<V, Integer> saturation;

        public Map<V, Integer> degree;

        public SaturationComparator(Map<V, Integer> saturation, Map<V, Integer> degree)
        {
            this.saturation = saturation;
            this.degree = degree;
        }

        /**
         * Negative puts o1 first: higher saturation wins, then higher degree. For equal saturation
         * with degrees 3 and 5, Integer.compare gives -1 and the negation returns 1, so o2 comes
         * first; equal on both returns 0, leaving the order to the heap.
         */
        @Override
        public int compare(V o1, V o2)
        {
            int sat_x = saturation.get(o1);
            int sat_y = saturation.get(o2);
            if (sat_x > sat_y) return -1;
            if (sat_x < sat_y) return 1;

            // Break ties by degree
            int deg_x = degree.get(o1);
            int deg_y = degree.get(o2);
            int comparison = Integer.compare(deg_x, deg_y);
            return comparison * -1;
        }
    }
}
