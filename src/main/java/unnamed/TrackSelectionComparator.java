/*
 * Raw Comparator that casts both arguments to DefaultTrackSelector.h and returns
 * DefaultTrackSelector.h.k for them, so other argument types throw ClassCastException. The int
 * constructor ignores its argument.
 */
package unnamed;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.Comparator;

public final class TrackSelectionComparator implements Comparator {
    public TrackSelectionComparator() {}

    @Override
    public final int compare(Object lhs, Object rhs) {
        return DefaultTrackSelector.h.k((DefaultTrackSelector.h) lhs, (DefaultTrackSelector.h) rhs);
    }

    public TrackSelectionComparator(int unused) {}
}
