/*
 * Function that casts its argument to DynamicScheme and returns its schemeValue; any other
 * argument type throws ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class FieldExtractor4 implements Function {
    public FieldExtractor4() {
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((DynamicScheme) obj).schemeValue;
    }

    public FieldExtractor4(int i) {
    }
}
