/*
 * Extends a weighted graph with per-query path results, each carrying a total cost and a weight
 * lookup for its edges.
 */
package unnamed;

import java.util.Map;

public interface WeightedPath<V, E> extends WeightedGraph<V, E> {
   PathInfo<E> getPathInfo(PathQuery<V, E> query);

   /**
    * Builds the full PathInfo for the query and keeps only its cost.
    */
   default double weightOf(PathQuery<V, E> queryEdge) {
      return this.getPathInfo(queryEdge).getCost();
   }

   /**
    * The cost is passed in and stored as given, not computed from the weights map.
    */
   public static class CostPathInfo<E> extends ImmutableWeightLookup<E> implements PathInfo<E> {
      public double cost;

      public CostPathInfo(double cost, Map<E, Double> weights) {
         super(weights);
         this.cost = cost;
      }

      @Override
      public double getCost() {
         return this.cost;
      }
   }

   public interface PathInfo<E> extends WeightLookup<E> {
      double getCost();
   }
}
