/*
 * Function adapter that casts its argument to DynamicColorScheme, passes it to
 * MaterialDynamicColors.a1 and returns the result; the int constructor ignores its argument.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction7 implements Function {

    public DynamicColorFunction7() {}

    @Override
    public final Object apply(Object scheme) {
        return MaterialDynamicColors.a1((DynamicColorScheme) scheme);
    }

    public DynamicColorFunction7(int i) {}
}
