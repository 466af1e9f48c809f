/*
 * BiConsumer that casts its first argument to long[] and passes it, the second argument and the
 * stored IntArrayTarget to b.D.
 */
package unnamed;

import java.util.function.BiConsumer;
import java8.util.stream.b;

public final class LongArrayPairConsumer implements BiConsumer {

	public static BiConsumer create(IntArrayTarget target) {
		return new LongArrayPairConsumer(target);
	}

	public final IntArrayTarget target;

	public LongArrayPairConsumer(IntArrayTarget target) {
		this.target = target;
	}

	@Override
	public void accept(Object arg1, Object arg2) {
		b.D(target, (long[])arg1, arg2);
	}

}
