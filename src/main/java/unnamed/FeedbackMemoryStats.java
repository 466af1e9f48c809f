/*
 * Holds an immutable pair of total and available byte counts, with equality and hash over both
 * fields. copy and copyDefault build a new instance rather than changing this one, and toString
 * labels it AndroidFeedbackMemory.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FeedbackMemoryStats {
    public final long availableBytes;

    public final long totalBytes;

    public FeedbackMemoryStats(long totalBytes, long availableBytes) {
        this.totalBytes = totalBytes;
        this.availableBytes = availableBytes;
    }

    /**
     * Bit 1 of i keeps this instance's totalBytes and bit 2 keeps its availableBytes in place of
     * the arguments; obj is ignored. Example: i = 2 with arguments 8 and 3 on stats (10, 4) gives
     * (8, 4).
     */
    public static FeedbackMemoryStats copyDefault(FeedbackMemoryStats stats, long totalBytes, long availableBytes, int i, Object obj) {
        if ((i & 1) != 0) {
            totalBytes = stats.totalBytes;
        }
        if ((i & 2) != 0) {
            availableBytes = stats.availableBytes;
        }
        return stats.copy(totalBytes, availableBytes);
    }

    public final long getTotalBytes() {
        return this.totalBytes;
    }

    public final long getAvailableBytes() {
        return this.availableBytes;
    }

    @NonNull
    public final FeedbackMemoryStats copy(long totalBytes, long availableBytes) {
        return new FeedbackMemoryStats(totalBytes, availableBytes);
    }

    /**
     * Same value as getAvailableBytes, just as totalBytesValue mirrors getTotalBytes.
     */
    public final long availableBytesValue() {
        return this.availableBytes;
    }

    public final long totalBytesValue() {
        return this.totalBytes;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackMemoryStats)) {
            return false;
        }
        FeedbackMemoryStats other = (FeedbackMemoryStats) obj;
        if (this.totalBytes != other.totalBytes) {
            return false;
        }
        if (this.availableBytes != other.availableBytes) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals. For totalBytes 1 and availableBytes 2, Long.hashCode gives 1 and 2, so
        // the hash is 1 * 31 + 2 = 33.
        return Long.hashCode(this.availableBytes) + (Long.hashCode(this.totalBytes) * 31);
    }

    @Override
    @NonNull
    public String toString() {
        return StringBuilderUtil2.appendLongAndChar(new StringBuilder("AndroidFeedbackMemory(totalBytes=").append(this.totalBytes).append(", availableBytes="), this.availableBytes, ')');
    }
}
