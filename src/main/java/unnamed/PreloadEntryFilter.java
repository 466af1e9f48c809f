package unnamed;

import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;

public final class PreloadEntryFilter implements EntryPredicate {
    public PreloadEntryFilter() {
    }

    @Override
    public final boolean apply(Object o) {
        return ((DefaultPreloadManager.e) null).n((DefaultPreloadManager.g) o);
    }

    /**
     * The int argument is ignored, so both constructors build identical instances.
     */
    public PreloadEntryFilter(int i) {
    }
}
