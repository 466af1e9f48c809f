/*
 * Immutable pair of a count and a labels string with value semantics: equals and hashCode use both
 * fields, and new instances come from withValues or withDefaults. The two getter sets return the
 * same fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class PreparedSourceLines {
    public final int count;
    @NonNull
    public final String labels;

    public PreparedSourceLines(int i, @NonNull String str) {
        this.count = i;
        this.labels = str;
    }

    /**
     * Bit 1 of mask keeps the current count and bit 2 keeps the current labels. With mask 3 the
     * result equals state; with mask 2 only count comes from the argument. marker is unused.
     */
    public static PreparedSourceLines withDefaults(PreparedSourceLines state, int count, String labels, int mask, Object marker) {
        if ((mask & 1) != 0) count = state.count;
        if ((mask & 2) != 0) labels = state.labels;
        return state.withValues(count, labels);
    }

    public final int getCount() {
        return this.count;
    }

    @NonNull
    public final String getLabels() {
        return this.labels;
    }

    @NonNull
    public final PreparedSourceLines withValues(int i, @NonNull String str) {
        return new PreparedSourceLines(i, str);
    }

    public final int getCountValue() {
        return this.count;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PreparedSourceLines)) {
            return false;
        }
        PreparedSourceLines preparedSourceLines2 = (PreparedSourceLines) o;
        if (this.count != preparedSourceLines2.count) {
            return false;
        }
        return Intrinsics.areEqual(this.labels, preparedSourceLines2.labels);
    }

    @NonNull
    public final String getLabelsValue() {
        return this.labels;
    }

    @Override
    public int hashCode() {
        // Example: count 2 contributes 62, and the labels hash is added to that.
        return this.labels.hashCode() + (Integer.hashCode(this.count) * 31);
    }

    @Override
    @NonNull
    public String toString() {
        // The labels and the closing ')' are handed to StringSuffixAppender to finish the text.
        return StringSuffixAppender.append(new StringBuilder("PreparedSourceLines(count=").append(this.count).append(", labels="), this.labels, ')');
    }
}
