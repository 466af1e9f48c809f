/*
 * Function that ignores its input and returns the result of o3() on the MaterialDynamicColors
 * given at construction.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorMapper2 implements Function {

    public final MaterialDynamicColors colors;

    @Override
    public final Object apply(Object obj) {
        return this.colors.o3();
    }

    public MaterialColorMapper2(MaterialDynamicColors colors) {
        this.colors = colors;
    }
}
