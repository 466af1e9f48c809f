/*
 * Supplies Matroska extractors: createExtractors returns the array from MatroskaExtractor.h() and
 * keeps no state of its own.
 */
package unnamed;

import androidx.media3.extractor.mkv.MatroskaExtractor;

public final class MatroskaExtractorFactory implements ExtractorProvider {
    public MatroskaExtractorFactory() {
    }

    @Override
    public final MediaExtractor2[] createExtractors() {
        return MatroskaExtractor.h();
    }

    public MatroskaExtractorFactory(int i) {
    }
}
