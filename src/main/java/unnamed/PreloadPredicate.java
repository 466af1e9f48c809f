/*
 * Guava Predicate that casts its argument to DefaultPreloadManager.g and returns
 * DefaultPreloadManager.W for it; any other type throws ClassCastException.
 */
package unnamed;

import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import com.google.common.base.Predicate;

public final class PreloadPredicate implements Predicate {
  @Override
  public final boolean apply(Object obj) {
    return DefaultPreloadManager.W((DefaultPreloadManager.g) obj);
  }

  public PreloadPredicate() {
  }

  public PreloadPredicate(int unused) {
  }
}
