/*
 * Maps each input, cast to wq3, to its h field.
 */
package unnamed;

import java.util.function.Function;

public final class FieldValueExtractor implements Function {

	@Override
	public final Object apply(final Object value) {
		return ((wq3) value).h;
	}
}
