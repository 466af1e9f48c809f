/*
 * Identity IntUnaryOperator: applyAsInt returns its operand unchanged, and getInstance hands out
 * one shared INSTANCE, as it holds no state.
 */
package unnamed;

import java.util.function.IntUnaryOperator;

public final class IntIdentity implements IntUnaryOperator {

	public static final IntIdentity INSTANCE = new IntIdentity(0);

	public IntIdentity() {
	}

	public static IntUnaryOperator getInstance() {
		return INSTANCE;
	}

	@Override
	public int applyAsInt(int operand) {
		return operand;
	}

	public IntIdentity(int i) {
	}
}
