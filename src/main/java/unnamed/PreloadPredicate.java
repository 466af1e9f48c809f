package unnamed;

import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;

public final class PreloadPredicate implements EntryPredicate {
  @Override
  public final boolean apply(Object obj) {
    // Any argument not of type DefaultPreloadManager.g fails the cast with ClassCastException.
    return DefaultPreloadManager.W((DefaultPreloadManager.g) obj);
  }

  public PreloadPredicate() {
  }

  public PreloadPredicate(int unused) {
  }
}
