/*
 * Function that ignores its argument and returns whatever r3() yields from the
 * MaterialDynamicColors instance given at construction.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorMapper3 implements Function {
    public final MaterialDynamicColors dynamicColors;

    public DynamicColorMapper3(final MaterialDynamicColors materialDynamicColors) {
        this.dynamicColors = materialDynamicColors;
    }

    @Override
    public final Object apply(final Object o) {
        return this.dynamicColors.r3();
    }
}
