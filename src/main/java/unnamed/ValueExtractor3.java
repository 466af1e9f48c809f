/*
 * Function that casts its argument to DynamicScheme and returns that object's value field.
 */
package unnamed;

import java.util.function.Function;

public final class ValueExtractor3 implements Function {

	public ValueExtractor3() {
	}
	
	@Override
	public final Object apply(Object it) {
		return ((DynamicScheme)it).value;
	}

	public ValueExtractor3(int i) {
	}
	
}
