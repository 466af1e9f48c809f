/*
 * Extractor provider that returns the array from Mp3Extractor.h() on every createExtractors call.
 */
package unnamed;

import androidx.media3.extractor.mp3.Mp3Extractor;

public final class Mp3ExtractorFactory implements ExtractorProvider {
    public Mp3ExtractorFactory() {
    }

    @Override
    public final MediaExtractor2[] createExtractors() {
        return Mp3Extractor.h();
    }

    public Mp3ExtractorFactory(int i) {
    }
}
