/*
 * Holds a fixed, ordered subset of the tracks in one track group, plus an exclusion deadline for
 * each track. The constructor copies the chosen formats, sorts them with a comparator, by default
 * higher k first, and looks each sorted format back up in the group. Selection indexes therefore
 * follow the sort order, not the order of the tracks argument. f and i translate between selection
 * and group indexes. g, b and q set, test and clear exclusions, and m and n read the entry the
 * subclass picks through c().
 */
package unnamed;

import android.annotation.Nullable;
import com.google.common.base.Preconditions;
import android.os.SystemClock;

import androidx.media3.common.Format;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import androidx.annotation.CallSuper;

@ApiMarker
public abstract class BaseTrackSelection implements androidx.media3.exoplayer.trackselection.a_2 {
    public static final Comparator<Format> DEFAULT_COMPARATOR = BaseTrackSelection::compareBitrateDescending;
    public int cachedHashCode;
    public boolean enabled;
    public final Format[] formats;
    public final int length;
    public final PendingResult2 trackGroup;
    public final int[] trackIndices;
    public final int type;
    public final long[] excludeUntilTimes;

    public BaseTrackSelection(PendingResult2 trackGroup, int... tracks) {
        this(trackGroup, tracks, 0);
    }

    /**
     * The arguments are reversed in Integer.compare, so a format with k = 800 sorts before one
     * with k = 500.
     */
    public static int compareBitrateDescending(Format format, Format format2) {
        return Integer.compare(format2.k, format.k);
    }

    @Override
    public boolean b(int index, long nowMs) {
        // The check is strict, so a track excluded until 5000 is selectable again at nowMs 5000,
        // and a zero entry never excludes.
        return this.excludeUntilTimes[index] > nowMs;
    }

    @Override
    public void e() {
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            BaseTrackSelection other = (BaseTrackSelection) o;
            if (this.trackGroup.equals(other.trackGroup) && Arrays.equals(this.trackIndices, other.trackIndices)) {
                return true;
            }
        }
        return false;
    }

    @Override // androidx.media3.exoplayer.trackselection.a_2
    public final int f(int indexInTrackGroup) {
        return this.trackIndices[indexInTrackGroup];
    }

    @Override
    public boolean g(int index, long exclusionDurationMs) {
        long nowMs = SystemClock.elapsedRealtime();
        // An index that is already excluded skips the search below and only has its deadline
        // extended.
        boolean canExclude = b(index, nowMs);
        // Only exclude if at least one other track stays selectable
        for (int i = 0; i < this.length && !canExclude; i++) {
            canExclude = i != index && !b(i, nowMs);
        }
        if (!canExclude) {
            return false;
        }
        // Deadlines only move later. With nowMs 1000 and a 60000 ms duration the entry becomes
        // 61000 unless it is already higher, and the sum is given Long.MAX_VALUE as its overflow
        // default.
        this.excludeUntilTimes[index] = Math.max(this.excludeUntilTimes[index], Assertions.addWithOverflowDefault(nowMs, exclusionDurationMs, Long.MAX_VALUE));
        return true;
    }

    @Override
    public final int getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = Arrays.hashCode(this.trackIndices) + (System.identityHashCode(this.trackGroup) * 31);
        }
        return this.cachedHashCode;
    }

    @Override // androidx.media3.exoplayer.trackselection.a_2
    public final int i(int indexInTrackGroup) {
        for (int index = 0; index < this.length; index++) {
            // This is a linear reverse lookup from group index to selection index, giving −1 when
            // that group track is not in this selection.
            if (this.trackIndices[index] == indexInTrackGroup) {
                return index;
            }
        }
        return -1;
    }

    @Override // androidx.media3.exoplayer.trackselection.a_2
    public final PendingResult2 j() {
        return this.trackGroup;
    }

    @Override
    public void k() {
    }

    @Override
    public int l(long position, List<? extends QueuedChunk> queue) {
        return queue.size();
    }

    @Override
    public final int length() {
        return this.trackIndices.length;
    }

    @Override
    public final int m() {
        return this.trackIndices[c()];
    }

    @Override
    public final Format n() {
        return this.formats[c()];
    }

    @Override
    public final int p(Format format) {
        for (int index = 0; index < this.length; index++) {
            // Formats are matched by reference, not by equals, so only instances held in formats
            // are found and others give −1.
            if (this.formats[index] == format) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public void q() {
        Arrays.fill(this.excludeUntilTimes, 0L);
    }

    @Override // androidx.media3.exoplayer.trackselection.a_2
    public final Format r(int index) {
        return this.formats[index];
    }

    @Override
    public void s(float value) {
    }

    /**
     * Subclasses that override this must call super, because enabled and isEnabled depend on it.
     */
    @Override
    @CallSuper
    public void v(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public BaseTrackSelection(PendingResult2 trackGroup, int[] tracks, int type) {
        this(trackGroup, tracks, type, DEFAULT_COMPARATOR);
    }

    public BaseTrackSelection(PendingResult2 trackGroup, int[] tracks, int type, Comparator<Format> comparator) {
        // An empty tracks array throws IllegalArgumentException, and the getClass calls below fail
        // at once on a null group or comparator.
        Preconditions.checkArgument(tracks.length > 0);
        this.type = type;
        trackGroup.getClass();
        this.trackGroup = trackGroup;
        int length = tracks.length;
        this.length = length;
        this.formats = new Format[length];
        for (int i = 0; i < tracks.length; i++) {
            this.formats[i] = trackGroup.formats[tracks[i]];
        }
        comparator.getClass();
        Arrays.sort(this.formats, comparator);
        this.trackIndices = new int[this.length];
        int index = 0;
        while (true) {
            int count = this.length;
            if (index >= count) {
                // All deadlines start at 0, so no track is excluded, and the selection starts
                // disabled.
                this.excludeUntilTimes = new long[count];
                this.enabled = false;
                return;
            } else {
                // Each sorted format is mapped back to its group position through indexOf, which
                // keeps trackIndices aligned with formats.
                this.trackIndices[index] = trackGroup.indexOf(this.formats[index]);
                index++;
            }
        }
    }
}
