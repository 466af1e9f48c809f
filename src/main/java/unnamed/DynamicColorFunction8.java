/*
 * Adapts a stored MaterialDynamicColors to java.util.function.Function. apply casts its argument
 * to wq3, which throws ClassCastException for other types, then returns b3() of the stored object
 * without using that argument.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction8 implements Function {
   public final MaterialDynamicColors dynamicColors;

   public DynamicColorFunction8(MaterialDynamicColors dynamicColors) {
      this.dynamicColors = dynamicColors;
   }

   @Override
   public final Object apply(Object value) {
      MaterialDynamicColors colors = this.dynamicColors;
      wq3 scheme = (wq3) value;
      return colors.b3();
   }
}
