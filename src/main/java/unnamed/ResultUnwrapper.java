/*
 * Casts its input to com.google.common.collect.f.b and returns its c(); both constructors do
 * nothing.
 */
package unnamed;

import java.util.function.Function;

public final class ResultUnwrapper implements Function {
	public ResultUnwrapper() {
	}

	@Override
	public final Object apply(Object input) {
		return ((com.google.common.collect.f.b) input).c();
	}

	public ResultUnwrapper(int ignored) {
	}
}
