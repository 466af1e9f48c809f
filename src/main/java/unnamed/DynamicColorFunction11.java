/*
 * Adapts a static MaterialDynamicColors call to java.util.function.Function by casting the
 * argument to DynamicScheme.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction11 implements Function {
    @Override
    public final Object apply(Object scheme) {
        return MaterialDynamicColors.x0((DynamicScheme)scheme);
    }
}
