/*
 * Raw Comparator that casts both arguments to List and returns DefaultTrackSelector.f.i on them;
 * any other argument type throws ClassCastException.
 */
package unnamed;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.Comparator;
import java.util.List;

public final class TrackFormatComparator implements Comparator {
    public TrackFormatComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return DefaultTrackSelector.f.i((List) obj, (List) obj2);
    }

    public TrackFormatComparator(int marker) {
    }
}
