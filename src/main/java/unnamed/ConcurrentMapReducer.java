package unnamed;

import java8.util.function.Supplier;
import java.util.concurrent.ConcurrentMap;

import java8.util.stream.b;

/**
 * Accumulator that forwards its three functions, together with the map and the element, to b.Q.
 */
public final class ConcurrentMapReducer implements Accumulator {

	public static Accumulator create(Function3 keyMapper,  Supplier valueMapper, Accumulator merge) {
		return new ConcurrentMapReducer(keyMapper, valueMapper, merge);
	}

	public final Function3 keyMapper;
	public final Supplier valueMerger;
	public final Accumulator combiner;

	public ConcurrentMapReducer(Function3 keyMapper,  Supplier valueMerger, Accumulator combiner) {
		this.keyMapper = keyMapper;
		this.valueMerger = valueMerger;
		this.combiner = combiner;
	}

	@Override
	public void accept(Object t, Object u) {
		b.Q(keyMapper, valueMerger, combiner, (ConcurrentMap)t, u);
	}

}
