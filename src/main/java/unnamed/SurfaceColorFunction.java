/*
 * Function that casts its argument to DynamicScheme, throwing ClassCastException for other types,
 * and returns U2() of the MaterialDynamicColors held since construction.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SurfaceColorFunction implements Function {
    public final MaterialDynamicColors scheme;

    public SurfaceColorFunction(MaterialDynamicColors scheme) {
        this.scheme = scheme;
    }

    @Override
    public final Object apply(Object obj) {
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        return this.scheme.U2();
    }
}
