/*
 * Ignores its argument and returns whatever V2() yields on the stored MaterialDynamicColors,
 * calling it afresh on every apply instead of caching the result.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorsFunction implements Function {
    public final MaterialDynamicColors dynamicColors;

    public DynamicColorsFunction(MaterialDynamicColors materialDynamicColors) {
        this.dynamicColors = materialDynamicColors;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return this.dynamicColors.V2();
    }
}
