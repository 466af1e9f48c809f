/*
 * Mutable, data-class-style record of one workspace entry with seventeen properties: member
 * identity strings, account and role flags, and three status objects. The constructor and copy
 * reject null for the five non-null properties, and so do the setters of those properties. The
 * componentN methods give positional access in constructor order, and copy and copy$default derive
 * modified instances. equals and hashCode cover all seventeen properties, so changing a field
 * through a setter changes the object's hash. Mutating an instance while it sits in a hash-based
 * set or map therefore strands it.
 */
package unnamed;

import com.alibaba.dalrinia.core.WorkspaceIdentitySubtitle;
import com.alibaba.dalrinia.core.WorkspaceKind;
import com.alibaba.dalrinia.core.WorkspaceSeatStatus;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WorkspaceInfo {
    @NotNull
    public static final Companion Companion = new Companion(0);
    /**
     * teamId, memberUserId, memberDisplayName, memberAvatar and organizationId accept null, since
     * no check guards them in the constructor, copy or their setters.
     */
    @Nullable
    public String teamId;
    @Nullable
    public String memberUserId;
    @Nullable
    public String memberDisplayName;
    @Nullable
    public String memberAvatar;
    public boolean requiresReauth;
    /**
     * A boxed Boolean, so null is a third state distinct from true and false. equals compares it
     * with the null-safe areEqual, and hashCode counts null as 0.
     */
    @Nullable
    public Boolean hasActivePlan;
    @Nullable
    public Boolean hasPendingSeatRequest;
    public boolean isSuperAdministrator;
    /**
     * identityId, displayName, kind, seatStatus and subtitle must never be null. Every path that
     * writes them calls getClass() first, which throws NullPointerException for null.
     */
    @NotNull
    public String identityId;
    @NotNull
    public String displayName;
    @NotNull
    public WorkspaceKind kind;
    public boolean isCurrent;
    public boolean isSelectable;
    @NotNull
    public WorkspaceSeatStatus seatStatus;
    @Nullable
    public String organizationId;
    public boolean isAdministrator;
    @NotNull
    public WorkspaceIdentitySubtitle subtitle;

    public WorkspaceInfo(@Nullable String teamId2, @Nullable String memberUserId2, @Nullable String memberDisplayName2, @Nullable String memberAvatar2, boolean requiresReauth2, @Nullable Boolean hasActivePlan2, @Nullable Boolean hasPendingSeatRequest2, boolean isSuperAdministrator2, @NotNull String identityId2, @NotNull String displayName2, @NotNull WorkspaceKind kind2, boolean isCurrent2, boolean isSelectable2, @NotNull WorkspaceSeatStatus seatStatus2, @Nullable String organizationId2, boolean isAdministrator2, @NotNull WorkspaceIdentitySubtitle subtitle2) {
        // The five null checks run before any assignment, so a null argument aborts construction
        // before any field is written.
        identityId2.getClass();
        displayName2.getClass();
        kind2.getClass();
        seatStatus2.getClass();
        subtitle2.getClass();
        this.teamId = teamId2;
        this.memberUserId = memberUserId2;
        this.memberDisplayName = memberDisplayName2;
        this.memberAvatar = memberAvatar2;
        this.requiresReauth = requiresReauth2;
        this.hasActivePlan = hasActivePlan2;
        this.hasPendingSeatRequest = hasPendingSeatRequest2;
        this.isSuperAdministrator = isSuperAdministrator2;
        this.identityId = identityId2;
        this.displayName = displayName2;
        this.kind = kind2;
        this.isCurrent = isCurrent2;
        this.isSelectable = isSelectable2;
        this.seatStatus = seatStatus2;
        this.organizationId = organizationId2;
        this.isAdministrator = isAdministrator2;
        this.subtitle = subtitle2;
    }

    @Nullable
    public final String getTeamId() {
        return this.teamId;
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

    @Nullable
    public final Boolean getHasActivePlan() {
        return this.hasActivePlan;
    }

    @Nullable
    public final Boolean getHasPendingSeatRequest() {
        return this.hasPendingSeatRequest;
    }

    public final boolean isSuperAdministrator() {
        return this.isSuperAdministrator;
    }

    @NotNull
    public final String getIdentityId() {
        return this.identityId;
    }

    @NotNull
    public final String getDisplayName() {
        return this.displayName;
    }

    @NotNull
    public final WorkspaceKind getKind() {
        return this.kind;
    }

    public final boolean isCurrent() {
        return this.isCurrent;
    }

    public final boolean isSelectable() {
        return this.isSelectable;
    }

    @NotNull
    public final WorkspaceSeatStatus getSeatStatus() {
        return this.seatStatus;
    }

    @Nullable
    public final String getOrganizationId() {
        return this.organizationId;
    }

    public final boolean isAdministrator() {
        return this.isAdministrator;
    }

    @NotNull
    public final WorkspaceIdentitySubtitle getSubtitle() {
        return this.subtitle;
    }

    public final void setTeamId(@Nullable String str) {
        this.teamId = str;
    }

    public final void setMemberUserId(@Nullable String str) {
        this.memberUserId = str;
    }

    public final void setMemberDisplayName(@Nullable String str) {
        this.memberDisplayName = str;
    }

    public final void setMemberAvatar(@Nullable String str) {
        this.memberAvatar = str;
    }

    public final void setRequiresReauth(boolean z) {
        this.requiresReauth = z;
    }

    public final void setHasActivePlan(@Nullable Boolean bool) {
        this.hasActivePlan = bool;
    }

    public final void setHasPendingSeatRequest(@Nullable Boolean bool) {
        this.hasPendingSeatRequest = bool;
    }

    public final void setSuperAdministrator(boolean z) {
        this.isSuperAdministrator = z;
    }

    public final void setIdentityId(@NotNull String str) {
        // The check precedes the assignment, so a rejected null leaves the previous value in
        // place; the other non-null setters below follow the same order.
        str.getClass();
        this.identityId = str;
    }

    public final void setDisplayName(@NotNull String str) {
        str.getClass();
        this.displayName = str;
    }

    public final void setKind(@NotNull WorkspaceKind workspaceKind) {
        workspaceKind.getClass();
        this.kind = workspaceKind;
    }

    public final void setCurrent(boolean z) {
        this.isCurrent = z;
    }

    public final void setSelectable(boolean z) {
        this.isSelectable = z;
    }

    public final void setSeatStatus(@NotNull WorkspaceSeatStatus workspaceSeatStatus) {
        workspaceSeatStatus.getClass();
        this.seatStatus = workspaceSeatStatus;
    }

    public final void setOrganizationId(@Nullable String str) {
        this.organizationId = str;
    }

    public final void setAdministrator(boolean z) {
        this.isAdministrator = z;
    }

    public final void setSubtitle(@NotNull WorkspaceIdentitySubtitle workspaceIdentitySubtitle) {
        workspaceIdentitySubtitle.getClass();
        this.subtitle = workspaceIdentitySubtitle;
    }

    /**
     * componentN returns the properties in constructor order, which Kotlin destructuring relies
     * on: component1 is teamId, component9 is identityId and component17 is subtitle. The methods
     * here appear in string order, so component10 follows component1.
     */
    @Nullable
    public final String component1() {
        return this.teamId;
    }

    @NotNull
    public final String component10() {
        return this.displayName;
    }

    @NotNull
    public final WorkspaceKind component11() {
        return this.kind;
    }

    public final boolean component12() {
        return this.isCurrent;
    }

    public final boolean component13() {
        return this.isSelectable;
    }

    @NotNull
    public final WorkspaceSeatStatus component14() {
        return this.seatStatus;
    }

    @Nullable
    public final String component15() {
        return this.organizationId;
    }

    public final boolean component16() {
        return this.isAdministrator;
    }

    @NotNull
    public final WorkspaceIdentitySubtitle component17() {
        return this.subtitle;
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

    @NotNull
    public final String component9() {
        return this.identityId;
    }

    @NotNull
    public final WorkspaceInfo copy(@Nullable String teamId2, @Nullable String memberUserId2, @Nullable String memberDisplayName2, @Nullable String memberAvatar2, boolean requiresReauth2, @Nullable Boolean hasActivePlan2, @Nullable Boolean hasPendingSeatRequest2, boolean isSuperAdministrator2, @NotNull String identityId2, @NotNull String displayName2, @NotNull WorkspaceKind kind2, boolean isCurrent2, boolean isSelectable2, @NotNull WorkspaceSeatStatus seatStatus2, @Nullable String organizationId2, boolean isAdministrator2, @NotNull WorkspaceIdentitySubtitle subtitle2) {
        // The same five checks as the constructor run before anything is built. The result is a
        // new instance that shares the argument references rather than copying them.
        identityId2.getClass();
        displayName2.getClass();
        kind2.getClass();
        seatStatus2.getClass();
        subtitle2.getClass();
        return new WorkspaceInfo(teamId2, memberUserId2, memberDisplayName2, memberAvatar2, requiresReauth2, hasActivePlan2, hasPendingSeatRequest2, isSuperAdministrator2, identityId2, displayName2, kind2, isCurrent2, isSelectable2, seatStatus2, organizationId2, isAdministrator2, subtitle2);
    }

    // Each set bit of the mask keeps the current value of the matching property.
    public static WorkspaceInfo copy$default(WorkspaceInfo workspaceInfo, String str, String str2, String str3, String str4, boolean z, Boolean bool, Boolean bool2, boolean z2, String str5, String str6, WorkspaceKind workspaceKind, boolean z3, boolean z4, WorkspaceSeatStatus workspaceSeatStatus, String str7, boolean z5, WorkspaceIdentitySubtitle workspaceIdentitySubtitle, int i, Object obj) {
        // Bit k of the mask maps to the (k+1)th property in constructor order, from 1 for teamId
        // to 65536 for subtitle. For example, a mask of 514 (2 + 512) takes memberUserId and
        // displayName from the receiver and every other value from the arguments.
        return workspaceInfo.copy((i & 1) != 0 ? workspaceInfo.teamId : str, (i & 2) != 0 ? workspaceInfo.memberUserId : str2, (i & 4) != 0 ? workspaceInfo.memberDisplayName : str3, (i & 8) != 0 ? workspaceInfo.memberAvatar : str4, (i & 16) != 0 ? workspaceInfo.requiresReauth : z, (i & 32) != 0 ? workspaceInfo.hasActivePlan : bool, (i & 64) != 0 ? workspaceInfo.hasPendingSeatRequest : bool2, (i & 128) != 0 ? workspaceInfo.isSuperAdministrator : z2, (i & 256) != 0 ? workspaceInfo.identityId : str5, (i & 512) != 0 ? workspaceInfo.displayName : str6, (i & 1024) != 0 ? workspaceInfo.kind : workspaceKind, (i & 2048) != 0 ? workspaceInfo.isCurrent : z3, (i & 4096) != 0 ? workspaceInfo.isSelectable : z4, (i & 8192) != 0 ? workspaceInfo.seatStatus : workspaceSeatStatus, (i & 16384) != 0 ? workspaceInfo.organizationId : str7, (i & 32768) != 0 ? workspaceInfo.isAdministrator : z5, (i & 65536) != 0 ? workspaceInfo.subtitle : workspaceIdentitySubtitle);
    }

    @Override
    @NotNull
    public String toString() {
        String str = this.teamId;
        String str2 = this.memberUserId;
        String str3 = this.memberDisplayName;
        String str4 = this.memberAvatar;
        boolean z = this.requiresReauth;
        Boolean bool = this.hasActivePlan;
        Boolean bool2 = this.hasPendingSeatRequest;
        boolean z2 = this.isSuperAdministrator;
        String str5 = this.identityId;
        String str6 = this.displayName;
        WorkspaceKind workspaceKind = this.kind;
        boolean z3 = this.isCurrent;
        boolean z4 = this.isSelectable;
        WorkspaceSeatStatus workspaceSeatStatus = this.seatStatus;
        String str7 = this.organizationId;
        boolean z5 = this.isAdministrator;
        WorkspaceIdentitySubtitle workspaceIdentitySubtitle = this.subtitle;
        // The text starts with "Workspace(" rather than the class name. Properties are listed in
        // constructor order, and null values print as null.
        return "Workspace(teamId=" + str + ", memberUserId=" + str2 + ", memberDisplayName=" + str3 + ", memberAvatar=" + str4 + ", requiresReauth=" + z + ", hasActivePlan=" + bool + ", hasPendingSeatRequest=" + bool2 + ", isSuperAdministrator=" + z2 + ", identityId=" + str5 + ", displayName=" + str6 + ", kind=" + workspaceKind + ", isCurrent=" + z3 + ", isSelectable=" + z4 + ", seatStatus=" + workspaceSeatStatus + ", organizationId=" + str7 + ", isAdministrator=" + z5 + ", subtitle=" + workspaceIdentitySubtitle + ")";
    }

    @Override
    public int hashCode() {
        String teamId = this.teamId;
        // Builds a 31-based polynomial over all seventeen properties in constructor order, with
        // null nullable properties contributing 0. int overflow wraps silently, which is harmless
        // for a hash.
        int hash = (teamId == null ? 0 : teamId.hashCode()) * 31;
        String memberUserId = this.memberUserId;
        hash = (hash + (memberUserId == null ? 0 : memberUserId.hashCode())) * 31;
        String memberDisplayName = this.memberDisplayName;
        hash = (hash + (memberDisplayName == null ? 0 : memberDisplayName.hashCode())) * 31;
        String memberAvatar = this.memberAvatar;
        hash = (hash + (memberAvatar == null ? 0 : memberAvatar.hashCode())) * 31;
        // BooleanHash.combine and StringHash.combine take the property, the running hash and 31,
        // standing in for the inline add-then-multiply steps used on the other lines.
        hash = BooleanHash.combine(this.requiresReauth, hash, 31);
        Boolean hasActivePlan = this.hasActivePlan;
        hash = (hash + (hasActivePlan == null ? 0 : hasActivePlan.hashCode())) * 31;
        Boolean hasPendingSeatRequest = this.hasPendingSeatRequest;
        hash = (hash + (hasPendingSeatRequest == null ? 0 : hasPendingSeatRequest.hashCode())) * 31;
        hash = BooleanHash.combine(this.isSuperAdministrator, hash, 31);
        hash = StringHash.combine(this.identityId, hash, 31);
        hash = StringHash.combine(this.displayName, hash, 31);
        // kind and seatStatus are non-null by the constructor checks, so their hashCode is called
        // without a null guard.
        hash = (this.kind.hashCode() + hash) * 31;
        hash = BooleanHash.combine(this.isCurrent, hash, 31);
        hash = BooleanHash.combine(this.isSelectable, hash, 31);
        hash = (this.seatStatus.hashCode() + hash) * 31;
        String organizationId = this.organizationId;
        hash = (hash + (organizationId != null ? organizationId.hashCode() : 0)) * 31;
        hash = BooleanHash.combine(this.isAdministrator, hash, 31);
        // The last term is added without a trailing multiply, as the final term of the polynomial.
        return this.subtitle.hashCode() + hash;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The identity shortcut avoids comparing seventeen properties when both references are the
        // same object. The instanceof test also returns false for null.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkspaceInfo)) {
            return false;
        }
        WorkspaceInfo workspaceInfo = (WorkspaceInfo) obj;
        // Strings and boxed Booleans are compared with the null-safe areEqual, and primitives with
        // !=. kind, seatStatus and subtitle are compared by reference with !=. The chain stops at
        // the first differing property, so the order only affects speed.
        if (!Intrinsics.areEqual((Object) this.teamId, (Object) workspaceInfo.teamId) || !Intrinsics.areEqual((Object) this.memberUserId, (Object) workspaceInfo.memberUserId) || !Intrinsics.areEqual((Object) this.memberDisplayName, (Object) workspaceInfo.memberDisplayName) || !Intrinsics.areEqual((Object) this.memberAvatar, (Object) workspaceInfo.memberAvatar) || this.requiresReauth != workspaceInfo.requiresReauth || !Intrinsics.areEqual((Object) this.hasActivePlan, (Object) workspaceInfo.hasActivePlan) || !Intrinsics.areEqual((Object) this.hasPendingSeatRequest, (Object) workspaceInfo.hasPendingSeatRequest) || this.isSuperAdministrator != workspaceInfo.isSuperAdministrator || !Intrinsics.areEqual((Object) this.identityId, (Object) workspaceInfo.identityId) || !Intrinsics.areEqual((Object) this.displayName, (Object) workspaceInfo.displayName) || this.kind != workspaceInfo.kind || this.isCurrent != workspaceInfo.isCurrent || this.isSelectable != workspaceInfo.isSelectable || this.seatStatus != workspaceInfo.seatStatus || !Intrinsics.areEqual((Object) this.organizationId, (Object) workspaceInfo.organizationId) || this.isAdministrator != workspaceInfo.isAdministrator || this.subtitle != workspaceInfo.subtitle) {
            return false;
        }
        return true;
    }

    /**
     * All three constructors leave the companion empty. The marker and int overloads differ only
     * in signature, which lets callers pick a constructor distinct from the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
