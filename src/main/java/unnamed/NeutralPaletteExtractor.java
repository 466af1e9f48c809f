/*
 * Raw Function returning a PaletteScheme's neutralPalette field; any other argument fails with
 * ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class NeutralPaletteExtractor implements Function {
    public NeutralPaletteExtractor() {}

    @Override
    public final Object apply(Object object) {
        return ((PaletteScheme) object).neutralPalette;
    }

    public NeutralPaletteExtractor(int ignored) {}
}
