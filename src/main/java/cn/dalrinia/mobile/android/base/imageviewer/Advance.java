/*
 * Increments a non-negative value and returns a negative one unchanged;
 * QWImageDecodeLifetime.advance uses it so that a closed, negative generation never moves.
 */
package cn.dalrinia.mobile.android.base.imageviewer;

import java.util.function.LongUnaryOperator;

final class Advance implements LongUnaryOperator {

	static final Advance INSTANCE = new Advance();

	@Override
	public final long applyAsLong(long current) {
		if (current < 0) {
			return current;
		}

		return current + 1;
	}
}
