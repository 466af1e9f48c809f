/*
 * Casts its argument to DynamicScheme and returns that object's value field; any other argument
 * type throws ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class ExtractFieldFunction implements Function {
    public ExtractFieldFunction() {}

    @Override
    public final Object apply(Object dynamicScheme) {
        return ((DynamicScheme) dynamicScheme).value;
    }
}
