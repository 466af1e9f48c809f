/*
 * Maps each vertex of a JGraphT graph to a dense index from 0 to n-1 and answers edge and neighbor
 * questions by index. The constructor fixes the order once, optionally from lowest to highest
 * degree. In cached mode it allocates per-vertex neighbor arrays and an n-by-n edge matrix that
 * fill lazily on first query. getEdge depends on containsEdge to fill the matrix. Cached answers
 * are not refreshed if the graph changes after construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jgrapht.Graph;

public final class IndexedGraph<V, E> {
    public final Graph<V, E> graph;
    public final int vertexCount;
    public final Map<V, Integer> vertexIndex;
    public final ArrayList<V> vertices;

    public final boolean cached;
    /**
     * Neighbor arrays are allocated as null rows. A null row means that vertex has not been
     * queried yet.
     */
    public final int[][] outNeighbors;
    public final int[][] inNeighbors;
    /**
     * Both matrices hold n*n entries in row-major order. With 10,000 vertices that is 100 million
     * slots each, and vertexCount * vertexCount must stay within int range, which allows at most
     * 46,340 vertices.
     */
    public final E[] edgeMatrix;
    /**
     * A flag of 0 means not yet looked up, 1 means an edge exists and is stored in edgeMatrix, and
     * -1 means no edge.
     */
    public final byte[] edgeMatrixFlags;

    public static class VertexDegreeComparator<V> implements Comparator<V> {
        public Graph<V, ?> graph;

        public VertexDegreeComparator(Graph<V, ?> graph) {
            this.graph = graph;
        }

        @Override
        public int compare(V o1, V o2) {
            // Orders vertices by the number of edges touching them, lowest first. Subtracting two
            // non-negative sizes cannot overflow.
            return graph.edgesOf(o1).size() - graph.edgesOf(o2).size();
        }
    }

    public IndexedGraph(Graph<V, E> graph) {
        // Defaults to the graph's own vertex order with caching turned on.
        this(graph, false, true);
    }

    public IndexedGraph(Graph<V, E> graph, boolean sort, boolean cached) {
        this.graph = graph;
        this.cached = cached;
        ArrayList<V> vertices = new ArrayList<V>(graph.vertexSet());

        if (sort) {
            vertices.sort(new VertexDegreeComparator<V>(graph));
        }

        vertexCount = vertices.size();
        vertexIndex = new HashMap<V, Integer>();
        this.vertices = new ArrayList<V>(vertexCount);

        if (cached) {
            // init cache
            outNeighbors = new int[vertexCount][];
            inNeighbors = new int[vertexCount][];
            edgeMatrix = (E[]) new Object[vertexCount * vertexCount];
            edgeMatrixFlags = new byte[vertexCount * vertexCount];
        } else {
            outNeighbors = null;
            inNeighbors = null;
            edgeMatrix = null;
            edgeMatrixFlags = null;
        }

        int index = 0;
        // A vertex's index is its position in the possibly sorted list, so vertexIndex and
        // vertices stay inverse to each other.
        for (V v : vertices) {
            vertexIndex.put(v, index++);
            this.vertices.add(v);
        }
    }

    public E getEdge(int source, int target) {
        if (cached) {
            // Example: with 5 vertices, source 2 and target 3 map to slot 5*2+3 = 13.
            int s = vertexCount * source + target;
            if (edgeMatrixFlags[s] == 0) {
                // The call's result is ignored. It runs only to fill the flag and edgeMatrix for
                // this slot, and a missing edge leaves the slot null.
                containsEdge(source, target);
            }
            return edgeMatrix[s];
        } else {
            V v1 = vertices.get(source);
            V v2 = vertices.get(target);
            return graph.getEdge(v1, v2);
        }
    }

    public int[] edgeIndices(E edge) {
        V v1 = graph.getEdgeSource(edge);
        V v2 = graph.getEdgeTarget(edge);
        // Unboxing throws NullPointerException if an endpoint was not in the graph at
        // construction.
        return new int[]{vertexIndex.get(v1), vertexIndex.get(v2)};
    }

    public Graph<V, E> getGraph() {
        return graph;
    }

    public int[] incomingNeighbors(int vertexIndex) {
        if (cached) {
            int[] neighbors = inNeighbors[vertexIndex];
            if (neighbors != null) {
                return neighbors;
            }
        }

        V v1 = vertices.get(vertexIndex);
        Set<E> edges = graph.incomingEdgesOf(v1);
        int[] neighbors = new int[edges.size()];

        int x = 0;
        for (E e : edges) {
            V v2 = graph.getEdgeSource(e);
            V v3 = graph.getEdgeTarget(e);
            // Takes whichever endpoint is not v1. For a self-loop both endpoints equal v1, so the
            // vertex lists itself.
            int neighbor = this.vertexIndex.get((v2.equals(v1) ? v3 : v2));
            neighbors[x++] = neighbor;
        }
        if (cached) {
            // The cached array is the same array returned to callers, so changing it alters what
            // later calls return.
            inNeighbors[vertexIndex] = neighbors;
        }
        return neighbors;
    }

    public int[] outgoingNeighbors(int vertexIndex) {
        if (cached) {
            int[] neighbors = outNeighbors[vertexIndex];
            if (neighbors != null) {
                return neighbors;
            }
        }

        V v1 = vertices.get(vertexIndex);
        Set<E> edges = graph.outgoingEdgesOf(v1);
        int[] neighbors = new int[edges.size()];

        int x = 0;
        for (E e : edges) {
            V v2 = graph.getEdgeSource(e);
            V v3 = graph.getEdgeTarget(e);
            int neighbor = this.vertexIndex.get((v2.equals(v1) ? v3 : v2));
            neighbors[x++] = neighbor;
        }
        if (cached) {
            outNeighbors[vertexIndex] = neighbors;
        }
        return neighbors;
    }

    public V getVertex(int index) {
        return vertices.get(index);
    }

    public int getVertexCount() {
        return vertexCount;
    }

    public int indexOf(V vertex) {
        // Throws NullPointerException for a vertex that was not in the graph at construction.
        return vertexIndex.get(vertex);
    }

    public boolean containsEdge(int source, int target) {
        if (cached) {
            int s = vertexCount * source + target;
            byte flag = edgeMatrixFlags[s];
            if (flag != 0) {
                // A flag of 1 answers true and -1 answers false, without querying the graph again.
                return flag > 0;
            }

            V v1 = vertices.get(source);
            V v2 = vertices.get(target);

            E edge = graph.getEdge(v1, v2);
            if (edge == null) {
                edgeMatrixFlags[s] = -1;
                return false;
            } else {
                edgeMatrixFlags[s] = 1;
                edgeMatrix[s] = edge;
                return true;
            }
        } else {
            V v1 = vertices.get(source);
            V v2 = vertices.get(target);
            return graph.containsEdge(v1, v2);
        }
    }
}
