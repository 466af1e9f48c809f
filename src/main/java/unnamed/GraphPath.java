/*
 * Describes a path through a jgrapht Graph by its weight, end vertices and either its vertex list
 * or its edge list. The default getEdgeList is derived from getVertexList and the default
 * getVertexList from getEdgeList, so an implementation must override at least one of them or the
 * two call each other without end.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;

public interface GraphPath<V, E> {
    double getWeight();

    Graph<V, E> getGraph();

    V getStartVertex();

    V getEndVertex();

    default List<E> getEdgeList() {
        List<V> vertexList = this.getVertexList();
        // A path of zero or one vertex has no edges.
        if (vertexList.size() < 2) {
            return Collections.EMPTY_LIST;
        }
        Graph<V, E> g = this.getGraph();
        ArrayList<E> edgeList = new ArrayList<E>();

        Iterator<V> it = vertexList.iterator();
        V prev = it.next();
        while (it.hasNext()) {
            V next = it.next();
            // Takes the graph's edge between each consecutive pair; vertices [a, b, c] give edges
            // a-b then b-c.
            edgeList.add(g.getEdge(prev, next));
            prev = next;
        }

        return edgeList;
    }

    default public int getLength() {
        return this.getEdgeList().size();
    }

    default public List<V> getVertexList() {
        List<E> edgeList = this.getEdgeList();
        if (!edgeList.isEmpty()) {
            Graph<V, E> g = this.getGraph();
            ArrayList<V> vertexList = new ArrayList<V>();
            Object startingVertex = this.getStartVertex();
            vertexList.add((V) startingVertex);
            Iterator<E> iter = edgeList.iterator();
            while (iter.hasNext()) {
                // Steps across each edge to its far end from the current vertex; start a with
                // edges a-b, b-c yields [a, b, c].
                Object endVertex = Graphs.getOppositeVertex(g, iter.next(), (V) startingVertex);
                vertexList.add((V) endVertex);
                startingVertex = endVertex;
            }

            return vertexList;
        }

        // With no edges, the path is the single start vertex only when start equals end, otherwise
        // empty.
        V v = this.getStartVertex();
        if (v != null && v.equals(this.getEndVertex())) {
            return Collections.singletonList(v);
        } else {
            return Collections.EMPTY_LIST;
        }
    }
}
