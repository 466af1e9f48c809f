/*
 * Guava predicate that casts each input to the target's type and tests it with equals against the
 * captured target. Other input types throw ClassCastException.
 */
package unnamed;

import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import com.google.common.base.Predicate;

public final class PreloadHolderPredicate implements Predicate {
    public final DefaultPreloadManager.g target;

    public PreloadHolderPredicate(DefaultPreloadManager.g target) {
        this.target = target;
    }

    @Override
    public final boolean apply(Object obj) {
        return ((DefaultPreloadManager.g) obj).equals(this.target);
    }
}
