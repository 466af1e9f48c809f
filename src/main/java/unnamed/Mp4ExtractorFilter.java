/*
 * Adapts Mp4Extractor.m to a Guava Predicate, casting each input to ExtractorInput2 first.
 */
package unnamed;

import androidx.media3.extractor.mp4.Mp4Extractor;
import com.google.common.base.Predicate;

public final class Mp4ExtractorFilter implements Predicate {
    @Override
    public final boolean apply(Object input) {
        return Mp4Extractor.m((ExtractorInput2)input);
    }
}
