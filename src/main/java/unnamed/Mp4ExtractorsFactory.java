/*
 * Provides extractors by returning whatever the static Mp4Extractor.k call yields; neither
 * constructor holds any state.
 */
package unnamed;

import androidx.media3.extractor.mp4.Mp4Extractor;

public final class Mp4ExtractorsFactory implements ExtractorProvider {

  public Mp4ExtractorsFactory() {}

  @Override
  public final MediaExtractor2[] createExtractors() {
    return Mp4Extractor.k();
  }

  public Mp4ExtractorsFactory(int unused) {}
}
