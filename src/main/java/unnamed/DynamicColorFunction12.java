/*
 * Function adapter that casts its argument to DynamicScheme and returns MaterialDynamicColors.H1
 * for it. Both constructors do nothing, so every instance behaves the same.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final /* synthetic */ class DynamicColorFunction12 implements Function {
    public /* synthetic */ DynamicColorFunction12() {
    }

    public /* synthetic */ DynamicColorFunction12(int n) {
    }

    @Override
    public final Object apply(Object object) {
        return MaterialDynamicColors.H1((DynamicScheme)object);
    }
}
