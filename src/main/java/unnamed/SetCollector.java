/*
 * Identity function that adds each input to the given set as a side effect.
 */
package unnamed;

import java.util.Set;
import java.util.function.Function;

public final  class SetCollector implements Function {

	public final Set set;

	public SetCollector(
			Set set
	) {
		this.set = set;
	}

	/**
	 * Duplicates are still returned. The set decides whether it keeps them.
	 */
	public final Object apply(Object object) {
		this.set.add(object);
		return object;
	}
}
