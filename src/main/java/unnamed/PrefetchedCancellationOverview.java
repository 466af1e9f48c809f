/*
 * Immutable pair of a non-null SettingsSessionDetail and a freshness flag, with value-based
 * equals, hashCode and toString and a copy that builds a new instance. getValue and
 * getCurrentValue read the same field, as do getFresh and isFresh.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class PrefetchedCancellationOverview {
    @NonNull
    public final SettingsSessionDetail value;
    public final boolean fresh;

    public PrefetchedCancellationOverview(@NonNull SettingsSessionDetail value, boolean fresh) {
        value.getClass();
        this.value = value;
        this.fresh = fresh;
    }

    /**
     * Each set mask bit keeps the existing field instead of the argument: bit 1 keeps value, bit 2
     * keeps fresh. Example: mask 2 with v2 and false gives copy(v2, overview.fresh). marker is
     * ignored.
     */
    public static PrefetchedCancellationOverview copy(PrefetchedCancellationOverview overview, SettingsSessionDetail value, boolean fresh,
            int mask, Object marker) {
        return overview.copy((mask & 1) != 0 ? overview.value : value, (mask & 2) != 0 ? overview.fresh : fresh);
    }

    @NonNull
    public final SettingsSessionDetail getValue() {
        return this.value;
    }

    public final boolean getFresh() {
        return this.fresh;
    }

    @NonNull
    public final PrefetchedCancellationOverview copy(@NonNull SettingsSessionDetail value, boolean fresh) {
        value.getClass();
        return new PrefetchedCancellationOverview(value, fresh);
    }

    public final boolean isFresh() {
        return this.fresh;
    }

    @NonNull
    public final SettingsSessionDetail getCurrentValue() {
        return this.value;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PrefetchedCancellationOverview)) {
            return false;
        }

        PrefetchedCancellationOverview that = (PrefetchedCancellationOverview) o;

        // Intrinsics.areEqual is null-safe and otherwise compares with equals.
        if (!Intrinsics.areEqual(this.value, that.value)) {
            return false;
        }
        return this.fresh == that.fresh;
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the value's hash plus Boolean.hashCode(fresh), which is 1231 for
        // true and 1237 for false, so equal instances always hash alike.
        int valueHash = this.value.hashCode();
        return Boolean.hashCode(this.fresh) + valueHash * 31;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PrefetchedCancellationOverview(value=").append(this.value).append(", fresh=");
        return ToStringHelper.build(builder, this.fresh, ')');
    }
}
