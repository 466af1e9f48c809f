/*
 * Raw Predicate that casts each object to ItemStateHolder.HiddenState and returns
 * ItemStateHolder.accepts for it.
 */
package unnamed;

import java.util.function.Predicate;

public final class PredicateFilter implements Predicate {

  public PredicateFilter() {}

  @Override
  public final boolean test(Object obj) {
    return ItemStateHolder.accepts((ItemStateHolder.HiddenState) obj);
  }

  public PredicateFilter(int i) {}

}
