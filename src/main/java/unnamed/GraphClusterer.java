package unnamed;

import org.jgrapht.Graph;

/**
 * Interface to cluster the vertices of a graph.
 *
 * @param <V> the type of the vertices
 * @param <E> the type of the edges
 */
public interface GraphClusterer<V, E> {
    VertexClustering<V, E> cluster(Graph<V, E> graph);
}
