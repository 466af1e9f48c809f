/*
 * Immutable snapshot of a privacy-settings load: two long counters, a nullable
 * SettingsPreferenceState value and five boolean flags for refreshing, updatability and refresh,
 * local and save failures. Instances change only by copying, through copyWithDefaults or through
 * the static masked helper that fills chosen arguments from an existing instance. equals, hashCode
 * and toString cover all eight fields, and each field has two getters under different names that
 * return the same value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingsPrivacyLoading {

    public final long identityGeneration;

    public final long revision;

    @Nullable
    public final SettingsPreferenceState value;

    public final boolean refreshing;

    public final boolean canUpdate;

    public final boolean refreshFailed;

    public final boolean localFailed;

    public final boolean saveFailed;

    public SettingsPrivacyLoading(long identityGeneration, long revision, SettingsPreferenceState value, boolean refreshing, boolean canUpdate, boolean refreshFailed, boolean localFailed, boolean saveFailed) {
        this.identityGeneration = identityGeneration;
        this.revision = revision;
        this.value = value;
        this.refreshing = refreshing;
        this.canUpdate = canUpdate;
        this.refreshFailed = refreshFailed;
        this.localFailed = localFailed;
        this.saveFailed = saveFailed;
    }

    /**
     * Each set bit in mask means keep the source's field instead of the passed argument: 1
     * identityGeneration, 2 revision, 4 value, 8 refreshing, 16 canUpdate, 32 refreshFailed, 64
     * localFailed, 128 saveFailed. For example mask 12 (4|8) keeps source.value and
     * source.refreshing and takes the other six from the arguments, while mask 0 uses every
     * argument; marker is not read.
     */
    public static SettingsPrivacyLoading copyWithDefaults$default(SettingsPrivacyLoading source, long identityGeneration, long revision, SettingsPreferenceState value, boolean refreshing, boolean canUpdate, boolean refreshFailed, boolean localFailed, boolean saveFailed, int mask, Object marker) {
        if ((mask & 1) != 0) {
            identityGeneration = source.identityGeneration;
        }
        if ((mask & 2) != 0) {
            revision = source.revision;
        }
        if ((mask & 4) != 0) {
            value = source.value;
        }
        if ((mask & 8) != 0) {
            refreshing = source.refreshing;
        }
        if ((mask & 16) != 0) {
            canUpdate = source.canUpdate;
        }
        if ((mask & 32) != 0) {
            refreshFailed = source.refreshFailed;
        }
        if ((mask & 64) != 0) {
            localFailed = source.localFailed;
        }
        if ((mask & 128) != 0) {
            saveFailed = source.saveFailed;
        }
        return source.copyWithDefaults(identityGeneration, revision, value, refreshing, canUpdate, refreshFailed, localFailed, saveFailed);
    }

    public final long getIdentityGeneration() {
        return this.identityGeneration;
    }

    public final long getRevision() {
        return this.revision;
    }

    @Nullable
    public final SettingsPreferenceState getValue() {
        return this.value;
    }

    public final boolean isRefreshing() {
        return this.refreshing;
    }

    public final boolean isCanUpdate() {
        return this.canUpdate;
    }

    /**
     * Builds a new instance from exactly the given values without consulting this instance's
     * fields, so callers must pass all eight or use the masked helper above.
     */
    @NonNull
    public final SettingsPrivacyLoading copyWithDefaults(long identityGeneration, long revision, @Nullable SettingsPreferenceState value, boolean refreshing, boolean canUpdate, boolean refreshFailed, boolean localFailed, boolean saveFailed) {
        return new SettingsPrivacyLoading(identityGeneration, revision, value, refreshing, canUpdate, refreshFailed, localFailed, saveFailed);
    }

    /**
     * Equal only when all eight fields match; value goes through Objects.equals, so two null
     * values count as equal, and instanceof is enough because the class is final.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsPrivacyLoading)) {
            return false;
        }
        SettingsPrivacyLoading other = (SettingsPrivacyLoading) obj;
        if (this.identityGeneration != other.identityGeneration || this.revision != other.revision || !Objects.equals(this.value, other.value) || this.refreshing != other.refreshing || this.canUpdate != other.canUpdate || this.refreshFailed != other.refreshFailed || this.localFailed != other.localFailed || this.saveFailed != other.saveFailed) {
            return false;
        }
        return true;
    }

    public final boolean isRefreshFailed() {
        return this.refreshFailed;
    }

    public final boolean isLocalFailed() {
        return this.localFailed;
    }

    public final boolean isSaveFailed() {
        return this.saveFailed;
    }

    /**
     * Folds the fields in declaration order with multiplier 31; a null value contributes 0, which
     * keeps it consistent with equals treating two nulls as equal.
     */
    @Override
    public int hashCode() {
        int result = ((Long.hashCode(this.identityGeneration) * 31) + Long.hashCode(this.revision)) * 31;
        SettingsPreferenceState value = this.value;
        return ((((((((((result + (value == null ? 0 : value.hashCode())) * 31) + Boolean.hashCode(this.refreshing)) * 31) + Boolean.hashCode(this.canUpdate)) * 31) + Boolean.hashCode(this.refreshFailed)) * 31) + Boolean.hashCode(this.localFailed)) * 31) + Boolean.hashCode(this.saveFailed);
    }

    @Override
    @NonNull
    public String toString() {
        return "SettingsPrivacyLoading(identityGeneration=" + this.identityGeneration + ", revision=" + this.revision + ", value=" + this.value + ", refreshing=" + this.refreshing + ", canUpdate=" + this.canUpdate + ", refreshFailed=" + this.refreshFailed + ", localFailed=" + this.localFailed + ", saveFailed=" + this.saveFailed + ')';
    }

    /**
     * Same value as getIdentityGeneration; the getters from here to hasSaveFailure return the same
     * fields as the earlier group under other names.
     */
    public final long getGeneration() {
        return this.identityGeneration;
    }

    public final long getRevisionId() {
        return this.revision;
    }

    @Nullable
    public final SettingsPreferenceState getValueRef() {
        return this.value;
    }

    public final boolean isUpdatable() {
        return this.canUpdate;
    }

    public final boolean hasRefreshFailure() {
        return this.refreshFailed;
    }

    public final boolean hasLocalFailure() {
        return this.localFailed;
    }

    public final boolean isRefreshInProgress() {
        return this.refreshing;
    }

    public final boolean hasSaveFailure() {
        return this.saveFailed;
    }

    /**
     * Ignores marker and delegates to the eight-argument constructor, so both build identical
     * instances.
     */
    public SettingsPrivacyLoading(long identityGeneration, long revision, SettingsPreferenceState value, boolean refreshing, boolean canUpdate, boolean refreshFailed, boolean localFailed, boolean saveFailed, DefaultConstructorMarker marker) {
        this(identityGeneration, revision, value, refreshing, canUpdate, refreshFailed, localFailed, saveFailed);
    }
}
