package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.graph.EndpointPair;
import com.google.common.collect.AbstractIterator;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * Yields every edge of the graph as an EndpointPair by walking each node in turn, then that node's
 * successors.
 */
@MayBeNull
public abstract class GraphTraverser<N> extends AbstractIterator<EndpointPair<N>> {

    public final NetworkGraph<N> graph;
    public final Iterator<N> nodes;
    
    @CheckForNull
    public N currentNode;
    
    public Iterator<N> successors;

    public GraphTraverser(NetworkGraph<N> graph) {
        this.currentNode = null;
        // Starting with an empty iterator makes the first computeNext call advance, which requires
        // the current successors to be used up.
        this.successors = ImmutableSet.<N>of().iterator();
        this.graph = graph;
        this.nodes = graph.nodes().iterator();
    }

    public static <N> GraphTraverser<N> of2(NetworkGraph<N> graph) {
        // Directed graphs yield one ordered pair per successor; undirected graphs skip nodes
        // already finished so each edge comes out once.
        return graph.isDirected() ? new DirectedTraverser<>(graph, 0) : new UndirectedTraverser<>(graph);
    }

    // Moves on to the next node and its successors; false once every node has been visited.
    public final boolean advance() {
        // Only valid once the current node's successors are exhausted; calling earlier throws.
        Preconditions.checkState(!successors.hasNext());
        if (!nodes.hasNext()) {
            return false;
        }
        Object next = nodes.next();
        currentNode = (N) next;
        successors = graph.successors((N) next).iterator();
        return true;
    }

    public static final class DirectedTraverser<N> extends GraphTraverser<N> {
        public DirectedTraverser(NetworkGraph<N> graph) {
            super(graph);
        }

        // The int argument is ignored.
        public DirectedTraverser(NetworkGraph<N> graph, int i) {
            super(graph);
        }

        @Override
        @CheckForNull
        public EndpointPair<N> computeNext() {
            do {
                if (successors.hasNext()) {
                    N node = currentNode;
                    Objects.requireNonNull(node);
                    N target = successors.next();
                    return new EndpointPair.Ordered<>(node, target, 0);
                }
            } while (advance());
            endOfData();
            return null;
        }
    }

    public static final class UndirectedTraverser<N> extends GraphTraverser<N> {
        
        @CheckForNull
        public Set<N> visited;

        public UndirectedTraverser(NetworkGraph<N> graph) {
            super(graph);
            this.visited = Sets.y(graph.nodes().size() + 1);
        }

        @Override
        @CheckForNull
        public EndpointPair<N> computeNext() {
            do {
                Objects.requireNonNull(visited);
                while (successors.hasNext()) {
                    N target = successors.next();
                    if (!visited.contains(target)) {
                        N node = currentNode;
                        Objects.requireNonNull(node);
                        return new EndpointPair.Unordered<>(target, node, 0);
                    }
                }
                // The node is marked finished only after all its neighbours are emitted, so later
                // nodes skip the edges already returned to it.
                visited.add(currentNode);
            } while (advance());
            // The set is dropped once iteration ends; computeNext is not called again after
            // endOfData.
            visited = null;
            endOfData();
            return null;
        }
    }
}
