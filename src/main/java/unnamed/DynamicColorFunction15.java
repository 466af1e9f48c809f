/*
 * A Function that returns colors.p3() from the MaterialDynamicColors held since construction,
 * whatever SchemeSpec it is applied to.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction15 implements Function {
	public final MaterialDynamicColors colors;

	public DynamicColorFunction15(MaterialDynamicColors colors) {
		this.colors = colors;
	}

	@Override
	public final Object apply(Object scheme) {
		// the cast still rejects arguments of another type
		final SchemeSpec spec = (SchemeSpec) scheme;
		return colors.p3();
	}
}
