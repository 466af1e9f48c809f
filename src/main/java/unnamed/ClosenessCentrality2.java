/*
 * Scores each vertex by summing 1 / path weight to every other vertex, with paths from the aeb
 * object that d() returns. Each c() call puts the scores into a new HashMap.
 */
package unnamed;

import java.util.HashMap;

import org.jgrapht.Graph;

public final class ClosenessCentrality2<V, E> extends ia1<V, E> {
   public ClosenessCentrality2(Graph<V, E> graph) {
      super(graph, false, true);
   }

   public ClosenessCentrality2(Graph<V, E> graph, boolean incoming, boolean normalize) {
      super(graph, incoming, normalize);
   }

   @Override
   public void c() {
      this.d = new HashMap<>();
      aeb<V, E> algorithm = this.d();
      int size = this.a.vertexSet().size();

      for (V vertex : this.a.vertexSet()) {
         aeb.a_2<V, E> paths = algorithm.getPaths(vertex);
         double sum = 0.0;

         for (V other : this.a.vertexSet()) {
            if (!other.equals(vertex)) {
               sum += 1.0 / paths.getWeight(other);
            }
         }

         // Normalising needs the c flag and at least two vertices, and it averages over the other
         // vertices. For example, distances 1 and 2 among 3 vertices give 1.5 / 2 = 0.75.
         if (this.c && size > 1) {
            this.d.put(vertex, sum / (size - 1));
         } else {
            this.d.put(vertex, sum);
         }
      }
   }
}
