package unnamed;

import com.alibaba.dalrinia.core.FfiConverterBoolean;

public final class LongMath {
  /**
   * Returns {@code a + b}; the result wraps around on overflow. The converter argument is not used.
   */
  public static long add(FfiConverterBoolean converter, long a, long b) {
    // Overflow wraps: Long.MAX_VALUE + 1 yields Long.MIN_VALUE.
    long result = a + b;
    return result;
  }
}
