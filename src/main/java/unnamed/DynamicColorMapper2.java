/*
 * Function that casts its argument to DynamicScheme and returns MaterialDynamicColors.g applied to
 * it. Any other argument type throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorMapper2 implements Function {
    public DynamicColorMapper2() {
    }

    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.g((DynamicScheme) obj);
    }

    /**
     * The int argument is ignored.
     */
    public DynamicColorMapper2(int i) {
    }
}
