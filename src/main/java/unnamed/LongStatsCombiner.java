/*
 * BinaryFunction over LongSummaryStatistics that passes both arguments to b.x0 and returns the
 * first, so the result is always the first object passed in. Arguments of any other type throw
 * ClassCastException.
 */
package unnamed;

import java8.util.LongSummaryStatistics;
import java8.util.stream.b;

public final class LongStatsCombiner implements BinaryFunction {
   public static final LongStatsCombiner INSTANCE = new LongStatsCombiner(0);

   public LongStatsCombiner() {
   }

   public static BinaryFunction getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object first, Object second) {
      LongSummaryStatistics statistics = (LongSummaryStatistics) first;
      b.x0(statistics, (LongSummaryStatistics) second);
      return statistics;
   }

   public LongStatsCombiner(int unused) {
   }
}
