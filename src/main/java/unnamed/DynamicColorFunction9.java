/*
 * Function adapter that casts its argument to ColorScheme and returns MaterialDynamicColors.R0 for
 * it; the int constructor ignores its argument.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction9 implements Function {
  public DynamicColorFunction9() {
  }

  @Override
  public final Object apply(Object arg0) {
    return MaterialDynamicColors.R0((ColorScheme) arg0);
  }

  public DynamicColorFunction9(int i) {
  }
}
