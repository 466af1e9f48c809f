/*
 * Turns a list of timed cue groups into one sorted timeline of times, each paired with the cues
 * that start there, for lookup by time or by index. The constructor fills two parallel structures,
 * startTimesUs and cueGroups. Each group adds a start entry and, when it has a duration, an end
 * entry holding an empty cue list. getCuesAt and getIndexAt search startTimesUs through i8d
 * helpers and map the position into cueGroups.
 */
package unnamed;

import com.google.common.base.Preconditions;
import androidx.media3.common.text.Cue;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SubtitleCueTimeline implements CueTimeline {

    public static final String LOG_TAG = "CuesWithTimingSubtitle";
    /**
     * Orders groups by start time, with the sentinel start treated as 0.
     */
    public static final Ordering<tb2> startTimeOrdering = Ordering.natural().onResultOf(new StartTimeKeyFunction(0));
    // Parallel arrays of cues and corresponding start times for the cues.
    public final ImmutableList<ImmutableList<Cue>> cueGroups;
    /**
     * With several groups this array is sized 2n and filled with Long.MAX_VALUE, so unused tail
     * slots sort after every real time.
     */
    public final long[] startTimesUs;
    public SubtitleCueTimeline(List<tb2> cueGroups) {
        if (cueGroups.size() == 1) {
            tb2 only = Iterators.J(cueGroups.iterator());
            long startTimeUs = unsetToZero(only.startTimeUs);
            long endTimeUs = only.durationUs;
            ImmutableList<Cue> cues = only.cues;
            // A duration equal to the sentinel adds no end entry; only the start entry exists.
            if (endTimeUs != -9223372036854775807L) {
                this.cueGroups = ImmutableList.of(cues, ImmutableList.of());
                this.startTimesUs = new long[]{startTimeUs, only.durationUs + startTimeUs};
            } else {
                this.cueGroups = ImmutableList.of(cues);
                this.startTimesUs = new long[]{startTimeUs};
            }
            return;
        }
        this.startTimesUs = new long[cueGroups.size() * 2];
        Arrays.fill(this.startTimesUs, Long.MAX_VALUE);
        ArrayList<ImmutableList<Cue>> immutableCueGroups = new ArrayList<>();
        cueGroups = ImmutableList.sortedCopyOf(startTimeOrdering, cueGroups);
        for (int i = 0, index = 0; i < cueGroups.size(); i++) {
            tb2 cueGroup = cueGroups.get(i);
            long startTimeUs = unsetToZero(cueGroup.startTimeUs);
            long endTimeUs = startTimeUs + cueGroup.durationUs;
            // Example: A at 0 for 100 gives times 0 and 100. B at 50 for 100 is not after 100, so
            // the else branch overwrites slot 1 with 50 and B's cues, then adds 150. The result is
            // times 0, 50 and 150 with cues A, B and an empty list.
            if (index == 0 || this.startTimesUs[index - 1] < startTimeUs) {
                this.startTimesUs[index++] = startTimeUs;
                immutableCueGroups.add(cueGroup.cues);
            } else if (this.startTimesUs[index - 1] == startTimeUs && immutableCueGroups.get(index - 1).isEmpty()) {
                immutableCueGroups.set(index - 1, cueGroup.cues);
            } else {
                Logger2.warn(LOG_TAG, "Truncating unsupported overlapping cues.");
                this.startTimesUs[index - 1] = startTimeUs;
                immutableCueGroups.set(index - 1, cueGroup.cues);
            }

            if (cueGroup.durationUs != -9223372036854775807L) {
                this.startTimesUs[index++] = endTimeUs;
                immutableCueGroups.add(ImmutableList.of());
            }
        }
        this.cueGroups = ImmutableList.copyOf(immutableCueGroups);
    }

    public static Comparable startTimeKey(tb2 cueGroup) {
        return unsetToZero(cueGroup.startTimeUs);
    }

    public static long unsetToZero(long timeUs) {
        return timeUs == -9223372036854775807L ? 0L : timeUs;
    }

    @Override
    public long getTimeUs(int index) {
        // Keeps reads away from the Long.MAX_VALUE filler slots, which have no cue group.
        Preconditions.checkArgument(index < cueGroups.size());
        return startTimesUs[index];
    }

    @Override
    public ImmutableList<Cue> getCuesAt(long timeUs) {
        int index = i8d.n(startTimesUs, timeUs, true, false);
        return index == -1 ? ImmutableList.of() : cueGroups.get(index);
    }

    @Override
    public int getCount() {
        return cueGroups.size();
    }

    @Override
    public int getIndexAt(long timeUs) {
        int index = i8d.j(startTimesUs, timeUs, false, false);
        // Positions past the last cue group, such as the filler slots, are reported as -1.
        return index < cueGroups.size() ? index : -1;
    }

}
