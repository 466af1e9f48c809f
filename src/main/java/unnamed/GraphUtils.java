/*
 * Two static helpers, each passing its arguments straight to a Guava Graphs method and returning
 * that method's result unchanged.
 */
package unnamed;

import com.google.common.graph.Graphs;

import java.util.Set;

@ApiMarker
@NonNullByDefault
public abstract class GraphUtils {
    public GraphUtils() {
    }

    public static <N> Set<N> getReachableNodes(NodeGraph<N> nodeGraph, N node) {
        return Graphs.p(nodeGraph, node);
    }

    public static <N> NodeGraph<N> transpose(NodeGraph<N> graph) {
        return Graphs.r(graph);
    }

    public GraphUtils(int i) {
    }
}
