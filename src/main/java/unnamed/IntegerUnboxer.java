/*
 * Adapts boxed Integers to ToIntFunction by casting and unboxing, with one shared INSTANCE from
 * getInstance.
 */
package unnamed;

import java.util.function.ToIntFunction;

public final class IntegerUnboxer implements ToIntFunction {

	public static final IntegerUnboxer INSTANCE = new IntegerUnboxer(0);

	public IntegerUnboxer() {
	}
	
	public static ToIntFunction getInstance() {
		return INSTANCE;
	}
	
	@Override
	public int applyAsInt(Object obj) {
		// A null argument throws NullPointerException on unboxing; a non-Integer throws
		// ClassCastException.
		return (Integer) obj;
	}

	public IntegerUnboxer(int i) {
	}
}
