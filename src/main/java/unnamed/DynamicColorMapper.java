/*
 * Ignores its input and returns the V2 result of the MaterialDynamicColors instance given at
 * construction.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorMapper 
    implements Function {

    public final MaterialDynamicColors owner;

    public DynamicColorMapper(MaterialDynamicColors owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object o) {
        return owner.V2();
    }
}
