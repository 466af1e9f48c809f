/*
 * Function that casts its argument to ThemeScheme and returns that scheme's palette field.
 */
package unnamed;

import java.util.function.Function;

public final class SchemePaletteExtractor implements Function {
	public SchemePaletteExtractor() {}

	@Override
	public final Object apply(Object scheme) {
		return ((ThemeScheme) scheme).palette;
	}

	/**
	 * The int argument is ignored, so this builds the same object as the no-argument constructor.
	 */
	public SchemePaletteExtractor(int i) {}
}
