/*
 * Walks a graph's vertices in degeneracy order, each step taking a vertex of smallest remaining
 * degree. The constructor counts degrees into degreeMap and files each vertex into buckets by
 * degree. pollNextVertex drains the buckets and lowers neighbour degrees. hasNext caches its
 * result in current until next returns it and clears it.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;
import org.jgrapht.traverse.AbstractGraphIterator;

public class DegeneracyIterator<V, E> extends AbstractGraphIterator<V, E> {
   public Set<V>[] buckets;
   public Map<V, Integer> degreeMap;
   public V current;
   public int currentBucket;

   public DegeneracyIterator(Graph<V, E> graph) {
      super(graph);
      this.currentBucket = 0x7FFFFFFF;
      this.degreeMap = new HashMap<>();
      int maxDegree = 0;

      for (V vertex : graph.vertexSet()) {
         int degree = 0;

         // self-loops do not count towards the degree
         for (E edge : graph.edgesOf(vertex)) {
            if (!vertex.equals(Graphs.k(graph, edge, vertex))) {
               degree++;
            }
         }

         this.degreeMap.put(vertex, degree);
         this.currentBucket = Math.min(this.currentBucket, degree);
         maxDegree = Math.max(maxDegree, degree);
      }

      // Covers the empty graph: currentBucket is still Integer.MAX_VALUE here, so it drops to 0,
      // the single bucket stays empty and the first poll returns null.
      this.currentBucket = Math.min(this.currentBucket, maxDegree);
      this.buckets = (Set<V>[])Array.newInstance(Set.class, maxDegree + 1);

      for (int index = 0; index < this.buckets.length; index++) {
         this.buckets[index] = new HashSet<>();
      }

      for (V vertex : graph.vertexSet()) {
         this.buckets[this.degreeMap.get(vertex)].add(vertex);
      }
   }

   @Override
   public boolean f1() {
      return true;
   }

   @Override
   public boolean hasNext() {
      if (this.current != null) {
         return true;
      } else {
         this.current = this.pollNextVertex();
         // When the inherited field b is non-zero, the polled vertex goes through b and then to g;
         // next does the same with f when it hands the vertex out.
         if (this.current != null && this.b != 0) {
            this.g(this.b(this.current));
         }

         return this.current != null;
      }
   }

   @Override
   public void i(boolean crossComponent) {
      if (!crossComponent) {
         Preconditions2.fail("Iterator is always cross-component");
      }
   }

   // removes a vertex of the lowest remaining degree and lowers the degrees of its neighbours
   public final V pollNextVertex() {
      while (this.currentBucket < this.buckets.length && this.buckets[this.currentBucket].isEmpty()) {
         this.currentBucket++;
      }

      if (this.currentBucket < this.buckets.length) {
         Set<V> bucket = this.buckets[this.currentBucket];
         V vertex = bucket.iterator().next();
         bucket.remove(vertex);
         this.degreeMap.remove(vertex);

         for (E edge : this.graph.edgesOf(vertex)) {
            V neighbor = (V)Graphs.k(this.graph, edge, vertex);
            // Polled vertices are removed from degreeMap, so containsKey skips neighbours that
            // were already returned.
            if (!vertex.equals(neighbor) && this.degreeMap.containsKey(neighbor)) {
               int degree = this.degreeMap.get(neighbor);
               // Neighbours sitting at the current bucket are not lowered, so no degree falls
               // below currentBucket and the forward-only scan misses nothing. For the path a-b-c
               // (degrees 1, 2, 1), polling a moves b from 2 to 1, and polling b then leaves c at
               // 1.
               if (degree > this.currentBucket) {
                  this.buckets[degree].remove(neighbor);
                  degree--;
                  this.degreeMap.put(neighbor, degree);
                  this.buckets[degree].add(neighbor);
               }
            }
         }

         return vertex;
      } else {
         return null;
      }
   }

   @Override
   public V next() {
      if (this.hasNext()) {
         V result = this.current;
         this.current = null;
         if (this.b != 0) {
            this.f(this.b(result));
         }

         return result;
      } else {
         // This throws NoSuchElementException, so the return below is not reached.
         EmptyElementUtil.throwEmpty();
         return null;
      }
   }
}
