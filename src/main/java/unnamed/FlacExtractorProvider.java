package unnamed;

import androidx.media3.extractor.flac.FlacExtractor;

/** Provides the extractors created by {@link FlacExtractor}. */
public final class FlacExtractorProvider implements ExtractorProvider {
  public FlacExtractorProvider() {}

  @Override
  public final MediaExtractor2[] getExtractors() {
    return FlacExtractor.g();
  }

  /**
   * The int argument is ignored, so this behaves like the no-arg constructor.
   */
  public FlacExtractorProvider(int i) {}
}
