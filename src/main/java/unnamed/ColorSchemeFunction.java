/*
 * Wraps MaterialDynamicColors.f2 as a Function; neither constructor keeps state, and the int
 * argument is ignored.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class ColorSchemeFunction implements Function {
    public ColorSchemeFunction() {}

    @Override
    public final Object apply(Object obj) {
        // Non-ThemeScheme arguments fail here with ClassCastException.
        return MaterialDynamicColors.f2((ThemeScheme) obj);
    }

    public ColorSchemeFunction(int i) {}
}
