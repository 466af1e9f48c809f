/*
 * Raw Function returning a PaletteScheme's tonalPalette field; any other argument fails with
 * ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class TonalPaletteExtractor implements Function {
    public TonalPaletteExtractor() {}

    @Override
    public final Object apply(Object object) {
        return ((PaletteScheme) object).tonalPalette;
    }

    public TonalPaletteExtractor(int ignored) {}
}
