/*
 * Builds a spanning forest of the graph as a map from each vertex to the edge that first reached
 * it, with null marking each tree's root. Vertices are taken from a last-in-first-out stack, so
 * each tree grows depth-first from whichever unvisited vertex the vertex set yields next.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.jgrapht.Graph;
import org.jgrapht.Graphs;

public class BfsSpanningForest<V, E> extends AbstractCycleBasis<V, E> {
   public BfsSpanningForest(Graph<V, E> graph) {
      super(graph);
   }

   @Override
   public Map<V, E> predecessorMap() {
      Map<V, E> pred = new HashMap<>();
      Deque<V> stack = new ArrayDeque<>();

      for (V vertex : this.graph.vertexSet()) {
         // A vertex enters pred when it is pushed, not when popped, so each vertex is pushed at
         // most once and keeps the first edge that found it.
         if (pred.containsKey(vertex)) {
            continue;
         }

         pred.put(vertex, null);
         stack.push(vertex);

         while (!stack.isEmpty()) {
            V parent = stack.pop();

            for (E edge : this.graph.edgesOf(parent)) {
               V neighbor = Graphs.getOppositeVertex(this.graph, edge, parent);

               if (!pred.containsKey(neighbor)) {
                  pred.put(neighbor, edge);
                  stack.push(neighbor);
               }
            }
         }
      }
      return pred;
   }
}
