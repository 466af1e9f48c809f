/*
 * Adapts the static MaterialDynamicColors.O to java.util.Function by casting each argument to wq3
 * and returning the call's result.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final /* synthetic */ class DynamicColorMapper5 implements Function {
    public DynamicColorMapper5() {
    }

    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.O((wq3) obj);
    }

    public DynamicColorMapper5(int unused) {
    }
}
