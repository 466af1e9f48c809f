package unnamed;

import com.alibaba.dalrinia.core.BooleanConverter;

public final class LongMath {
  /**
   * Returns {@code a + b}; the result wraps around on overflow. The converter argument is not used.
   */
  public static long add(BooleanConverter converter, long a, long b) {
    // Overflow wraps: Long.MAX_VALUE + 1 yields Long.MIN_VALUE.
    return a + b;
  }

  /** The converters' other names for {@link #add}. */
  public static long addSizes(BooleanConverter converter, long a, long b) {
    return add(converter, a, b);
  }

  public static long plus(BooleanConverter converter, long a, long b) {
    return add(converter, a, b);
  }

  public static long plusSizes(BooleanConverter converter, long a, long b) {
    return add(converter, a, b);
  }

  public static long sum(BooleanConverter converter, long a, long b) {
    return add(converter, a, b);
  }
}
