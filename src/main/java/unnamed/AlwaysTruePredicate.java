/*
 * Raw Predicate whose test accepts every object, including null, by always returning true.
 */
package unnamed;

import java.util.function.Predicate;

public final class AlwaysTruePredicate implements Predicate {

  public AlwaysTruePredicate() {}

  @Override
  public final boolean test(Object obj) {
    return true;
  }

  public AlwaysTruePredicate(int i) {}

}
