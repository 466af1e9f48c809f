/*
 * Raw BiFunction that casts both arguments to Double and passes them to Points.a; any non-Double
 * argument throws ClassCastException.
 */
package unnamed;

import java.util.function.BiFunction;

import org.jgrapht.alg.drawing.model.Points;

public final class DoublePointMapper implements BiFunction {
	public DoublePointMapper() {
	}

	@Override
	public final Object apply(Object x, Object y) {
		return Points.a((Double)x, (Double)y);
	}

	public DoublePointMapper(int i) {
	}
}
