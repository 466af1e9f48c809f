/*
 * Guava Predicate that casts each input to MediaSample2 and returns GaplessInfoHolder.b of it; an
 * input of any other type throws ClassCastException.
 */
package unnamed;

import androidx.media3.extractor.GaplessInfoHolder;
import com.google.common.base.Predicate;

public final class GaplessInfoPredicate implements Predicate {

    public GaplessInfoPredicate() {
    }

    @Override
    public boolean apply(Object metadata) {
        boolean isIt = GaplessInfoHolder.b((MediaSample2) metadata);
        return isIt;
    }
}
