/*
 * Guava Predicate that is true when the input, cast to DefaultPreloadManager.g, equals the stored
 * target; a null input throws NullPointerException and another type throws ClassCastException.
 */
package unnamed;

import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import com.google.common.base.Predicate;

public final class PreloadSourceMatcher implements Predicate {
    public final DefaultPreloadManager.g target;

    public PreloadSourceMatcher(DefaultPreloadManager.g target) {
        this.target = target;
    }

    @Override
    public final boolean apply(Object obj) {
        DefaultPreloadManager.g target = this.target;
        return ((DefaultPreloadManager.g) obj).equals(target);
    }
}
