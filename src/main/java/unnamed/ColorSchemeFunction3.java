/*
 * Function adapter that casts its input to DynamicColorScheme and returns MaterialDynamicColors.U
 * of it; other input types fail with ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class ColorSchemeFunction3 implements Function {
    public ColorSchemeFunction3() {
    }

    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.U((DynamicColorScheme) obj);
    }

    public ColorSchemeFunction3(int ignored) {
    }
}
