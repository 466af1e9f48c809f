/*
 * Graph view that stores one value per node, not per edge, with sets of all nodes, sources and
 * targets and an iterator over a node's incident endpoint pairs.
 */
package unnamed;

import com.google.common.graph.EndpointPair;

import java.util.Iterator;
import java.util.Set;

import javax.annotation.CheckForNull;

@MayBeNull
public interface EdgeValuedGraph<N, V> {

    Set<N> nodes();

    Set<N> sources();

    Set<N> targets();

    void putValue(N node, V value);

    @CheckForNull
    V getValue(N node);

    @CheckForNull
    @BuilderMethod
    V removeValue(N node);

    void removeNode(N node);

    Iterator<EndpointPair<N>> incidentEdges(N node);

    @CheckForNull
    @BuilderMethod
    V replaceValue(N node, V value);
}
