/*
 * Forwards each graph query to the graph returned by the abstract delegate(), so a subclass
 * supplies only delegate(). Anything not overridden here falls back to AbstractGraph.
 */
package unnamed;

import com.google.common.graph.AbstractGraph;
import com.google.common.graph.ElementOrder;

import java.util.Set;

@MayBeNull
public abstract class ForwardingGraph<N> extends AbstractGraph<N> {
    public ForwardingGraph() {
    }

    public Set<N> nodes() {
        return delegate().nodes();
    }

    public boolean hasEdgeConnecting(
            N nodeU,
            N nodeV
    ) {
        return delegate().hasEdgeConnecting(nodeU, nodeV);
    }

    public ElementOrder<N> j() {
        return delegate().j();
    }

    public Set<vy3<N>> incidentEdges(N node) {
        return delegate().incidentEdges(node);
    }

    public int e(N node) {
        return delegate().e(node);
    }

    public Set<N> a(N node) {
        return delegate().a(node);
    }

    public boolean isDirected() {
        return delegate().isDirected();
    }

    public Set<N> b(N node) {
        return delegate().b(node);
    }

    public int i(N node) {
        return delegate().i(node);
    }

    public Set<N> c(N node) {
        return delegate().c(node);
    }

    public boolean hasEdgeConnecting(vy3<N> endpoints) {
        return delegate().hasEdgeConnecting(endpoints);
    }

    /**
     * This is called again on every query and the result is never cached, so answers stay
     * consistent only if it keeps returning the same graph.
     */
    public abstract NetworkGraph<N> delegate();

    public int k(N node) {
        return delegate().k(node);
    }

    /**
     * Counts edges as the size of the delegate's edge set instead of forwarding a count call. The
     * int size widens to long.
     */
    public long edgeCount() {
        return this.delegate().edges().size();
    }

    public ElementOrder<N> p() {
        return delegate().p();
    }

    public boolean allowsSelfLoops() {
        return delegate().allowsSelfLoops();
    }

    /**
     * Does the same as the no-argument constructor. The int argument is ignored.
     */
    public ForwardingGraph(int i) {
    }
}
