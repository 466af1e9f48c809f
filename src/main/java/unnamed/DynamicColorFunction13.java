/*
 * Function that casts its argument to DynamicScheme and returns MaterialDynamicColors.b1 for it;
 * other argument types throw ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction13 implements Function {
   public DynamicColorFunction13() {
   }

   @Override
   public final Object apply(Object obj) {
      return MaterialDynamicColors.b1((DynamicScheme) obj);
   }

   public DynamicColorFunction13(int i) {
   }
}
