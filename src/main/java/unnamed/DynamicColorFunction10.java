/*
 * Adapts MaterialDynamicColors.q to java.util.function.Function by casting each input to
 * DynamicScheme; any other type throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction10 implements Function {
    public DynamicColorFunction10() {}

    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.q((DynamicScheme) obj);
    }

    public DynamicColorFunction10(int i) {}
}
