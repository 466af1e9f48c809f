/*
 * Adapts Integer.bitCount to an untyped Function: the argument is cast to Integer and its one bits
 * are counted.
 */
package unnamed;

import java.util.function.Function;

public final class BitCountFunction implements Function
{
	public BitCountFunction() {}

	@Override
	public final Object apply(Object num) {
		return Integer.bitCount((Integer) num);
	}

	public BitCountFunction(int variant) {}
}
