package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import org.nlpub.watset.eval.NormalizedModifiedPurity;

/**
 * Binds one cluster collection, so each applyAsDouble call scores only its argument.
 */
public final class PurityScoreFunction implements ToDoubleFunction {
    public final NormalizedModifiedPurity purity;
    public final Collection clusters;

    public PurityScoreFunction(NormalizedModifiedPurity purity, Collection clusters) {
        this.purity = purity;
        this.clusters = clusters;
    }

    @Override
    public final double applyAsDouble(Object obj) {
        // The argument is cast to Map unchecked; any other type throws ClassCastException.
        return this.purity.o((Map) obj, this.clusters);
    }
}
