/*
 * Raw Function that casts its argument to int[] and returns b.F0 applied to it; getInstance
 * returns the shared INSTANCE.
 */
package unnamed;

import java.util.function.Function;
import java8.util.stream.b;

public final class IntArrayStreamMapper implements Function {

  public static final IntArrayStreamMapper INSTANCE = new IntArrayStreamMapper(0);

  public IntArrayStreamMapper() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object obj) {
    return b.F0((int[]) obj);
  }

  public IntArrayStreamMapper(int i) {}

}
