/*
 * Adapts a color lookup into a java.util.function.Function: apply casts its argument to
 * DynamicColorScheme and returns MaterialDynamicColors.F0's result.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction5 implements Function {
    public DynamicColorFunction5() {}

    @Override
    public final Object apply(Object dynamicScheme) {
        return MaterialDynamicColors.F0((DynamicColorScheme) dynamicScheme);
    }

    public DynamicColorFunction5(int i) {}
}
