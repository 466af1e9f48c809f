/*
 * Returns the primaryPalette field of a DynamicColorScheme. Any other argument type throws
 * ClassCastException, and null throws NullPointerException.
 */
package unnamed;

import java.util.function.Function;

public final class FieldExtractor6 implements Function {
    public FieldExtractor6() {
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((DynamicColorScheme) obj).primaryPalette;
    }

    public FieldExtractor6(int i) {
    }
}
