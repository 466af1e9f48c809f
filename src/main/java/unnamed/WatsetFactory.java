/*
 * The default method gives the first builder to the Watset builder's c and the second to its b. It
 * then applies the configured builder to the graph and returns the result.
 */
package unnamed;

import org.jgrapht.Graph;
import org.jgrapht.graph.DefaultWeightedEdge;
import org.nlpub.watset.graph.Watset;

public interface WatsetFactory<V, E> {
    default Watset<V, E> createWatset(ClusterBuilder<V, E, ?> quality, ClusterBuilder<ValueSupplier<V>, DefaultWeightedEdge, ?> clusterSupplier, Graph<V, E> graph) {
        Watset.Builder build = new Watset.Builder<>();
        build.c(quality);
        build.b(clusterSupplier);
        Watset<V, E> apply = build.apply(graph);
        return apply;
    }
}
