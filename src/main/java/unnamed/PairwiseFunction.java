/*
 * Function that casts its argument to Collection and returns Pairwise.d of it; a non-Collection
 * argument throws ClassCastException.
 */
package unnamed;

import java.util.Collection;
import java.util.function.Function;

import org.nlpub.watset.eval.Pairwise;

public final class PairwiseFunction implements Function {
    public PairwiseFunction() {
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return Pairwise.d((Collection) obj);
    }

    public PairwiseFunction(int unused) {
    }
}
