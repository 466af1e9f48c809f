/*
 * Ignores its input beyond a cast to StatsContent2, which throws for other types, and returns k2()
 * from the MaterialDynamicColors given at construction.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction19 implements Function {
	public final MaterialDynamicColors colors;

	public DynamicColorFunction19(MaterialDynamicColors colors) {
		this.colors = colors;
	}

	@Override
	public final Object apply(Object input) {
		MaterialDynamicColors colors = this.colors;
		input = (StatsContent2) input;
		return colors.k2();
	}
}
