/*
 * Packs a key function, a supplier and a merging BiConsumer into one BiConsumer, so they can be
 * passed where a consumer taking a map and an element is expected.
 */
package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java8.util.function.Supplier;
import java.util.concurrent.ConcurrentMap;

import java8.util.stream.b;

/**
 * BiConsumer that forwards its three functions, together with the map and the element, to b.Q.
 */
public final class ConcurrentMapReducer implements BiConsumer {

	/**
	 * Returns the reducer typed as a raw BiConsumer, with the arguments kept in the same order.
	 */
	public static BiConsumer create(Function keyMapper,  Supplier valueMapper, BiConsumer merge) {
		return new ConcurrentMapReducer(keyMapper, valueMapper, merge);
	}

	public final Function keyMapper;
	public final Supplier valueMerger;
	public final BiConsumer combiner;

	public ConcurrentMapReducer(Function keyMapper,  Supplier valueMerger, BiConsumer combiner) {
		this.keyMapper = keyMapper;
		this.valueMerger = valueMerger;
		this.combiner = combiner;
	}

	@Override
	public void accept(Object t, Object u) {
		// If the first argument is not a ConcurrentMap, this cast throws ClassCastException before
		// b.Q is reached.
		b.Q(keyMapper, valueMerger, combiner, (ConcurrentMap)t, u);
	}

}
