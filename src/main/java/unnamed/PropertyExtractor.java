/*
 * Function that casts its input to DynamicScheme and returns that object's value field. The int
 * constructor ignores its argument.
 */
package unnamed;

import java.util.function.Function;

public final class PropertyExtractor implements Function {
    public PropertyExtractor() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((DynamicScheme) obj).value;
    }

    public PropertyExtractor(int i) {
    }
}
