/*
 * Immutable value type describing one workspace identity: id, name, kind, seat status, subtitle,
 * optional avatar, organization, team and member details, and several role and state flags.
 * Construction and copy both reject null for the five required references, while every other value
 * is stored as given. copy$default and the mask-taking constructor choose per-field values from a
 * bit mask whose bit N-1 stands for the Nth constructor parameter. equals, hashCode and toString
 * all cover the eighteen fields in constructor order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.WorkspaceIdentityKind;
import cn.dalrinia.mobile.android.base.session.WorkspaceIdentitySubtitle;
import cn.dalrinia.mobile.android.base.session.WorkspaceSeatStatus;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WorkspaceIdentity {
    @Nullable
    public final WorkspaceIdentityAvatar avatar;

    @NonNull
    public final String displayName;
    /**
     * Nullable Boolean, so an unknown value (null) stays distinct from false in equals and hashes
     * to 0.
     */
    @Nullable
    public final Boolean hasActivePlan;
    @Nullable
    public final Boolean hasPendingSeatRequest;

    @NonNull
    public final String id;
    /**
     * Independent of isSuperAdministrator; the class accepts any combination of the two.
     */
    public final boolean isAdministrator;
    public final boolean isCurrent;
    public final boolean isSuperAdministrator;
    @NonNull
    public final WorkspaceIdentityKind kind;
    @Nullable
    public final String memberAvatar;
    @Nullable
    public final String memberDisplayName;
    @Nullable
    public final String memberUserId;
    @Nullable
    public final String organizationId;
    /**
     * Set to false by the mask-taking constructor when bit 16384 is set.
     */
    public final boolean requiresReauth;
    /**
     * Exposed through isSelectable and component4, and labelled isSelectable in toString.
     */
    public final boolean selectable;
    @NonNull
    public final WorkspaceSeatStatus seatStatus;
    @NonNull
    public final WorkspaceIdentitySubtitle subtitle;
    @Nullable
    public final String teamId;

    public WorkspaceIdentity(@NonNull String id, @NonNull String displayName, @NonNull WorkspaceIdentityKind kind, boolean selectable, @NonNull WorkspaceSeatStatus seatStatus, @NonNull WorkspaceIdentitySubtitle subtitle, @Nullable WorkspaceIdentityAvatar avatar, @Nullable String organizationId, boolean isCurrent, boolean isAdministrator, @Nullable String teamId, @Nullable String memberUserId, @Nullable String memberDisplayName, @Nullable String memberAvatar, boolean requiresReauth, @Nullable Boolean hasActivePlan, @Nullable Boolean hasPendingSeatRequest, boolean isSuperAdministrator) {
        // Throw NullPointerException for missing required values.
        id.getClass();
        displayName.getClass();
        kind.getClass();
        seatStatus.getClass();
        subtitle.getClass();
        // Fields are assigned only after all five checks pass, so a null required value yields no
        // instance at all.
        this.id = id;
        this.displayName = displayName;
        this.kind = kind;
        this.selectable = selectable;
        this.seatStatus = seatStatus;
        this.subtitle = subtitle;
        this.avatar = avatar;
        this.organizationId = organizationId;
        this.isCurrent = isCurrent;
        this.isAdministrator = isAdministrator;
        this.teamId = teamId;
        this.memberUserId = memberUserId;
        this.memberDisplayName = memberDisplayName;
        this.memberAvatar = memberAvatar;
        this.requiresReauth = requiresReauth;
        this.hasActivePlan = hasActivePlan;
        this.hasPendingSeatRequest = hasPendingSeatRequest;
        this.isSuperAdministrator = isSuperAdministrator;
    }

    /**
     * Bit N-1 of mask set means the receiver's Nth field is kept and the matching argument
     * ignored; a clear bit takes the argument. All eighteen bits set, 262143, reproduces the
     * receiver, and 0 uses every argument. The result still goes through copy, so a null required
     * argument with its bit clear throws.
     */
    public static WorkspaceIdentity copy$default(WorkspaceIdentity workspaceIdentity, String id, String displayName, WorkspaceIdentityKind kind, boolean selectable, WorkspaceSeatStatus seatStatus, WorkspaceIdentitySubtitle subtitle, WorkspaceIdentityAvatar avatar, String organizationId, boolean isCurrent, boolean isAdministrator, String teamId, String memberUserId, String memberDisplayName, String memberAvatar, boolean requiresReauth, Boolean hasActivePlan, Boolean hasPendingSeatRequest, boolean isSuperAdministrator, int mask, Object marker) {
        // Example: mask 262141 clears only bit 1 (value 2), so only displayName comes from the
        // argument and the other seventeen fields from the receiver.
        return workspaceIdentity.copy((mask & 1) != 0 ? workspaceIdentity.id : id, (mask & 2) != 0 ? workspaceIdentity.displayName : displayName, (mask & 4) != 0 ? workspaceIdentity.kind : kind, (mask & 8) != 0 ? workspaceIdentity.selectable : selectable, (mask & 16) != 0 ? workspaceIdentity.seatStatus : seatStatus, (mask & 32) != 0 ? workspaceIdentity.subtitle : subtitle, (mask & 64) != 0 ? workspaceIdentity.avatar : avatar, (mask & 128) != 0 ? workspaceIdentity.organizationId : organizationId, (mask & 256) != 0 ? workspaceIdentity.isCurrent : isCurrent, (mask & 512) != 0 ? workspaceIdentity.isAdministrator : isAdministrator, (mask & 1024) != 0 ? workspaceIdentity.teamId : teamId, (mask & 2048) != 0 ? workspaceIdentity.memberUserId : memberUserId, (mask & 4096) != 0 ? workspaceIdentity.memberDisplayName : memberDisplayName, (mask & 8192) != 0 ? workspaceIdentity.memberAvatar : memberAvatar, (mask & 16384) != 0 ? workspaceIdentity.requiresReauth : requiresReauth, (32768 & mask) != 0 ? workspaceIdentity.hasActivePlan : hasActivePlan, (65536 & mask) != 0 ? workspaceIdentity.hasPendingSeatRequest : hasPendingSeatRequest, (mask & 131072) != 0 ? workspaceIdentity.isSuperAdministrator : isSuperAdministrator);
    }

    /**
     * componentN returns the Nth constructor parameter: component1 is id, component10
     * isAdministrator, component18 isSuperAdministrator, matching copy's parameter order and
     * copy$default's bit N-1.
     */
    @NonNull
    public final String component1() {
        return this.id;
    }

    public final boolean component10() {
        return this.isAdministrator;
    }

    @Nullable
    public final String component11() {
        return this.teamId;
    }

    @Nullable
    public final String component12() {
        return this.memberUserId;
    }

    @Nullable
    public final String component13() {
        return this.memberDisplayName;
    }

    @Nullable
    public final String component14() {
        return this.memberAvatar;
    }

    public final boolean component15() {
        return this.requiresReauth;
    }

    @Nullable
    public final Boolean component16() {
        return this.hasActivePlan;
    }

    @Nullable
    public final Boolean component17() {
        return this.hasPendingSeatRequest;
    }

    public final boolean component18() {
        return this.isSuperAdministrator;
    }

    @NonNull
    public final String component2() {
        return this.displayName;
    }

    @NonNull
    public final WorkspaceIdentityKind component3() {
        return this.kind;
    }

    public final boolean component4() {
        return this.selectable;
    }

    @NonNull
    public final WorkspaceSeatStatus component5() {
        return this.seatStatus;
    }

    @NonNull
    public final WorkspaceIdentitySubtitle component6() {
        return this.subtitle;
    }

    @Nullable
    public final WorkspaceIdentityAvatar component7() {
        return this.avatar;
    }

    @Nullable
    public final String component8() {
        return this.organizationId;
    }

    public final boolean component9() {
        return this.isCurrent;
    }

    /**
     * Builds a new instance rather than changing this one; null checks run before the constructor
     * call.
     */
    @NonNull
    public final WorkspaceIdentity copy(@NonNull String id, @NonNull String displayName, @NonNull WorkspaceIdentityKind kind, boolean selectable, @NonNull WorkspaceSeatStatus seatStatus, @NonNull WorkspaceIdentitySubtitle subtitle, @Nullable WorkspaceIdentityAvatar avatar, @Nullable String organizationId, boolean isCurrent, boolean isAdministrator, @Nullable String teamId, @Nullable String memberUserId, @Nullable String memberDisplayName, @Nullable String memberAvatar, boolean requiresReauth, @Nullable Boolean hasActivePlan, @Nullable Boolean hasPendingSeatRequest, boolean isSuperAdministrator) {
        // Throw NullPointerException for missing required values.
        id.getClass();
        displayName.getClass();
        kind.getClass();
        seatStatus.getClass();
        subtitle.getClass();
        // The constructor repeats the same five checks on this path.
        return new WorkspaceIdentity(id, displayName, kind, selectable, seatStatus, subtitle, avatar, organizationId, isCurrent, isAdministrator, teamId, memberUserId, memberDisplayName, memberAvatar, requiresReauth, hasActivePlan, hasPendingSeatRequest, isSuperAdministrator);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The same reference short-circuits before any field is compared.
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof WorkspaceIdentity)) {
            return false;
        }
        WorkspaceIdentity workspaceIdentity = (WorkspaceIdentity) obj;
        // kind, seatStatus and subtitle are compared by reference with ==, the other object fields
        // through ObjectEquality.areEqual and the primitive flags with ==; evaluation stops at the
        // first field that differs.
        return ObjectEquality.areEqual(this.id, workspaceIdentity.id) && ObjectEquality.areEqual(this.displayName, workspaceIdentity.displayName) && this.kind == workspaceIdentity.kind && this.selectable == workspaceIdentity.selectable && this.seatStatus == workspaceIdentity.seatStatus && this.subtitle == workspaceIdentity.subtitle && ObjectEquality.areEqual(this.avatar, workspaceIdentity.avatar) && ObjectEquality.areEqual(this.organizationId, workspaceIdentity.organizationId) && this.isCurrent == workspaceIdentity.isCurrent && this.isAdministrator == workspaceIdentity.isAdministrator && ObjectEquality.areEqual(this.teamId, workspaceIdentity.teamId) && ObjectEquality.areEqual(this.memberUserId, workspaceIdentity.memberUserId) && ObjectEquality.areEqual(this.memberDisplayName, workspaceIdentity.memberDisplayName) && ObjectEquality.areEqual(this.memberAvatar, workspaceIdentity.memberAvatar) && this.requiresReauth == workspaceIdentity.requiresReauth && ObjectEquality.areEqual(this.hasActivePlan, workspaceIdentity.hasActivePlan) && ObjectEquality.areEqual(this.hasPendingSeatRequest, workspaceIdentity.hasPendingSeatRequest) && this.isSuperAdministrator == workspaceIdentity.isSuperAdministrator;
    }

    @Nullable
    public final WorkspaceIdentityAvatar getAvatar() {
        return this.avatar;
    }

    /**
     * Never null once constructed, as the constructor rejects a null displayName; the same holds
     * for getId, getKind, getSeatStatus and getSubtitle.
     */
    @NonNull
    public final String getDisplayName() {
        return this.displayName;
    }

    @Nullable
    public final Boolean getHasActivePlan() {
        return this.hasActivePlan;
    }

    @Nullable
    public final Boolean getHasPendingSeatRequest() {
        return this.hasPendingSeatRequest;
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final WorkspaceIdentityKind getKind() {
        return this.kind;
    }

    @Nullable
    public final String getMemberAvatar() {
        return this.memberAvatar;
    }

    @Nullable
    public final String getMemberDisplayName() {
        return this.memberDisplayName;
    }

    @Nullable
    public final String getMemberUserId() {
        return this.memberUserId;
    }

    @Nullable
    public final String getOrganizationId() {
        return this.organizationId;
    }

    public final boolean getRequiresReauth() {
        return this.requiresReauth;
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
    public final String getTeamId() {
        return this.teamId;
    }

    @Override
    public int hashCode() {
        // Each step adds the next field's hash and multiplies by 31; an id hash of 2 starts the
        // result at 62.
        int result = this.id.hashCode() * 31;
        result = HashCombiner.combine(this.displayName, result, 31);
        result = (this.kind.hashCode() + result) * 31;
        result = BooleanHashCombiner.combine(this.selectable, result, 31);
        result = (this.seatStatus.hashCode() + result) * 31;
        result = (this.subtitle.hashCode() + result) * 31;
        // Null nullable fields add 0, so a null avatar turns a running result r into r * 31.
        result = (result + (this.avatar == null ? 0 : this.avatar.hashCode())) * 31;
        result = (result + (this.organizationId == null ? 0 : this.organizationId.hashCode())) * 31;
        result = BooleanHashCombiner.combine(this.isCurrent, result, 31);
        result = BooleanHashCombiner.combine(this.isAdministrator, result, 31);
        result = (result + (this.teamId == null ? 0 : this.teamId.hashCode())) * 31;
        result = (result + (this.memberUserId == null ? 0 : this.memberUserId.hashCode())) * 31;
        result = (result + (this.memberDisplayName == null ? 0 : this.memberDisplayName.hashCode())) * 31;
        result = (result + (this.memberAvatar == null ? 0 : this.memberAvatar.hashCode())) * 31;
        result = BooleanHashCombiner.combine(this.requiresReauth, result, 31);
        // A null Boolean adds 0; a non-null one adds Boolean.hashCode, 1231 for true or 1237 for
        // false.
        result = (result + (this.hasActivePlan == null ? 0 : this.hasActivePlan.hashCode())) * 31;
        result = (result + (this.hasPendingSeatRequest == null ? 0 : this.hasPendingSeatRequest.hashCode())) * 31;
        // The last field is added with no multiply; int arithmetic wraps on overflow, so the hash
        // can be negative.
        return Boolean.hashCode(this.isSuperAdministrator) + result;
    }

    /**
     * isAdmin reads isAdministrator, the same field component10 returns.
     */
    public final boolean isAdmin() {
        return this.isAdministrator;
    }

    public final boolean isCurrent() {
        return this.isCurrent;
    }

    public final boolean isSelectable() {
        return this.selectable;
    }

    public final boolean isSuperAdministrator() {
        return this.isSuperAdministrator;
    }

    @Override
    @NonNull
    public String toString() {
        // Output lists fields in constructor order, as WorkspaceIdentity(id=..., displayName=...,
        // ..., isSuperAdministrator=...).
        StringBuilder sb = new StringBuilder("WorkspaceIdentity(id=");
        sb.append(this.id);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", isSelectable=");
        sb.append(this.selectable);
        sb.append(", seatStatus=");
        sb.append(this.seatStatus);
        sb.append(", subtitle=");
        sb.append(this.subtitle);
        sb.append(", avatar=");
        sb.append(this.avatar);
        sb.append(", organizationId=");
        sb.append(this.organizationId);
        sb.append(", isCurrent=");
        sb.append(this.isCurrent);
        sb.append(", isAdministrator=");
        sb.append(this.isAdministrator);
        sb.append(", teamId=");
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
        // The last value and the closing parenthesis go to ToStringHelper.finish, whose result is
        // returned.
        return ToStringHelper.finish(sb, this.isSuperAdministrator, ')');
    }

    /**
     * Bits 0 to 6 of mask are ignored, so id through avatar always come from the arguments; each
     * set bit from 128 to 131072 replaces its argument with null or false. The required-value
     * checks still run in the delegated constructor.
     */
    public WorkspaceIdentity(String id, String displayName, WorkspaceIdentityKind kind, boolean selectable, WorkspaceSeatStatus seatStatus, WorkspaceIdentitySubtitle subtitle, WorkspaceIdentityAvatar avatar, String organizationId, boolean isCurrent, boolean isAdministrator, String teamId, String memberUserId, String memberDisplayName, String memberAvatar, boolean requiresReauth, Boolean hasActivePlan, Boolean hasPendingSeatRequest, boolean isSuperAdministrator, int mask, DefaultConstructorMarker marker) {
        // Example: mask 384 sets bits 128 and 256, so organizationId becomes null and isCurrent
        // false whatever was passed.
        this(id, displayName, kind, selectable, seatStatus, subtitle, avatar, (mask & 128) != 0 ? null : organizationId, (mask & 256) != 0 ? false : isCurrent, (mask & 512) != 0 ? false : isAdministrator, (mask & 1024) != 0 ? null : teamId, (mask & 2048) != 0 ? null : memberUserId, (mask & 4096) != 0 ? null : memberDisplayName, (mask & 8192) != 0 ? null : memberAvatar, (mask & 16384) != 0 ? false : requiresReauth, (32768 & mask) != 0 ? null : hasActivePlan, (65536 & mask) != 0 ? null : hasPendingSeatRequest, (mask & 131072) != 0 ? false : isSuperAdministrator);
    }
}
