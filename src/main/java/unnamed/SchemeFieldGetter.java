/*
 * Function that casts its argument to DynamicScheme and returns that scheme's field f.
 */
package unnamed;

import java.util.function.Function;

public final class SchemeFieldGetter implements Function {
    public SchemeFieldGetter() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((DynamicScheme) obj).f;
    }

    public SchemeFieldGetter(int i) {
    }
}
