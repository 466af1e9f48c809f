/*
 * Base for sequences of vertex sets from a jgrapht graph. Subclasses fill sets in
 * computeComponents, which both iterators call before reading sets.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.jgrapht.Graph;

public abstract class GraphSetSequence<V, E> implements SetIterable<V, E> {
    public final Graph<V, E> graph;
    public final long timeoutNanos;

    public List<Set<V>> sets;
    // size of the sets returned by iteratorOfSize()
    public int size;
    public boolean finished;

    public GraphSetSequence(Graph<V, E> graph, long timeout, TimeUnit timeoutUnit) {
        this.graph = Objects.requireNonNull(graph, "Graph cannot be null");
        // A timeout of 0 means no limit (Long.MAX_VALUE nanoseconds). A negative timeout converts
        // to negative nanoseconds and is rejected by the check below.
        this.timeoutNanos = (timeout == 0) ? Long.MAX_VALUE : timeoutUnit.toNanos(timeout);
        if (timeoutNanos < 1) {
            Preconditions2.fail("Invalid timeout, must be positive");
        }
        this.finished = false;
    }

    public boolean isFinished() {
        return finished;
    }

    public Iterator<Set<V>> iteratorOfSize() {
        computeComponents();

        // Keeps only sets whose size equals the size field, which stays 0 unless it is assigned.
        return sets.stream()
                .filter(set -> set.size() == size) // Filter sets by size
                .iterator(); // Return iterator
    }

    @Override
    public Iterator<Set<V>> iterator() {
        computeComponents();

        return sets.iterator();
    }

    public abstract void computeComponents();
}
