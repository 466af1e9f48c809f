/*
 * Stateless Function shared through INSTANCE: it casts its input to Object[] and returns the
 * result of b.q0 on that array, so a non-array input throws ClassCastException.
 */
package unnamed;

import java.util.function.Function;
import java8.util.stream.b;

public final class ArrayStreamFunction implements Function {

  public static final ArrayStreamFunction INSTANCE = new ArrayStreamFunction(0);

  public ArrayStreamFunction() {
  }

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object t) {
    Object[] array = (Object[]) t;
    return b.q0(array);
  }

  public ArrayStreamFunction(int i) {
  }
}
