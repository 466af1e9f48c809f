/*
 * Function that casts its input to DynamicColorScheme and returns MaterialDynamicColors.W0 for it.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorFunction2 implements Function {
    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.W0((DynamicColorScheme) obj);
    }
}
