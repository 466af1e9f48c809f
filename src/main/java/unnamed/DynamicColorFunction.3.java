package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Function adapter whose argument must be a wq3, else the cast throws ClassCastException.
 */
public final class DynamicColorFunction implements Function {
    public DynamicColorFunction() {
    }

    @Override
    public final Object apply(Object dynamicScheme) {
        return MaterialDynamicColors.a0((wq3) dynamicScheme);
    }

    /**
     * The int argument is ignored.
     */
    public DynamicColorFunction(int i) {
    }
}
