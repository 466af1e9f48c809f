/*
 * Four static helpers, two over int and two over long, each passing both arguments unchanged to a
 * static method of kotlin.comparisons.g and returning that method's result.
 */
package unnamed;

import kotlin.SinceKotlin;

public final class MinMaxKt {
  @InlineOnlyMember
  @WasExperimentalApi(markerClass = kotlin.e.class)
  @SinceKotlin(version = "1.5")
  public static final int minInt(int a, int b) {
    // No checks or conversions happen here, so equal or extreme inputs give whatever g.b returns;
    // the other three bodies follow the same shape.
    return kotlin.comparisons.g.b(a, b);
  }

  @InlineOnlyMember
  @WasExperimentalApi(markerClass = kotlin.e.class)
  @SinceKotlin(version = "1.5")
  public static final long minLong(long a, long b) {
    return kotlin.comparisons.g.j(a, b);
  }

  @InlineOnlyMember
  @WasExperimentalApi(markerClass = kotlin.e.class)
  @SinceKotlin(version = "1.5")
  public static final int maxInt(int a, int b) {
    return kotlin.comparisons.g.n(a, b);
  }

  @InlineOnlyMember
  @WasExperimentalApi(markerClass = kotlin.e.class)
  @SinceKotlin(version = "1.5")
  public static final long maxLong(long a, long b) {
    return kotlin.comparisons.g.v(a, b);
  }
}
