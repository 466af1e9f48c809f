/*
 * Enumerates the maximal cliques of a simple graph with the pivoting Bron–Kerbosch recursion. Each
 * clique goes into the inherited sets list, and size tracks the largest one. computeComponents
 * runs the search once, on first call. The search stops early and sets finished if the deadline
 * built from the inherited timeout passes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jgrapht.Graph;
import org.jgrapht.GraphTests;
import org.jgrapht.Graphs;

public class BronKerboschCliques<V, E> extends GraphSetSequence<V, E> {
    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void computeComponents() {
        // sets doubles as the already-computed flag, so repeated calls do nothing.
        if (sets == null) {
            if (GraphTests.isSimple(graph)) {
                sets = new ArrayList<>();
                long limitNanos = Long.MAX_VALUE;

                try {
                    limitNanos = Math.addExact(System.nanoTime(), super.timeoutNanos);
                } catch (ArithmeticException e) {
                    // on overflow no time limit applies
                }

                bronKerbosch(new HashSet<>(graph.vertexSet()), new HashSet<>(), new HashSet<>(), limitNanos);
            } else {
                Preconditions2.fail("Graph must be simple");
            }
        }
    }

    /**
     * Picks, from candidates and excluded vertices, the one with the most neighbours inside
     * candidates. Ties keep the first vertex seen, and the result is null only when both sets are
     * empty.
     */
    public final V choosePivot(Set<V> candidates, Set<V> not) {
        int maxDeg = -1;
        V maxVertex = null;

        for (Iterator<V> it = Stream.concat(candidates.stream(), not.stream()).iterator(); it.hasNext(); ) {
            V vertex = it.next();
            int deg = 0;

            for (E e : graph.edgesOf(vertex)) {
                if (candidates.contains(Graphs.getOppositeVertex(graph, e, vertex))) {
                    deg++;
                }
            }

            if (deg > maxDeg) {
                maxDeg = deg;
                maxVertex = vertex;
            }
        }

        return maxVertex;
    }

    public void bronKerbosch(Set<V> candidates, Set<V> partial, Set<V> not, long timeout) {
        if (!candidates.isEmpty() || !not.isEmpty()) {
            // The deadline is compared by subtraction so that nanoTime wraparound does not break
            // the check.
            if ((timeout - System.nanoTime()) < 0) {
                this.finished = true;
                return;
            }

            //Choose pivot from candidates and not
            V pivot = choosePivot(candidates, not);
            Set<V> pivotNeighbours = new HashSet<>();

            for (E e : graph.edgesOf(pivot)) {
                pivotNeighbours.add(Graphs.getOppositeVertex(graph, e, pivot));
            }

            // Only candidates outside the pivot's neighbourhood are branched on. Iterating this
            // copy also lets candidates be changed inside the loop.
            Set<V> toVisit = new HashSet<>();
            for (V v : candidates) {
                if (!pivotNeighbours.contains(v)) {
                    toVisit.add(v);
                }
            }

            for (V v : toVisit) {
                Set<V> neighbours = new HashSet<>();

                for (E e : graph.edgesOf(v)) {
                    neighbours.add(Graphs.getOppositeVertex(graph, e, v));
                }

                Set<V> newCandidates = candidates.stream().filter(neighbours::contains).collect(Collectors.toSet());
                Set<V> newNot = not.stream().filter(neighbours::contains).collect(Collectors.toSet());
                Set<V> newPartial = new HashSet<>(partial);

                newPartial.add(v);

                bronKerbosch(newCandidates, newPartial, newNot, timeout);

                // Moving v from candidates to not after its branch stops later branches from
                // reporting cliques that contain v again.
                candidates.remove(v);
                not.add(v);
            }
        } else {
            // With both sets empty, partial cannot grow and no excluded vertex extends it, so it
            // is maximal and a copy is stored.
            Set<V> set = new HashSet<>(partial);
            sets.add(set);
            size = Math.max(size, set.size());
        }
    }

    public BronKerboschCliques(Graph<V, E> graph) {
        super(graph, 0L, TimeUnit.SECONDS);
    }

    public BronKerboschCliques(Graph<V, E> graph, long timeout, TimeUnit unit) {
        super(graph, timeout, unit);
    }

    public BronKerboschCliques(Graph graph, long timeout, TimeUnit unit, int ignored) {
        super(graph, timeout, unit);
    }
}
