/*
 * Enumerates the maximal cliques of a simple graph by Bron–Kerbosch style backtracking under a
 * deadline. computeComponents runs the search only while sets is null, calls Preconditions2.fail
 * for a graph that is not simple, and starts extendClique with an empty clique, every vertex as a
 * candidate and nothing excluded. Each maximal clique is stored in sets as its own HashSet, and
 * size keeps the largest clique size seen. Once the deadline passes, finished is set to true and
 * each recursion level returns at its next time check.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.jgrapht.Graph;
import org.jgrapht.GraphTests;

public class BoundedCliqueFinder<V, E> extends GraphSetSequence<V, E> {
   public BoundedCliqueFinder(Graph<V, E> graph) {
      super(graph, 0L, TimeUnit.SECONDS);
   }

    public static boolean hasEdge(BoundedCliqueFinder finder, Object source, Object target) {
        return finder.graph.containsEdge(source, target);
    }

   @Override
   public boolean isFinished() {
      return this.finished;
   }

   @Override
   public void computeComponents() {
      if (this.sets == null) {
         if (GraphTests.isSimple(this.graph)) {
            this.sets = new ArrayList();

            long deadline;
            try {
               // If timeoutNanos is so large that the sum overflows, the deadline becomes
               // Long.MAX_VALUE instead.
               deadline = Math.addExact(System.nanoTime(), this.timeoutNanos);
            } catch (ArithmeticException e) {
               deadline = Long.MAX_VALUE;
            }

            this.extendClique(new ArrayList(), new ArrayList(this.graph.vertexSet()), new ArrayList(), deadline);
         } else {
            Preconditions2.fail("Graph must be simple");
         }
      }
   }

    /**
     * currentClique is grown and shrunk in place, so it holds the same vertices on return as on
     * entry, while v leaves candidates and joins excluded on each pass.
     */
    public final void extendClique(List<V> currentClique, List<V> candidates, List<V> excluded, long timeoutNs) {
        // An excluded vertex adjacent to every candidate means no new maximal clique can come from here
        for (V u : excluded) {
            if (candidates.stream().allMatch(new EdgeContainsPredicate(this, u))) {
                return;
            }
        }
        // Iterates over a copy because candidates loses v on every pass.
        for (V v : new ArrayList<>(candidates)) {
            // Subtracting before comparing keeps the test correct even if nanoTime wraps around.
            if (timeoutNs - System.nanoTime() < 0) {
                finished = true;
                return;
            }
            List<V> oldNotI = new ArrayList<>();
            List<V> oldNeighbors = new ArrayList<>();
            currentClique.add(v);
            candidates.remove(v);
            // Add all candidates that are neighbors of v to old_not_i
            for (V w : candidates) {
                if (this.graph.containsEdge(v, w)) {
                    oldNotI.add(w);
                }
            }
            // Add all not-items that are neighbors of v to old_neighbors
            for (V w : excluded) {
                if (this.graph.containsEdge(v, w)) {
                    oldNeighbors.add(w);
                }
            }
            // No neighbor among candidates or excluded means nothing can extend this clique, so it
            // is maximal.
            if (oldNotI.isEmpty() && oldNeighbors.isEmpty()) {
                Set<V> c = new HashSet<>(currentClique);
                sets.add(c);
                size = Math.max(size, c.size());
            } else {
                extendClique(currentClique, oldNotI, oldNeighbors, timeoutNs);
            }
            // Moving v to excluded keeps later branches from listing cliques that contain v again.
            excluded.add(v);
            currentClique.remove(v);
        }
    }

    public BoundedCliqueFinder(Graph<V, E> graph, long timeout, TimeUnit unit) {
        super(graph, timeout, unit);
    }
}
