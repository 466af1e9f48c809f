/*
 * Guava predicate that casts each input to DefaultPreloadManager.g and returns the result of
 * method h on a DefaultPreloadManager.e reference.
 */
package unnamed;

import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import com.google.common.base.Predicate;

public final class PreloadStatusPredicate implements Predicate {

    @Override
    public final boolean apply(Object preloadStatus) {
        return ((DefaultPreloadManager.e) null).h((DefaultPreloadManager.g) preloadStatus);
    }
}
