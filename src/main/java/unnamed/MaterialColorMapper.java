/*
 * Function that ignores its argument and returns colors.a3(), using the MaterialDynamicColors
 * given at construction, on every apply.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorMapper implements Function {
    public final MaterialDynamicColors colors;

    public MaterialColorMapper(MaterialDynamicColors colors) {
        this.colors = colors;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return this.colors.a3();
    }
}
