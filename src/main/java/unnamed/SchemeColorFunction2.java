/*
 * Ignores its argument and returns q2() from the MaterialDynamicColors instance given at
 * construction, calling it again on each apply.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorFunction2 implements Function {
  public final MaterialDynamicColors dynamicColors;

  public SchemeColorFunction2(final MaterialDynamicColors materialDynamicColors) {
    this.dynamicColors = materialDynamicColors;
  }

  @Override
  public final Object apply(final Object o) {
    return this.dynamicColors.q2();
  }
}
