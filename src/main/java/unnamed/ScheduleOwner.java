/*
 * Mutable value holder for a schedule owner: a required user id plus optional organisation and
 * team ids, with equals, hashCode, toString and copy all built from those three fields. The
 * setters change fields that hashCode reads, so an instance mutated while stored in a hash set, or
 * while used as a map key, is no longer found there.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduleOwner {

    @NonNull
    public static final Companion Companion = new Companion(0);

    @Nullable
    public String orgId;

    @Nullable
    public String teamId;

    @NonNull
    public String userId;

    public ScheduleOwner(@NonNull String userId, @Nullable String str, @Nullable String str2) {
        // Calling getClass() on a null userId throws NullPointerException, so a null user id is
        // rejected here; copy and setUserId use the same check.
        userId.getClass();
        this.userId = userId;
        this.orgId = str;
        this.teamId = str2;
    }

    /**
     * Supports Kotlin default arguments for copy: each set bit in i takes that field from
     * scheduleOwner instead of the passed value (1 userId, 2 orgId, 4 teamId). Example: i = 6 with
     * str = "u2" keeps orgId and teamId and sets userId to "u2".
     */
    public static ScheduleOwner copy$default(ScheduleOwner scheduleOwner, String str, String str2, String str3, int i, Object obj) {
        if ((i & 1) != 0) {
            str = scheduleOwner.userId;
        }
        if ((i & 2) != 0) {
            str2 = scheduleOwner.orgId;
        }
        if ((i & 4) != 0) {
            str3 = scheduleOwner.teamId;
        }
        return scheduleOwner.copy(str, str2, str3);
    }

    @NonNull
    public final String getUserId() {
        return this.userId;
    }

    @Nullable
    public final String getOrgId() {
        return this.orgId;
    }

    @Nullable
    public final String getTeamId() {
        return this.teamId;
    }

    @NonNull
    public final ScheduleOwner copy(@NonNull String userId, @Nullable String orgId, @Nullable String teamId) {
        userId.getClass();
        return new ScheduleOwner(userId, orgId, teamId);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduleOwner)) {
            return false;
        }
        ScheduleOwner scheduleOwner = (ScheduleOwner) other;
        // All three fields must match under EqualityUtils.areEqual; because the class is final, no
        // subclass instance can pass the instanceof check.
        if (!EqualityUtils.areEqual(this.userId, scheduleOwner.userId) || !EqualityUtils.areEqual(this.orgId, scheduleOwner.orgId) || !EqualityUtils.areEqual(this.teamId, scheduleOwner.teamId)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the same field as getOrgId; getTeamIdOrNull and getUserIdNonNull likewise mirror
     * their plain getters.
     */
    @Nullable
    public final String getOrgIdOrNull() {
        return this.orgId;
    }

    @Nullable
    public final String getTeamIdOrNull() {
        return this.teamId;
    }

    @NonNull
    public final String getUserIdNonNull() {
        return this.userId;
    }

    @Override
    public int hashCode() {
        // Computes 31*(31*h(userId)+h(orgId))+h(teamId), where a null field counts as 0. Example:
        // userId "a" (hash 97) with both others null gives 97*31*31 = 93217.
        int iHashCode = this.userId.hashCode() * 31;
        String str = this.orgId;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.teamId;
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    public final void setOrgId(@Nullable String str) {
        this.orgId = str;
    }

    public final void setTeamId(@Nullable String str) {
        this.teamId = str;
    }

    public final void setUserId(@NonNull String str) {
        str.getClass();
        this.userId = str;
    }

    @Override
    @NonNull
    public String toString() {
        // The text has the form ScheduleOwner(userId=…, orgId=…, teamId=…), and a null orgId
        // prints as null.
        StringBuilder sb = new StringBuilder("ScheduleOwner(userId=");
        sb.append(this.userId);
        sb.append(", orgId=");
        sb.append(this.orgId);
        sb.append(", teamId=");
        return StringAppender.appendStringAndChar(sb, this.teamId, ')');
    }

    /**
     * Companion has no members; its constructors build the same empty object, and the int argument
     * is ignored.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public Companion(int unused) {
        }
    }
}
