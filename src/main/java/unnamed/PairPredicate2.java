/*
 * Predicate that casts its argument to Pair and returns Pairwise.b's result for it; a non-Pair
 * argument throws ClassCastException.
 */
package unnamed;

import java.util.function.Predicate;

import org.jgrapht.alg.util.Pair;
import org.nlpub.watset.eval.Pairwise;

public final class PairPredicate2 implements Predicate {

	public PairPredicate2() {
	}
	
	@Override
	public final boolean test(Object obj) {
		return Pairwise.b((Pair)obj);
	}

	public PairPredicate2(int i) {
	}
	
}
