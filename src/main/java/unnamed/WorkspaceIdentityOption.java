/*
 * Mutable value describing one workspace identity choice: team, member, organization and display
 * fields, role and state flags, kind, seat status, subtitle and an optional avatar. Five fields,
 * id, displayName, kind, seatStatus and subtitle, must be non-null, and the constructor, copy and
 * their setters check this with getClass before storing anything. equals, hashCode, toString and
 * the component accessors all follow the constructor's 18-parameter order, and copy$default builds
 * a copy that keeps chosen fields from an existing option through a bit mask.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WorkspaceIdentityOptionKind;
import com.alibaba.dalrinia.core.WorkspaceIdentitySubtitle;
import com.alibaba.dalrinia.core.WorkspaceSeatStatus;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WorkspaceIdentityOption {

    /**
     * Holds no state; it is created once when the class loads.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * The three member strings, like teamId, are nullable and stored without checks; each null
     * adds 0 to the hash.
     */
    @Nullable
    public String memberAvatar;

    @Nullable
    public String memberDisplayName;

    @Nullable
    public String memberUserId;

    /**
     * Nullable and unchecked anywhere; it sits between isSuperAdministrator and isCurrent in
     * constructor, equals and hash order.
     */
    @Nullable
    public String organizationId;
    /**
     * Primitive flag, compared with == in equals and hashed through BooleanHashStep.next right
     * after memberAvatar.
     */
    public boolean requiresReauth;

    /**
     * Kept non-null by the constructor, copy and setSeatStatus; equals compares it by reference
     * and hashCode calls its hashCode directly.
     */
    @NonNull
    public WorkspaceSeatStatus seatStatus;

    /**
     * Same invariant as seatStatus: non-null through every checking path, compared by reference in
     * equals and hashed without a null test.
     */
    @NonNull
    public WorkspaceIdentitySubtitle subtitle;

    /**
     * First constructor parameter and first hash term, so a null teamId starts the hash at 0
     * before the first multiplication by 31.
     */
    @Nullable
    public String teamId;

    /**
     * Optional; setAvatar accepts null, equals uses Equality.areEqual, and a null avatar adds 0 as
     * the last hash term.
     */
    @Nullable
    public WorkspaceAvatar avatar;
    /**
     * isSuperAdministrator and isCurrent are primitives compared with == in equals and hashed
     * through BooleanHashStep.next.
     */
    public boolean isSuperAdministrator;
    public boolean isCurrent;

    /**
     * Must be non-null: the constructor, copy and setId each throw NullPointerException on null
     * before assigning; hashCode feeds it to StringHashStep.next.
     */
    @NonNull
    public String id;

    /**
     * Non-null by the same checks; equals compares it with != and hashCode calls kind.hashCode()
     * with no null test.
     */
    @NonNull
    public WorkspaceIdentityOptionKind kind;

    /**
     * Boxed, so it has three states: true, false and null; null adds 0 to the hash, and equals
     * handles it through Equality.areEqual.
     */
    @Nullable
    public Boolean hasPendingSeatRequest;

    /**
     * Boxed three-state flag like hasPendingSeatRequest; getHasActivePlan returns it as stored,
     * including null.
     */
    @Nullable
    public Boolean hasActivePlan;

    /**
     * Non-null like id, enforced by the constructor, copy and setDisplayName, and hashed through
     * StringHashStep.next.
     */
    @NonNull
    public String displayName;
    /**
     * isSelectable and isAdministrator follow the same primitive rules; setSelectable and
     * setAdministrator change them with no other checks.
     */
    public boolean isSelectable;
    public boolean isAdministrator;

    /**
     * Checks the five non-null arguments first, so a null among them throws NullPointerException
     * before any field is set; the remaining 13 values, including null strings and Booleans, are
     * stored without checks.
     */
    public WorkspaceIdentityOption(@Nullable String teamId, @Nullable String memberUserId, @Nullable String memberDisplayName, @Nullable String memberAvatar, boolean requiresReauth, @Nullable Boolean hasActivePlan, @Nullable Boolean hasPendingSeatRequest, boolean isSuperAdministrator, @Nullable String organizationId, boolean isCurrent, boolean isAdministrator, @NonNull String id, @NonNull String displayName, @NonNull WorkspaceIdentityOptionKind kind, boolean isSelectable, @NonNull WorkspaceSeatStatus seatStatus, @NonNull WorkspaceIdentitySubtitle subtitle, @Nullable WorkspaceAvatar avatar) {
        id.getClass();
        displayName.getClass();
        kind.getClass();
        seatStatus.getClass();
        subtitle.getClass();
        this.teamId = teamId;
        this.memberUserId = memberUserId;
        this.memberDisplayName = memberDisplayName;
        this.memberAvatar = memberAvatar;
        this.requiresReauth = requiresReauth;
        this.hasActivePlan = hasActivePlan;
        this.hasPendingSeatRequest = hasPendingSeatRequest;
        this.isSuperAdministrator = isSuperAdministrator;
        this.organizationId = organizationId;
        this.isCurrent = isCurrent;
        this.isAdministrator = isAdministrator;
        this.id = id;
        this.displayName = displayName;
        this.kind = kind;
        this.isSelectable = isSelectable;
        this.seatStatus = seatStatus;
        this.subtitle = subtitle;
        this.avatar = avatar;
    }

    /**
     * Each set bit in mask keeps that field from option in place of the argument, one bit per
     * constructor position: 1 teamId, 2 memberUserId, 4 memberDisplayName, 8 memberAvatar, 16
     * requiresReauth, 32 hasActivePlan, 64 hasPendingSeatRequest, 128 isSuperAdministrator, 256
     * organizationId, 512 isCurrent, 1024 isAdministrator, 2048 id, 4096 displayName, 8192 kind,
     * 16384 isSelectable, 32768 seatStatus, 65536 subtitle, 131072 avatar. marker is not read.
     */
    public static WorkspaceIdentityOption copy$default(WorkspaceIdentityOption option, String teamId, String memberUserId, String memberDisplayName, String memberAvatar, boolean requiresReauth, Boolean hasActivePlan, Boolean hasPendingSeatRequest, boolean isSuperAdministrator, String organizationId, boolean isCurrent, boolean isAdministrator, String id, String displayName, WorkspaceIdentityOptionKind kind, boolean isSelectable, WorkspaceSeatStatus seatStatus, WorkspaceIdentitySubtitle subtitle, WorkspaceAvatar avatar, int mask, Object marker) {
        String newTeamId;
        String newMemberUserId;
        String newMemberDisplayName;
        String newMemberAvatar;
        boolean newRequiresReauth;
        Boolean newHasActivePlan;
        Boolean newHasPendingSeatRequest;
        boolean newIsSuperAdministrator;
        String newOrganizationId;
        boolean newIsCurrent;
        boolean newIsAdministrator;
        String newId;
        String newDisplayName;
        WorkspaceIdentityOptionKind newKind;
        boolean newIsSelectable;
        WorkspaceSeatStatus newSeatStatus;
        WorkspaceIdentitySubtitle newSubtitle;
        WorkspaceAvatar newAvatar;
        // Example: all 18 bits make 262143; mask 261631 (262143 minus 512) with isCurrent true
        // returns a copy that differs from option only in isCurrent.
        if ((mask & 1) != 0) {
            newTeamId = option.teamId;
        } else {
            newTeamId = teamId;
        }
        if ((mask & 2) != 0) {
            newMemberUserId = option.memberUserId;
        } else {
            newMemberUserId = memberUserId;
        }
        if ((mask & 4) != 0) {
            newMemberDisplayName = option.memberDisplayName;
        } else {
            newMemberDisplayName = memberDisplayName;
        }
        if ((mask & 8) != 0) {
            newMemberAvatar = option.memberAvatar;
        } else {
            newMemberAvatar = memberAvatar;
        }
        if ((mask & 16) != 0) {
            newRequiresReauth = option.requiresReauth;
        } else {
            newRequiresReauth = requiresReauth;
        }
        if ((mask & 32) != 0) {
            newHasActivePlan = option.hasActivePlan;
        } else {
            newHasActivePlan = hasActivePlan;
        }
        if ((mask & 64) != 0) {
            newHasPendingSeatRequest = option.hasPendingSeatRequest;
        } else {
            newHasPendingSeatRequest = hasPendingSeatRequest;
        }
        if ((mask & 128) != 0) {
            newIsSuperAdministrator = option.isSuperAdministrator;
        } else {
            newIsSuperAdministrator = isSuperAdministrator;
        }
        if ((mask & 256) != 0) {
            newOrganizationId = option.organizationId;
        } else {
            newOrganizationId = organizationId;
        }
        if ((mask & 512) != 0) {
            newIsCurrent = option.isCurrent;
        } else {
            newIsCurrent = isCurrent;
        }
        if ((mask & 1024) != 0) {
            newIsAdministrator = option.isAdministrator;
        } else {
            newIsAdministrator = isAdministrator;
        }
        if ((mask & 2048) != 0) {
            newId = option.id;
        } else {
            newId = id;
        }
        if ((mask & 4096) != 0) {
            newDisplayName = option.displayName;
        } else {
            newDisplayName = displayName;
        }
        if ((mask & 8192) != 0) {
            newKind = option.kind;
        } else {
            newKind = kind;
        }
        if ((mask & 16384) != 0) {
            newIsSelectable = option.isSelectable;
        } else {
            newIsSelectable = isSelectable;
        }
        if ((mask & 32768) != 0) {
            newSeatStatus = option.seatStatus;
        } else {
            newSeatStatus = seatStatus;
        }
        if ((mask & 65536) != 0) {
            newSubtitle = option.subtitle;
        } else {
            newSubtitle = subtitle;
        }
        if ((mask & 131072) != 0) {
            newAvatar = option.avatar;
        } else {
            newAvatar = avatar;
        }
        // Passes through copy, so a null in any of the five non-null slots, from either source,
        // throws NullPointerException there.
        return option.copy(newTeamId, newMemberUserId, newMemberDisplayName, newMemberAvatar, newRequiresReauth, newHasActivePlan, newHasPendingSeatRequest, newIsSuperAdministrator, newOrganizationId, newIsCurrent, newIsAdministrator, newId, newDisplayName, newKind, newIsSelectable, newSeatStatus, newSubtitle, newAvatar);
    }

    @Nullable
    public final String getTeamId() {
        return this.teamId;
    }

    public final boolean isCurrent() {
        return this.isCurrent;
    }

    public final boolean isAdministrator() {
        return this.isAdministrator;
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final String getDisplayName() {
        return this.displayName;
    }

    @NonNull
    public final WorkspaceIdentityOptionKind getKind() {
        return this.kind;
    }

    public final boolean isSelectable() {
        return this.isSelectable;
    }

    @NonNull
    public final WorkspaceSeatStatus getSeatStatus() {
        return this.seatStatus;
    }

    @NonNull
    public final WorkspaceIdentitySubtitle getSubtitle() {
        return this.subtitle;
    }

    @Nullable
    public final String getMemberUserId() {
        return this.memberUserId;
    }

    @Nullable
    public final String getMemberDisplayName() {
        return this.memberDisplayName;
    }

    @Nullable
    public final String getMemberAvatar() {
        return this.memberAvatar;
    }

    public final boolean getRequiresReauth() {
        return this.requiresReauth;
    }

    public final boolean isSuperAdministrator() {
        return this.isSuperAdministrator;
    }

    @Nullable
    public final String getOrganizationId() {
        return this.organizationId;
    }

    /**
     * getClass throws on null before the assignment, so a rejected call leaves the old id in
     * place.
     */
    public final void setId(@NonNull String id) {
        id.getClass();
        this.id = id;
    }

    /**
     * A null name throws before assignment, keeping the stored displayName, which toString and
     * hashCode then still read.
     */
    public final void setDisplayName(@NonNull String displayName) {
        displayName.getClass();
        this.displayName = displayName;
    }

    /**
     * Same null rule as setId: a null kind throws and the stored kind is kept.
     */
    public final void setKind(@NonNull WorkspaceIdentityOptionKind kind) {
        kind.getClass();
        this.kind = kind;
    }

    /**
     * Null check first, so a null status throws and the stored seat status is kept; the same rule
     * governs setSubtitle below.
     */
    public final void setSeatStatus(@NonNull WorkspaceSeatStatus seatStatus) {
        seatStatus.getClass();
        this.seatStatus = seatStatus;
    }

    public final void setSubtitle(@NonNull WorkspaceIdentitySubtitle subtitle) {
        subtitle.getClass();
        this.subtitle = subtitle;
    }

    /**
     * Unlike the five checked setters, accepts null, which clears the avatar.
     */
    public final void setAvatar(@Nullable WorkspaceAvatar avatar) {
        this.avatar = avatar;
    }

    public final void setTeamId(@Nullable String teamId) {
        this.teamId = teamId;
    }

    public final void setMemberUserId(@Nullable String memberUserId) {
        this.memberUserId = memberUserId;
    }

    public final void setMemberDisplayName(@Nullable String memberDisplayName) {
        this.memberDisplayName = memberDisplayName;
    }

    public final void setMemberAvatar(@Nullable String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public final void setRequiresReauth(boolean requiresReauth) {
        this.requiresReauth = requiresReauth;
    }

    /**
     * Null is accepted and stored, giving the third state; the same holds for
     * setHasPendingSeatRequest.
     */
    public final void setHasActivePlan(@Nullable Boolean hasActivePlan) {
        this.hasActivePlan = hasActivePlan;
    }

    public final void setHasPendingSeatRequest(@Nullable Boolean hasPendingSeatRequest) {
        this.hasPendingSeatRequest = hasPendingSeatRequest;
    }

    /**
     * Sets the primitive flag with no cross-check against isAdministrator; the two flags are
     * independent in equals and hashCode.
     */
    public final void setSuperAdministrator(boolean isSuperAdministrator) {
        this.isSuperAdministrator = isSuperAdministrator;
    }

    public final void setOrganizationId(@Nullable String organizationId) {
        this.organizationId = organizationId;
    }

    public final void setCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public final void setAdministrator(boolean isAdministrator) {
        this.isAdministrator = isAdministrator;
    }

    public final void setSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }

    /**
     * componentN returns the field at constructor position N, so component13 is displayName and
     * component1, declared further down, is teamId.
     */
    @NonNull
    public final String component13() {
        return this.displayName;
    }

    @Nullable
    public final String component2() {
        return this.memberUserId;
    }

    @Nullable
    public final String component3() {
        return this.memberDisplayName;
    }

    @Nullable
    public final String component4() {
        return this.memberAvatar;
    }

    public final boolean component5() {
        return this.requiresReauth;
    }

    @Nullable
    public final Boolean component6() {
        return this.hasActivePlan;
    }

    @Nullable
    public final Boolean component7() {
        return this.hasPendingSeatRequest;
    }

    public final boolean component8() {
        return this.isSuperAdministrator;
    }

    @Nullable
    public final String component9() {
        return this.organizationId;
    }

    /**
     * Returns teamId, the first constructor value, even though it is declared after component9.
     */
    @Nullable
    public final String component1() {
        return this.teamId;
    }

    public final boolean component10() {
        return this.isCurrent;
    }

    public final boolean component11() {
        return this.isAdministrator;
    }

    @NonNull
    public final String component12() {
        return this.id;
    }

    @NonNull
    public final WorkspaceIdentityOptionKind component14() {
        return this.kind;
    }

    public final boolean component15() {
        return this.isSelectable;
    }

    @NonNull
    public final WorkspaceSeatStatus component16() {
        return this.seatStatus;
    }

    @NonNull
    public final WorkspaceIdentitySubtitle component17() {
        return this.subtitle;
    }

    @Nullable
    public final WorkspaceAvatar component18() {
        return this.avatar;
    }

    /**
     * Builds a new option only from the 18 given values, taking nothing from this instance, after
     * the same five null checks the constructor makes.
     */
    @NonNull
    public final WorkspaceIdentityOption copy(@Nullable String teamId, @Nullable String memberUserId, @Nullable String memberDisplayName, @Nullable String memberAvatar, boolean requiresReauth, @Nullable Boolean hasActivePlan, @Nullable Boolean hasPendingSeatRequest, boolean isSuperAdministrator, @Nullable String organizationId, boolean isCurrent, boolean isAdministrator, @NonNull String id, @NonNull String displayName, @NonNull WorkspaceIdentityOptionKind kind, boolean isSelectable, @NonNull WorkspaceSeatStatus seatStatus, @NonNull WorkspaceIdentitySubtitle subtitle, @Nullable WorkspaceAvatar avatar) {
        id.getClass();
        displayName.getClass();
        kind.getClass();
        seatStatus.getClass();
        subtitle.getClass();
        return new WorkspaceIdentityOption(teamId, memberUserId, memberDisplayName, memberAvatar, requiresReauth, hasActivePlan, hasPendingSeatRequest, isSuperAdministrator, organizationId, isCurrent, isAdministrator, id, displayName, kind, isSelectable, seatStatus, subtitle, avatar);
    }

    /**
     * Compares field by field in constructor order and stops at the first difference: strings,
     * nullable Booleans and avatar through Equality.areEqual, primitive flags with ==, and kind,
     * seatStatus and subtitle by reference with !=.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkspaceIdentityOption)) {
            return false;
        }
        WorkspaceIdentityOption other = (WorkspaceIdentityOption) obj;
        if (!Equality.areEqual(this.teamId, other.teamId)) {
            return false;
        }
        if (!Equality.areEqual(this.memberUserId, other.memberUserId)) {
            return false;
        }
        if (!Equality.areEqual(this.memberDisplayName, other.memberDisplayName)) {
            return false;
        }
        if (!Equality.areEqual(this.memberAvatar, other.memberAvatar)) {
            return false;
        }
        if (this.requiresReauth != other.requiresReauth) {
            return false;
        }
        if (!Equality.areEqual(this.hasActivePlan, other.hasActivePlan)) {
            return false;
        }
        if (!Equality.areEqual(this.hasPendingSeatRequest, other.hasPendingSeatRequest)) {
            return false;
        }
        if (this.isSuperAdministrator != other.isSuperAdministrator) {
            return false;
        }
        if (!Equality.areEqual(this.organizationId, other.organizationId)) {
            return false;
        }
        if (this.isCurrent != other.isCurrent) {
            return false;
        }
        if (this.isAdministrator != other.isAdministrator) {
            return false;
        }
        if (!Equality.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Equality.areEqual(this.displayName, other.displayName)) {
            return false;
        }
        if (this.kind != other.kind) {
            return false;
        }
        if (this.isSelectable != other.isSelectable) {
            return false;
        }
        if (this.seatStatus != other.seatStatus) {
            return false;
        }
        if (this.subtitle != other.subtitle) {
            return false;
        }
        if (!Equality.areEqual(this.avatar, other.avatar)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the 18 fields in constructor order, adding each term to the running value and
     * multiplying by 31 before the next; a null string, Boolean or avatar adds 0, primitive flags
     * go through BooleanHashStep.next, and id and displayName go through StringHashStep.next.
     */
    @Override
    public int hashCode() {
        String teamId = this.teamId;
        int result = (teamId == null ? 0 : teamId.hashCode()) * 31;
        String memberUserId = this.memberUserId;
        result = (result + (memberUserId == null ? 0 : memberUserId.hashCode())) * 31;
        String memberDisplayName = this.memberDisplayName;
        result = (result + (memberDisplayName == null ? 0 : memberDisplayName.hashCode())) * 31;
        String memberAvatar = this.memberAvatar;
        result = (result + (memberAvatar == null ? 0 : memberAvatar.hashCode())) * 31;
        result = BooleanHashStep.next(this.requiresReauth, result, 31);
        Boolean hasActivePlan = this.hasActivePlan;
        result = (result + (hasActivePlan == null ? 0 : hasActivePlan.hashCode())) * 31;
        Boolean hasPendingSeatRequest = this.hasPendingSeatRequest;
        result = (result + (hasPendingSeatRequest == null ? 0 : hasPendingSeatRequest.hashCode())) * 31;
        result = BooleanHashStep.next(this.isSuperAdministrator, result, 31);
        String organizationId = this.organizationId;
        result = (result + (organizationId == null ? 0 : organizationId.hashCode())) * 31;
        result = BooleanHashStep.next(this.isCurrent, result, 31);
        result = BooleanHashStep.next(this.isAdministrator, result, 31);
        result = StringHashStep.next(this.id, result, 31);
        result = StringHashStep.next(this.displayName, result, 31);
        // kind, seatStatus and subtitle are dereferenced without a null test, so they must hold
        // the non-null values the checked paths guarantee; a null assigned directly to one of
        // these public fields would throw here.
        result = (this.kind.hashCode() + result) * 31;
        result = BooleanHashStep.next(this.isSelectable, result, 31);
        result = (this.seatStatus.hashCode() + result) * 31;
        result = (this.subtitle.hashCode() + result) * 31;
        // avatar is the last term and is added without a final multiplication by 31.
        WorkspaceAvatar avatar = this.avatar;
        return result + (avatar != null ? avatar.hashCode() : 0);
    }

    /**
     * Writes all 18 fields as name=value pairs in constructor order between
     * "WorkspaceIdentityOption(" and ")", and null values print as null through
     * StringBuilder.append.
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WorkspaceIdentityOption(teamId=");
        sb.append(this.teamId);
        sb.append(", memberUserId=");
        sb.append(this.memberUserId);
        sb.append(", memberDisplayName=");
        sb.append(this.memberDisplayName);
        sb.append(", memberAvatar=");
        sb.append(this.memberAvatar);
        sb.append(", requiresReauth=");
        sb.append(this.requiresReauth);
        sb.append(", hasActivePlan=");
        sb.append(this.hasActivePlan);
        sb.append(", hasPendingSeatRequest=");
        sb.append(this.hasPendingSeatRequest);
        sb.append(", isSuperAdministrator=");
        sb.append(this.isSuperAdministrator);
        sb.append(", organizationId=");
        sb.append(this.organizationId);
        sb.append(", isCurrent=");
        sb.append(this.isCurrent);
        sb.append(", isAdministrator=");
        sb.append(this.isAdministrator);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", isSelectable=");
        sb.append(this.isSelectable);
        sb.append(", seatStatus=");
        sb.append(this.seatStatus);
        sb.append(", subtitle=");
        sb.append(this.subtitle);
        sb.append(", avatar=");
        sb.append(this.avatar);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Nullable, as setAvatar and the constructor allow.
     */
    @Nullable
    public final WorkspaceAvatar getAvatar() {
        return this.avatar;
    }

    /**
     * Returns the boxed value as stored, so callers must handle null.
     */
    @Nullable
    public final Boolean getHasActivePlan() {
        return this.hasActivePlan;
    }

    @Nullable
    public final Boolean getHasPendingSeatRequest() {
        return this.hasPendingSeatRequest;
    }

    /**
     * Holds no state or methods; the three constructors differ only in the ignored argument.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int ignored) {
        }
    }
}
