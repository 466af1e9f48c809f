/*
 * Exposes, through ExtractorProvider, the extractor array that Ac3Extractor.g() returns; both
 * constructors are empty.
 */
package unnamed;

import androidx.media3.extractor.ts.Ac3Extractor;

public final class Ac3ExtractorFactory implements ExtractorProvider {
  public Ac3ExtractorFactory() {}

  @Override
  public final MediaExtractor2[] createExtractors() {
    return Ac3Extractor.g();
  }

  public Ac3ExtractorFactory(int i) {}
}
