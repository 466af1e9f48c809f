/*
 * Function that ignores its argument and returns the result of Z2 on the MaterialDynamicColors
 * captured at construction.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

public final /* synthetic */ class DynamicColorMapper6 implements java.util.function.Function {
    public final /* synthetic */ MaterialDynamicColors dynamicColors;

    public /* synthetic */ DynamicColorMapper6(MaterialDynamicColors materialDynamicColors) {
        this.dynamicColors = materialDynamicColors;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return this.dynamicColors.Z2();
    }
}
