package unnamed;

import java.util.function.Function;

/**
 * A function that returns the value of a collection cell.
 */
public final class EntryValueFunction2 implements Function {
  public EntryValueFunction2() {}

  @Override
  public final Object apply(Object cell) {
    // Throws ClassCastException for any other type.
    return ((com.google.common.collect.f.c) cell).c();
  }

  /**
   * The int argument is ignored.
   */
  public EntryValueFunction2(int i) {}
}
