/*
 * Casts the input to wq3 and returns its i field; any other type throws ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class ItemFieldExtractor implements Function {
  public ItemFieldExtractor() {}

  public ItemFieldExtractor(int i) {}

  @Override
  public final Object apply(Object item) {
    return ((wq3) item).i;
  }
}
