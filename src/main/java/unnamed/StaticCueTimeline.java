/*
 * Cue timeline with one event at time 0: the stored cues apply at any time from 0 on, and negative
 * times get none.
 */
package unnamed;

import com.google.common.base.Preconditions;
import androidx.media3.common.text.Cue;

import java.util.Collections;
import java.util.List;

public final class StaticCueTimeline implements CueTimeline {
    public final List<Cue> cues;

    @Override
    public int getCount() {
        return 1;
    }

    public StaticCueTimeline(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public long getTimeUs(int i) {
        // Only index 0 exists, and any other index throws IllegalArgumentException.
        Preconditions.checkArgument(i == 0);
        return 0L;
    }

    @Override
    public int getIndexAt(long j) {
        // Negative times map to index 0, and every time from 0 on maps to -1, because no event
        // follows the only one.
        return j < 0 ? 0 : -1;
    }

    @Override
    public List<Cue> getCuesAt(long j) {
        return j >= 0 ? this.cues : Collections.emptyList();
    }
}
