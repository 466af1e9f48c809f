/*
 * Adapts MaterialDynamicColors.c2 to a raw Function by casting each argument to wq3, so any other
 * argument type throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction6 implements Function {

    public DynamicColorFunction6() {
    }

    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.c2((wq3) obj);
    }

    public DynamicColorFunction6(int i) {
    }
}
