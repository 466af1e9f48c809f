/*
 * Casts its argument to ColorScheme and returns MaterialDynamicColors.C1 for it; the int
 * constructor ignores its argument.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorFactoryFunction implements Function
{
    public SchemeColorFactoryFunction() {
    }

    @Override
    public final Object apply(final Object o) {
        return MaterialDynamicColors.C1((ColorScheme)o);
    }

    public SchemeColorFactoryFunction(int i) {
    }
}
