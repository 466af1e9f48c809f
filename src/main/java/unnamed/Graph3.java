/*
 * Declares read queries on a graph with vertex type V and edge type E.
 */
package unnamed;

import java.util.Set;

public interface Graph3<V, E> {
    double getDistance(V v, V v2);

    Set<V> getIsolatedVertices();

    Set<E> getEdges();

    Set<V> getVertices();

    double getTotalWeight();
}
