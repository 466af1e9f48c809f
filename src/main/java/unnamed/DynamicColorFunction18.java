/*
 * Adapts MaterialDynamicColors.l1 to a raw java.util.function.Function: apply casts its argument
 * to DynamicScheme, so any other type throws ClassCastException, and neither constructor keeps
 * state.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction18 implements Function {
    public DynamicColorFunction18() {}

    @Override
    public final Object apply(Object scheme) {
        return MaterialDynamicColors.l1((DynamicScheme) scheme);
    }

    public DynamicColorFunction18(int i) {}
}
