/*
 * Filters elements by the boolean field read in test; neither constructor stores state, so all
 * instances behave alike.
 */
package unnamed;

import java.util.function.Predicate;

/**
 * 带标记谓词：只保留标记位 c 为 true 的元素。
 */
public final class FlaggedEdgePredicate implements Predicate {

   public FlaggedEdgePredicate() {
   }

   @Override
   public final boolean test(Object element) {
      // Elements of any other type throw ClassCastException, and a null element throws
      // NullPointerException.
      return ((org.jgrapht.alg.shortestpath.f.b) element).c;
   }

   public FlaggedEdgePredicate(int i) {
   }
}
