/*
 * ToIntFunction giving a Map's size; any non-Map argument fails with ClassCastException.
 */
package unnamed;

import java.util.Map;
import java.util.function.ToIntFunction;

public final class MapSizeFunction implements ToIntFunction {
	public MapSizeFunction() {}

	@Override
	public final int applyAsInt(Object o) {
		return ((Map) o).size();
	}

	public MapSizeFunction(int i) {}
}
