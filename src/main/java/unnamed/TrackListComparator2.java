/*
 * Orders two lists by delegating to DefaultTrackSelector.b.i. Both arguments are cast to List, so
 * any other type throws ClassCastException. The int constructor ignores its argument.
 */
package unnamed;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.Comparator;
import java.util.List;

public final class TrackListComparator2 implements Comparator {
    public TrackListComparator2() {
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return DefaultTrackSelector.b.i((List) first, (List) second);
    }

    public TrackListComparator2(int i) {
    }
}
