/*
 * Performs a random walk: each next call picks an outgoing edge of the current vertex and returns
 * the vertex derived from that edge, which becomes the new current vertex. Edges are chosen in
 * proportion to their weights, or uniformly when weighted is false. The walk ends when the visit
 * budget reaches zero or the current vertex has no outgoing edge. The same Random is used for the
 * whole walk, so a seeded Random repeats the path when the graph iterates its vertices and edges
 * in the same order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;
import org.jgrapht.traverse.AbstractGraphIterator;

public class RandomWalkGraphIterator<V, E> extends AbstractGraphIterator<V, E> {
   public final boolean weighted;
   public long remaining;
   public V current;
   public boolean done;
   public Random random;

   public RandomWalkGraphIterator(Graph<V, E> graph) {
      this(graph, null, true);
   }

   public RandomWalkGraphIterator(Graph<V, E> graph, V startVertex) {
      this(graph, startVertex, true);
   }

   public RandomWalkGraphIterator(Graph<V, E> graph, V startVertex, boolean weighted) {
      this(graph, startVertex, weighted, Long.MAX_VALUE);
   }

   public RandomWalkGraphIterator(Graph<V, E> graph, V startVertex, boolean weighted, long maxVisits) {
      this(graph, startVertex, weighted, maxVisits, new Random());
   }

   public RandomWalkGraphIterator(Graph<V, E> graph, V startVertex, boolean weighted, long maxVisits, Random random) {
      super(graph);
      this.f = false;
      this.weighted = weighted;
      // Each step taken lowers the budget by one; the default Long.MAX_VALUE is practically
      // unlimited, and 0 makes the iterator empty from the start.
      this.remaining = maxVisits;
      // Without a start vertex, the walk begins at the first vertex in the vertex set's iteration
      // order. An empty graph leaves current null, so hasNext is false from the start.
      if (startVertex == null) {
         if (graph.vertexSet().size() > 0) {
            this.current = graph.vertexSet().iterator().next();
         }
      } else {
         if (!graph.containsVertex(startVertex)) {
            Preconditions2.fail("graph must contain the start vertex");
            throw null;
         }
         this.current = startVertex;
      }
      this.done = false;
      Objects.requireNonNull(random, "Random number generator cannot be null");
      this.random = random;
   }

   public boolean hasNext() {
      return this.current != null && !this.isLimitReached() && !this.done;
   }

   public V next() {
      if (this.hasNext()) {
         E nextEdge = this.pickEdge(e.outgoingEdgesOf(this.current));
         if (nextEdge != null) {
            V nextVisited = Graphs.k(e, nextEdge, this.current);
            this.decrementRemaining(nextVisited, nextEdge);
            this.e(this.a(nextEdge));
            this.g(this.b(nextVisited));
            this.current = nextVisited;
            return nextVisited;
         } else {
            // A dead end stops the walk but still returns the current vertex one more time, so the
            // last element repeats the vertex reached before it.
            this.done = true;
            return this.current;
         }
      } else {
         EmptyElementUtil.throwEmpty();
         return null;
      }
   }

   public void decrementRemaining(V nextVisited, E nextEdge) {
      --this.remaining;
   }

   public boolean isLimitReached() {
      return this.remaining == 0L;
   }

   public final E pickEdge(Set<? extends E> edges) {
      if (edges.isEmpty()) {
         return null;
      } else {
         ArrayList<E> edgeList = new ArrayList<>(edges);
         int edgeId;
         // Example: weights 1 and 3 give a total of 4, and p = 0.5 sets w = 2. The first edge
         // brings sum to 1 and the second to 4, so edge index 1 is chosen. The do-while runs at
         // least once, so p = 0 always picks the first edge.
         if (this.weighted) {
            Iterator<E> it = edgeList.iterator();
            double p = this.random.nextDouble();
            double w = p * this.totalWeight(edgeList);
            double sum = 0.0D;

            edgeId = -1;
            // walk the cumulative weights until the random threshold is reached
            do {
               sum += e.getEdgeWeight(it.next());
               edgeId++;
            } while (sum < w);
         } else {
            // The choice is uniform over the copied list, whose order follows the edge set's
            // iteration order.
            edgeId = this.random.nextInt(edgeList.size());
         }

         return edgeList.get(edgeId);
      }
   }

   public final double totalWeight(Collection<E> edgeList) {
      double sum = 0.0D;

      for (E edge : edgeList) {
         sum += e.getEdgeWeight(edge);
      }

      return sum;
   }
}
