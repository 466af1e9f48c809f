/*
 * Collects the settings for a Network: directedness, parallel edges, self loops, node and edge
 * order, and expected node and edge counts. build hands the builder itself to NetworkImpl. copyOf
 * copies directedness, both flags and both orders from an existing network, but not the expected
 * counts. nodeOrder and edgeOrder change only the static generic types through an unchecked cast
 * and return this same builder, not a copy.
 */
package unnamed;

import com.selrovel.protocol.network.Network;
import com.google.common.base.Optional;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.Graphs;

import java.util.Objects;

@MayBeNull
@NonNullByDefault
public final class NetworkConfigBuilder<N, E> extends AbstractGraphBuilder<N> {
    public boolean allowsParallelEdges = false;
    public ElementOrder<? super E> edgeOrder = ElementOrder.d();
    /**
     * Stays absent until setExpectedEdgeCount is called.
     */
    public Optional<Integer> expectedEdgeCount = Optional.absent();

    public NetworkConfigBuilder(boolean directed) {
        super(directed);
    }

    public static NetworkConfigBuilder<Object, Object> createDirected() {
        return new NetworkConfigBuilder<>(true);
    }

    public static <N, E> NetworkConfigBuilder<N, E> copyOf(Network2<N, E> network2) {
        NetworkConfigBuilder builder = new NetworkConfigBuilder<>(network2.isDirected());
        builder.allowsParallelEdges = network2.allowsParallelEdges();
        builder.allowsSelfLoops = network2.allowsSelfLoops();
        ElementOrder<N> nodeOrder = network2.nodeOrder();
        // A null order reported by the source network throws NullPointerException instead of being
        // stored.
        Objects.requireNonNull(nodeOrder);
        builder.nodeOrder = nodeOrder;
        ElementOrder<E> edgeOrder = network2.edgeOrder();
        Objects.requireNonNull(edgeOrder);
        builder.edgeOrder = edgeOrder;
        return builder;
    }

    public static NetworkConfigBuilder<Object, Object> createUndirected() {
        return new NetworkConfigBuilder<>(false);
    }

    @BuilderMethod
    public NetworkConfigBuilder<N, E> setAllowsParallelEdges(boolean allowsParallelEdges2) {
        this.allowsParallelEdges = allowsParallelEdges2;
        return this;
    }

    @BuilderMethod
    public NetworkConfigBuilder<N, E> setAllowsSelfLoops(boolean allowsSelfLoops2) {
        this.allowsSelfLoops = allowsSelfLoops2;
        return this;
    }

    public <N1 extends N, E1 extends E> Network<N1, E1> build() {
        return new NetworkImpl<>(this, 0);
    }

    public final <N1 extends N, E1 extends E> NetworkConfigBuilder<N1, E1> castUnchecked() {
        // Only the static types change; callers keep working with the same object and its
        // settings.
        return (NetworkConfigBuilder<N1, E1>) this;
    }

    public <E1 extends E> NetworkConfigBuilder<N, E1> edgeOrder(ElementOrder<E1> order) {
        Objects.requireNonNull(order);
        this.edgeOrder = (ElementOrder) order;
        return castUnchecked();
    }

    @BuilderMethod
    public NetworkConfigBuilder<N, E> setExpectedEdgeCount(int i) {
        Graphs.d(i);
        // The int is boxed into a present Optional, which replaces any earlier value.
        this.expectedEdgeCount = Optional.of(i);
        return this;
    }

    public <N1 extends N> NetworkConfigBuilder<N1, E> nodeOrder(ElementOrder<N1> order) {
        Objects.requireNonNull(order);
        this.nodeOrder = (ElementOrder) order;
        return castUnchecked();
    }

    public <N1 extends N, E1 extends E> ImmutableNetwork.Builder<N1, E1> toGraphBuilderView() {
        // The returned builder wraps this configuration object.
        return new ImmutableNetwork.Builder<>(this);
    }

    @BuilderMethod
    public NetworkConfigBuilder<N, E> setExpectedNodeCount(int i) {
        Graphs.d(i);
        this.expectedNodeCount = Optional.of(i);
        return this;
    }
}
