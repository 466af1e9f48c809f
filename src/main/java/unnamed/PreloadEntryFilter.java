/*
 * Implements Guava's Predicate so it can be passed to Guava filtering APIs; apply casts its
 * argument and returns a DefaultPreloadManager call's result.
 */
package unnamed;

import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import com.google.common.base.Predicate;

public final class PreloadEntryFilter implements Predicate {
    public PreloadEntryFilter() {
    }

    @Override
    public final boolean apply(Object o) {
        return ((DefaultPreloadManager.e) null).n((DefaultPreloadManager.g) o);
    }

    public PreloadEntryFilter(int i) {
    }
}
