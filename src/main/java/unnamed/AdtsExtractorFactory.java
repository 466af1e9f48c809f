/*
 * Extractor provider that returns the array from AdtsExtractor.g(); the int constructor ignores
 * its argument.
 */
package unnamed;

import androidx.media3.extractor.ts.AdtsExtractor;

public final class AdtsExtractorFactory implements ExtractorProvider {
  public AdtsExtractorFactory() {}

  public AdtsExtractorFactory(int i) {}

  @Override
  public final MediaExtractor2[] createExtractors() {
    return AdtsExtractor.g();
  }
}
