/*
 * Feeds one double into a DoubleSummaryStatistics passed as an Object. One shared instance is
 * exposed, and the int constructor ignores its argument.
 */
package unnamed;

import java8.util.DoubleSummaryStatistics;

public final class DoubleSummaryAccumulator implements ObjDoubleSink {
  public static final DoubleSummaryAccumulator INSTANCE = new DoubleSummaryAccumulator(0);

  public DoubleSummaryAccumulator() {}


  public static ObjDoubleSink getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object s, double v) {
    ((DoubleSummaryStatistics) s).accept(v);
  }

  public DoubleSummaryAccumulator(int ignored) {}
}
