/*
 * Function that casts its input to DynamicColorScheme and returns that scheme's accentPalette
 * field.
 */
package unnamed;

import java.util.function.Function;

public final class FieldExtractor2 implements Function {
    public FieldExtractor2() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((DynamicColorScheme) obj).accentPalette;
    }

    public FieldExtractor2(int ignored) {
    }
}
