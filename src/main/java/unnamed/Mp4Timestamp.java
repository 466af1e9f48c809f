/*
 * Immutable MP4 creation and modification times plus a timescale, compared by value. The
 * two-argument constructor sets the timescale to UNSET_TIMESCALE.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.media3.common.e;

import com.google.common.primitives.Longs;

@ApiMarker
public final class Mp4Timestamp implements e.a_2 {

    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public static final int UNSET_TIMESCALE = -1;

    public static final int MAC_EPOCH_OFFSET = 2082844800;

    // Converts Unix milliseconds to seconds since the MP4 epoch.
    public static long toMp4Time(long epochMillis) {
        // Integer division drops sub-second milliseconds before the offset is added. Example:
        // 1,500 ms gives 1 + 2,082,844,800 = 2,082,844,801, and the sum is computed as a long.
        return MAC_EPOCH_OFFSET + epochMillis / 1_000L;
    }

    public Mp4Timestamp(long ctime, long mtime, long timescale) {
        this.creationTime = ctime;
        this.modificationTime = mtime;
        this.timescale = timescale;
    }

    public Mp4Timestamp(long ctime, long mtime) {
        this.creationTime = ctime;
        this.modificationTime = mtime;
        this.timescale = UNSET_TIMESCALE;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Mp4Timestamp)) return false;
        Mp4Timestamp ts = (Mp4Timestamp) other;
        // All three fields count, so (t, t) and (t, t, 1000) are unequal, while (t, t) equals (t,
        // t, -1).
        return this.creationTime == ts.creationTime
                && this.modificationTime == ts.modificationTime
                && this.timescale == ts.timescale;
    }

    @Override
    public int hashCode() {
        // Starts from 17 and folds in each field's Guava long hash times 31, so it stays
        // consistent with equals.
        int result = 17;
        result = 31 * result + Longs.hashCode(this.creationTime);
        result = 31 * result + Longs.hashCode(this.modificationTime);
        result = 31 * result + Longs.hashCode(this.timescale);
        return result;
    }

    @Override
    public String toString() {
        return "Mp4Timestamp: creation time="
                + this.creationTime
                + ", modification time="
                + this.modificationTime
                + ", timescale="
                + this.timescale;
    }
}
