package unnamed;

import java.util.function.Function;

/**
 * A function that returns the value held by a {@link DynamicScheme}.
 */
public final class FieldFunction implements Function {
  public FieldFunction() {}

  @Override
  public final Object apply(Object schemeWrapper) {
    // Throws ClassCastException for any other type.
    return ((DynamicScheme) schemeWrapper).value;
  }

  /**
   * The int argument is ignored.
   */
  public FieldFunction(int i) {}
}
