/*
 * Wraps a MaterialDynamicColors lookup as a java.util.function.Function: apply casts its argument
 * to wq3 and returns MaterialDynamicColors.m0 of it.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorMapper4 implements Function {
    public DynamicColorMapper4() {
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The unchecked cast throws ClassCastException for any argument that is not a wq3.
        return MaterialDynamicColors.m0((wq3) obj);
    }

    public DynamicColorMapper4(int i) {
    }
}
