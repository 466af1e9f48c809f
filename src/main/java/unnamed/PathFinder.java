/*
 * Finds vertex paths in a jgrapht Graph, either for one source and sink or for one source with
 * per-sink queries afterwards.
 */
package unnamed;

import java.util.List;

import org.jgrapht.Graph;

public interface PathFinder<V, E> {
	List<VertexPath<V, E>> findPaths(V sourceVertex, V sinkVertex);

	SourcePaths<V, E> getPaths(V sourceVertex);

	interface SourcePaths<V, E> {
		Graph<V, E> getGraph();
		V getSourceVertex();
		List<VertexPath<V, E>> getPaths(V sinkVertex);
	}
}
