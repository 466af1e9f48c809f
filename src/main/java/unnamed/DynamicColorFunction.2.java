package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {

    public DynamicColorFunction() {
    }

    @Override
    public final Object apply(Object dynamicScheme) {
        // The argument must be a ThemeScheme; any other type throws ClassCastException.
        return MaterialDynamicColors.p0((ThemeScheme) dynamicScheme);
    }

    public DynamicColorFunction(int n) {
    }

}
