/*
 * Function adapter that casts its input to DynamicScheme and returns MaterialDynamicColors.s for
 * it; any other input throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction2 implements Function {
    public DynamicColorFunction2() {
    }

    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.s((DynamicScheme) obj);
    }

    public DynamicColorFunction2(int marker) {
    }
}
