/*
 * Provider whose getExtractors returns the MediaExtractor2 array produced by OggExtractor's static
 * g call. Neither constructor keeps state.
 */
package unnamed;

import androidx.media3.extractor.ogg.OggExtractor;

/**
 * Loads {@link OggExtractor}.
 */
public final class OggExtractorFactory implements ExtractorProvider {

  public OggExtractorFactory() {
  }

  @Override
  public final MediaExtractor2[] getExtractors() {
    return OggExtractor.g();
  }

  public OggExtractorFactory(int i) {
  }
}
