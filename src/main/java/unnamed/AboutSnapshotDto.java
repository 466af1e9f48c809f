/*
 * A mutable value object holding an app version string, a build string, an UpdateState and a long
 * revision. equals and hashCode cover all four fields, copy builds a new instance from explicit
 * values, and copyWithDefaults first replaces any argument whose bit is set in a mask with the
 * existing snapshot's field and then calls copy. Each field has two getters that return the same
 * value, and the setters change fields in place.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.UpdateState;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AboutSnapshotDto {
    @NonNull
    public static final Companion EMPTY = new Companion(0);

    @NonNull
    public String appVersion;

    @NonNull
    public String build;
    public long revision;

    @NonNull
    public UpdateState updateCheck;

    public AboutSnapshotDto(@NonNull String appVersion, @NonNull String build,
                            @NonNull UpdateState updateCheck, long revision) {
        this.appVersion = appVersion;
        this.build = build;
        this.updateCheck = updateCheck;
        this.revision = revision;
    }

    public AboutSnapshotDto(String appVersion, String build, UpdateState updateCheck, long revision,
                            DefaultConstructorMarker marker) {
        this(appVersion, build, updateCheck, revision);
    }

    /**
     * Each set bit in mask swaps the matching argument for the snapshot's field: 1 appVersion, 2
     * build, 4 updateCheck, 8 revision. Example: mask 9 keeps the snapshot's appVersion and
     * revision and takes build and updateCheck from the arguments, and mask 0 uses every argument
     * as given.
     */
    public static AboutSnapshotDto copyWithDefaults(AboutSnapshotDto snapshot, String appVersion, String build, UpdateState updateCheck, long revision, int mask, Object marker) {
        if ((mask & 1) != 0) {
            appVersion = snapshot.appVersion;
        }
        if ((mask & 2) != 0) {
            build = snapshot.build;
        }
        if ((mask & 4) != 0) {
            updateCheck = snapshot.updateCheck;
        }
        if ((mask & 8) != 0) {
            revision = snapshot.revision;
        }
        return snapshot.copy(appVersion, build, updateCheck, revision);
    }

    @NonNull
    public final String getAppVersion() {
        return this.appVersion;
    }

    @NonNull
    public final String getBuild() {
        return this.build;
    }

    @NonNull
    public final UpdateState getUpdateCheck() {
        return this.updateCheck;
    }

    public final long getRevision() {
        return this.revision;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int ignored) {
        }
    }

    @NonNull
    public final AboutSnapshotDto copy(@NonNull String appVersion, @NonNull String build, @NonNull UpdateState updateCheck, long revision) {
        return new AboutSnapshotDto(appVersion, build, updateCheck, revision);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AboutSnapshotDto)) {
            return false;
        }
        AboutSnapshotDto other = (AboutSnapshotDto) obj;
        // The strings and the UpdateState are compared with Intrinsics.areEqual, which accepts
        // null on either side; revision is compared with ==.
        return Intrinsics.areEqual(this.appVersion, other.appVersion) && Intrinsics.areEqual(this.build, other.build) && Intrinsics.areEqual(this.updateCheck, other.updateCheck) && this.revision == other.revision;
    }

    /**
     * Returns the same field as getAppVersion. getBuildName, getRevisionValue and
     * getUpdateCheckValue likewise mirror their plain getters.
     */
    @NonNull
    public final String getAppVersionName() {
        return this.appVersion;
    }

    @NonNull
    public final String getBuildName() {
        return this.build;
    }

    @Override
    public int hashCode() {
        // Folds the four hashes in field order with multiplier 31, so objects that are equal under
        // equals get equal hashes. A null field, which the constructor and setters do not reject,
        // throws NullPointerException here.
        return (((((this.appVersion.hashCode() * 31) + this.build.hashCode()) * 31) + this.updateCheck.hashCode()) * 31) + Long.hashCode(this.revision);
    }

    public final long getRevisionValue() {
        return this.revision;
    }

    @NonNull
    public final UpdateState getUpdateCheckValue() {
        return this.updateCheck;
    }

    /**
     * The setters change fields that equals and hashCode read, so changing a snapshot while it is
     * a HashMap key or HashSet element leaves it filed under its old hash.
     */
    public final void setAppVersion(@NonNull String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setBuild(@NonNull String build) {
        this.build = build;
    }

    public final void setRevision(long revision) {
        this.revision = revision;
    }

    public final void setUpdateCheck(@NonNull UpdateState updateCheck) {
        this.updateCheck = updateCheck;
    }

    @Override
    @NonNull
    public String toString() {
        return "AboutSnapshotDto(appVersion=" + this.appVersion + ", build=" + this.build + ", updateCheck=" + this.updateCheck + ", revision=" + this.revision + ')';
    }
}
