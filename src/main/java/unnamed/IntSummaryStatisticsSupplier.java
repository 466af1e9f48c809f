/*
 * Stateless singleton Supplier: INSTANCE is shared, but each get() call builds a new, empty
 * IntSummaryStatistics, so callers never share accumulated counts.
 */
package unnamed;

import java8.util.function.Supplier;
import java8.util.IntSummaryStatistics;

public final class IntSummaryStatisticsSupplier implements Supplier<IntSummaryStatistics> {

  public static final IntSummaryStatisticsSupplier INSTANCE
      = new IntSummaryStatisticsSupplier();

  public static Supplier<IntSummaryStatistics> getInstance() {
    return INSTANCE;
  }

  @Override
  public IntSummaryStatistics get() {
    return new IntSummaryStatistics();
  }

}
