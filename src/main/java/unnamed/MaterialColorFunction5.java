/*
 * Casts the input to wq3 and returns what MaterialDynamicColors.O0 gives for it. Input of any
 * other type throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorFunction5 implements Function {
    public MaterialColorFunction5() {
    }

    @Override
    public final Object apply(Object input) {
        return MaterialDynamicColors.O0((wq3) input);
    }

    public MaterialColorFunction5(int i) {
    }
}
