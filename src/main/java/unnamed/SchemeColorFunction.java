/*
 * Function that casts its argument to DynamicScheme and returns MaterialDynamicColors.n for it;
 * any other argument type throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorFunction implements Function {
    public SchemeColorFunction() {}

    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.n((DynamicScheme) obj);
    }

    public SchemeColorFunction(int i) {}
}
