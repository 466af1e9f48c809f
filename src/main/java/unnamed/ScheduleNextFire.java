/*
 * Mutable value holder for a schedule's next fire: a status, an optional at string and a source
 * string. equals and hashCode cover all three fields. copy and copy$default build new instances,
 * and componentN methods, getters and setters expose each field.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduleNextFireStatus;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduleNextFire {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @Nullable
    public String at;
    @NonNull
    public String source;
    @NonNull
    public ScheduleNextFireStatus status;

    public ScheduleNextFire(@NonNull ScheduleNextFireStatus status, @Nullable String str, @NonNull String str2) {
        this.status = status;
        this.at = str;
        this.source = str2;
    }

    /**
     * Bits of i choose which arguments are replaced by this object's fields: 1 for status, 2 for
     * at and 4 for source. For example, i = 5 keeps this status and source and takes str as at;
     * obj is never read.
     */
    public static ScheduleNextFire copy$default(ScheduleNextFire scheduleNextFire, ScheduleNextFireStatus scheduleNextFireStatus, String str, String str2, int i, Object obj) {
        if ((i & 1) != 0) {
            scheduleNextFireStatus = scheduleNextFire.status;
        }
        if ((i & 2) != 0) {
            str = scheduleNextFire.at;
        }
        if ((i & 4) != 0) {
            str2 = scheduleNextFire.source;
        }
        return scheduleNextFire.copy(scheduleNextFireStatus, str, str2);
    }

    @NonNull
    public final ScheduleNextFireStatus component1() {
        return this.status;
    }

    @Nullable
    public final String component2() {
        return this.at;
    }

    @NonNull
    public final String component3() {
        return this.source;
    }

    @NonNull
    public final ScheduleNextFire copy(@NonNull ScheduleNextFireStatus status, @Nullable String str, @NonNull String source) {
        return new ScheduleNextFire(status, str, source);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleNextFire)) {
            return false;
        }
        ScheduleNextFire scheduleNextFire = (ScheduleNextFire) obj;
        // Status is compared by identity with !=, not with equals.
        if (this.status != scheduleNextFire.status) {
            return false;
        }
        if (!EqualityChecks.areEqual(this.at, scheduleNextFire.at)) {
            return false;
        }
        return EqualityChecks.areEqual(this.source, scheduleNextFire.source);
    }

    @Nullable
    public final String getAt() {
        return this.at;
    }

    @NonNull
    public final String getSource() {
        return this.source;
    }

    @NonNull
    public final ScheduleNextFireStatus getStatus() {
        return this.status;
    }

    @Override
    public int hashCode() {
        // Computes 31 * (31 * status + at) + source, where a null at adds 0, so instances that are
        // equal under equals also hash alike.
        int iHashCode = this.status.hashCode() * 31;
        String str = this.at;
        return ((iHashCode + (str == null ? 0 : str.hashCode())) * 31) + this.source.hashCode();
    }

    /**
     * The setters change fields that equals and hashCode read, so changing an instance while it is
     * a key in a hash-based collection breaks lookups.
     */
    public final void setAt(@Nullable String str) {
        this.at = str;
    }

    public final void setSource(@NonNull String str) {
        this.source = str;
    }

    public final void setStatus(@NonNull ScheduleNextFireStatus scheduleNextFireStatus) {
        this.status = scheduleNextFireStatus;
    }

    @Override
    @NonNull
    public String toString() {
        // Builds "ScheduleNextFire(status=…, at=…, source=" before StringAppender adds source and
        // ')'; a null at prints as null.
        StringBuilder sb = new StringBuilder("ScheduleNextFire(status=");
        sb.append(this.status);
        sb.append(", at=");
        sb.append(this.at);
        sb.append(", source=");
        return StringAppender.appendStringAndChar(sb, this.source, ')');
    }

    /**
     * The companion holds no state, and its three constructors differ only in an argument they
     * ignore.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
