/*
 * Adapts one static MaterialDynamicColors call to java.util.function.Function by casting each
 * argument to wq3 and returning what j gives back.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction4 implements Function {
    public DynamicColorFunction4() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return MaterialDynamicColors.j((wq3) obj);
    }

    /**
     * The int argument is ignored, so this builds the same stateless function as the no-argument
     * constructor.
     */
    public DynamicColorFunction4(int i) {}
}
