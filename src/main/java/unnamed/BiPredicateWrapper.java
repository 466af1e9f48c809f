/*
 * Wraps a PairPredicate so that each test call goes through BiPredicates.evaluate, with the stored
 * delegate and both arguments passed on.
 */
package unnamed;

public final class BiPredicateWrapper implements PairPredicate {
   public final PairPredicate delegate;

   public static PairPredicate of(PairPredicate delegate) {
      return new BiPredicateWrapper(delegate);
   }

   public BiPredicateWrapper(PairPredicate delegate) {
      this.delegate = delegate;
   }

   @Override
   public boolean test(Object first, Object second) {
      return BiPredicates.evaluate(this.delegate, first, second);
   }
}
