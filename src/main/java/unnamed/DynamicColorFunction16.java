/*
 * Adapts a MaterialDynamicColors instance to java.util.function.Function: apply ignores its
 * argument and returns the result of r3 on the stored colors.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final /* synthetic */ class DynamicColorFunction16 implements Function {
    public final /* synthetic */ MaterialDynamicColors colors;

    public DynamicColorFunction16(MaterialDynamicColors dynamicColors) {
        this.colors = dynamicColors;
    }

    @Override
    public final Object apply(Object obj) {
        return this.colors.r3();
    }
}
