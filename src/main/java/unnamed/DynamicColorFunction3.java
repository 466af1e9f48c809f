/*
 * Function that casts its argument to wq3 and returns MaterialDynamicColors.z0 of it; both
 * constructors do nothing.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction3 implements Function {
    public DynamicColorFunction3() {
    }

    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.z0((wq3) obj);
    }

    public DynamicColorFunction3(int i) {
    }
}
