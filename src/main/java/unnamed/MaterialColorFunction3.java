/*
 * Casts its argument to wq3 and returns MaterialDynamicColors.H applied to it; the int constructor
 * ignores its argument.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorFunction3 implements Function {
    public MaterialColorFunction3() {
    }

    @Override // java.util.function.Function
    public final Object apply(final Object obj) {
                return MaterialDynamicColors.H((wq3) obj);
            }

    public MaterialColorFunction3(int i) {
    }
}
