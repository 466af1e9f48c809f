/*
 * Function returning the palette field of its argument, which must be a ColorSchemeModel or the
 * cast throws.
 */
package unnamed;

import java.util.function.Function;

public final class ValueExtractor2 implements Function {
  public ValueExtractor2() {}

  @Override // java.util.function.Function
  public final Object apply(Object obj) {
    return ((ColorSchemeModel)obj).palette;
  }

  public ValueExtractor2(int i) {}
}
