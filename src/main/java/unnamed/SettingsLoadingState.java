/*
 * Holds an immutable record of settings loading: three long counters, a nullable SettingsState
 * value and four boolean status flags. All fields are final and there are no setters, so any
 * change means building a new instance through copy or copy$default, and a given object's hashCode
 * never changes. Accessors, copy, equals, hashCode and toString use the order scopeGeneration,
 * profileRevision, directoryRevision, value, refreshing, refreshFailed, localFailed, saveFailed.
 * That order differs from the order the fields are declared in.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.settings.SettingsState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingsLoadingState {
    /**
     * Declared first but third in constructor, component and copy order; use component positions,
     * not this declaration order, when destructuring.
     */
    public final long directoryRevision;

    /**
     * The only object field. Null is allowed: it hashes as 0, and equality goes through
     * Equality.areEqual.
     */
    @Nullable
    public final SettingsState value;
    public final boolean localFailed;
    public final long profileRevision;
    public final boolean refreshFailed;
    public final boolean refreshing;
    public final boolean saveFailed;
    public final long scopeGeneration;

    /**
     * component1 is scopeGeneration, not directoryRevision, the first declared field.
     */
    public final long component1() {
        return this.scopeGeneration;
    }

    public final long component2() {
        return this.profileRevision;
    }

    public final long component3() {
        return this.directoryRevision;
    }

    @Nullable
    public final SettingsState component4() {
        return this.value;
    }

    public final boolean component5() {
        return this.refreshing;
    }

    public final boolean component6() {
        return this.refreshFailed;
    }

    public final boolean component7() {
        return this.localFailed;
    }

    public final boolean component8() {
        return this.saveFailed;
    }

    /**
     * Builds a new state from exactly the given arguments; no argument is checked, and nothing is
     * read from this instance.
     */
    @NonNull
    public final SettingsLoadingState copy(long scopeGeneration, long profileRevision, long directoryRevision, @Nullable SettingsState value, boolean refreshing, boolean refreshFailed, boolean localFailed, boolean saveFailed) {
        return new SettingsLoadingState(scopeGeneration, profileRevision, directoryRevision, value, refreshing, refreshFailed, localFailed, saveFailed);
    }

    /**
     * Each set mask bit keeps state's field and each clear bit takes the argument: 1
     * scopeGeneration, 2 profileRevision, 4 directoryRevision, 8 value, 0x10 refreshing, 0x20
     * refreshFailed, 0x40 localFailed, 0x80 saveFailed. For example, mask 0xEF keeps everything
     * except refreshing, so passing refreshing true yields a copy in which only that flag may
     * differ.
     */
    public static SettingsLoadingState copy$default(SettingsLoadingState state, long scopeGeneration, long profileRevision, long directoryRevision, SettingsState value, boolean refreshing, boolean refreshFailed, boolean localFailed, boolean saveFailed, int mask, Object unused) {
        long newScopeGeneration = (mask & 1) != 0 ? state.scopeGeneration : scopeGeneration;
        long newProfileRevision = (mask & 2) != 0 ? state.profileRevision : profileRevision;
        long newDirectoryRevision = (mask & 4) != 0 ? state.directoryRevision : directoryRevision;
        SettingsState newValue = (mask & 8) != 0 ? state.value : value;
        boolean newRefreshing = (mask & 0x10) != 0 ? state.refreshing : refreshing;
        boolean newRefreshFailed = (mask & 0x20) != 0 ? state.refreshFailed : refreshFailed;
        boolean newLocalFailed = (mask & 0x40) != 0 ? state.localFailed : localFailed;
        boolean newSaveFailed = (mask & 0x80) != 0 ? state.saveFailed : saveFailed;
        // Runs after the field reads. It therefore adds a NullPointerException only for a null
        // state when no bit in 0xFF is set, because in that case no field of state was read.
        state.getClass();
        return new SettingsLoadingState(newScopeGeneration, newProfileRevision, newDirectoryRevision, newValue, newRefreshing, newRefreshFailed, newLocalFailed, newSaveFailed);
    }

    /**
     * Compares the counters and flags with == and value through Equality.areEqual, in component
     * order, and returns false at the first mismatch; null or another type gives false.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SettingsLoadingState)) {
            return false;
        }
        SettingsLoadingState other = (SettingsLoadingState) o;
        if (scopeGeneration != other.scopeGeneration) {
            return false;
        }
        if (profileRevision != other.profileRevision) {
            return false;
        }
        if (directoryRevision != other.directoryRevision) {
            return false;
        }
        if (!Equality.areEqual(value, other.value)) {
            return false;
        }
        if (refreshing != other.refreshing) {
            return false;
        }
        if (refreshFailed != other.refreshFailed) {
            return false;
        }
        if (localFailed != other.localFailed) {
            return false;
        }
        return saveFailed == other.saveFailed;
    }

    /**
     * Uses multiplier 31 over fields in component order. The last flag is added through
     * Boolean.hashCode, which is 1231 for true and 1237 for false, with no trailing multiply.
     */
    @Override
    public int hashCode() {
        // Long.hashCode XORs the high and low halves, so a scopeGeneration of 1 contributes 1
        // before the multiply by 31.
        int result = Long.hashCode(this.scopeGeneration) * 31;
        result = (result + Long.hashCode(profileRevision)) * 31;
        result = (result + Long.hashCode(directoryRevision)) * 31;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        result = BooleanHash.combine(refreshing, result, 31);
        result = BooleanHash.combine(refreshFailed, result, 31);
        result = BooleanHash.combine(localFailed, result, 31);
        return Boolean.hashCode(saveFailed) + result;
    }

    public final long getDirectoryRevision() {
        return this.directoryRevision;
    }

    public final boolean getLocalFailed() {
        return this.localFailed;
    }

    public final long getProfileRevision() {
        return this.profileRevision;
    }

    public final boolean getRefreshFailed() {
        return this.refreshFailed;
    }

    public final boolean getRefreshing() {
        return this.refreshing;
    }

    public final boolean getSaveFailed() {
        return this.saveFailed;
    }

    public final long getScopeGeneration() {
        return this.scopeGeneration;
    }

    @Nullable
    public final SettingsState getValue() {
        return this.value;
    }

    @Override
    @NonNull
    public String toString() {
        // The output starts with SettingsLoading( rather than the class name.
        StringBuilder builder = new StringBuilder("SettingsLoading(scopeGeneration=");
        builder.append(this.scopeGeneration).append(", profileRevision=");
        builder.append(this.profileRevision).append(", directoryRevision=");
        builder.append(this.directoryRevision).append(", value=");
        // BooleanToString.appendClosing receives the builder, saveFailed and ')' and returns the
        // finished string.
        return BooleanToString.appendClosing(builder.append(this.value).append(", refreshing=").append(this.refreshing)
                .append(", refreshFailed=").append(this.refreshFailed).append(", localFailed=").append(this.localFailed)
                .append(", saveFailed="), this.saveFailed, ')');
    }

    /**
     * Stores every argument as given; nothing is null-checked or validated, so negative counters
     * and a null value are accepted.
     */
    public SettingsLoadingState(long scopeGeneration, long profileRevision, long directoryRevision, SettingsState value, boolean refreshing, boolean refreshFailed, boolean localFailed, boolean saveFailed) {
        this.scopeGeneration = scopeGeneration;
        this.profileRevision = profileRevision;
        this.directoryRevision = directoryRevision;
        this.value = value;
        this.refreshing = refreshing;
        this.refreshFailed = refreshFailed;
        this.localFailed = localFailed;
        this.saveFailed = saveFailed;
    }

    /**
     * Marker overload that ignores its last argument and delegates to the main constructor.
     */
    public SettingsLoadingState(long scopeGeneration, long profileRevision, long directoryRevision, SettingsState value, boolean refreshing, boolean refreshFailed, boolean localFailed, boolean saveFailed, DefaultConstructorMarker marker) {
        this(scopeGeneration, profileRevision, directoryRevision, value, refreshing, refreshFailed, localFailed, saveFailed);
    }
}
