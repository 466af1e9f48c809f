/*
 * Function that casts its argument to a Collection and returns NormalizedModifiedPurity.f applied
 * to it; any other argument type throws ClassCastException.
 */
package unnamed;

import java.util.Collection;
import java.util.function.Function;

import org.nlpub.watset.eval.NormalizedModifiedPurity;

public final class PurityFunction implements Function {

	public PurityFunction() {
	}

	@Override
	public final Object apply(Object object) {
		return NormalizedModifiedPurity.f((Collection) object);
	}

	public PurityFunction(int i) {
	}
}
